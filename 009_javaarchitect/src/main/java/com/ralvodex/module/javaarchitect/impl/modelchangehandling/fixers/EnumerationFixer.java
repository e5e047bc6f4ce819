package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;
import java.util.Collections;

/**
 * Fixer of an enumeration: one created in a Java element, with no Java stereotype of its own, gets the
 * JavaEnumeration stereotype.
 */
public class EnumerationFixer extends AbstractModelFixer {

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return addStereotypeInJavaOwner(fixAction, JavaEnumeration.MdaTypes.STEREOTYPE_ELT);
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return false;
    }

    /**
     * A created or moved element updates its owner.
     */
    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        if (origin.getTriggerEvent() != FixingAction.EventType.CREATE && origin.getTriggerEvent() != FixingAction.EventType.MOVE) {
            return Collections.emptyList();
        }
        return updateOfOwner(origin);
    }
}
