package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;
import java.util.Collections;

/**
 * Fixer of a class: one created in a Java element, with no Java stereotype of its own, gets the
 * JavaClass stereotype.
 */
public class ClassFixer extends AbstractModelFixer {

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return addStereotypeInJavaOwner(fixAction, JavaClass.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * When standard methods are updated automatically, a Java class that has standard methods gets
     * their code rewritten from its attributes.
     */
    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        org.modelio.metamodel.uml.statik.Class element = (org.modelio.metamodel.uml.statik.Class) fixAction.getMainElement();
        if (!getConfig().isAutoUpdateStandardMethodsOn() || !isJavaElement(element)
                || element.getOwnedOperation().stream().noneMatch(StandardMethod::canInstantiate)) {
            return false;
        }
        JavaArchitectModule.getInstance().getGenerator().getStandardMethodManager().updateStandardMethods(element);
        return true;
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
