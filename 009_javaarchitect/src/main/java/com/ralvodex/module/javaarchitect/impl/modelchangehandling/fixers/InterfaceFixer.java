package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;
import java.util.Collections;

/**
 * Fixer of an interface: one created in a Java element, with no Java stereotype of its own, gets the
 * JavaInterface stereotype.
 */
public class InterfaceFixer extends AbstractModelFixer {

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return addStereotypeInJavaOwner(fixAction, JavaInterface.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * When interface implementation is automatic, each Java class realizing the changed interface
     * gets the operations it lacks.
     */
    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        boolean changed = false;
        if (getConfig().isAutoInterfaceImplementationsOn()) {
            for (org.modelio.metamodel.uml.statik.InterfaceRealization r : ((org.modelio.metamodel.uml.statik.Interface) fixAction.getMainElement()).getImplementedLink()) {
                if (r.getImplementer() instanceof org.modelio.metamodel.uml.statik.GeneralClass && isJavaElement(r.getImplementer())) {
                    changed |= !JavaArchitectModule.getInstance().getGenerator().getInterfaceManager()
                            .implementInterfaces((org.modelio.metamodel.uml.statik.GeneralClass) r.getImplementer()).isEmpty();
                }
            }
        }
        return changed;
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
