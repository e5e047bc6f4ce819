package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;

/**
 * Fixer of an association end: when accessors are created automatically, the getter and setter of a Java
 * class's an association end follow it when it is created, changed or moved.
 */
public class AssocEndFixer extends AbstractModelFixer {

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.AssociationEnd) fixAction.getMainElement());
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.AssociationEnd) fixAction.getMainElement());
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.AssociationEnd) fixAction.getMainElement());
    }

    private boolean synchronizeAccessors(org.modelio.metamodel.uml.statik.AssociationEnd element) {
        if (getConfig().getAccessorCreationMode() != JavaArchitectParameters.AccessorsCreationMode.Automatic
                || !isJavaElement(element.getSource())) {
            return false;
        }
        return !JavaArchitectModule.getInstance().getGenerator().getAccessorManager()
                .synchronizeAccessors(JavaStandardAssociationEnd.instantiate(element)).isEmpty();
    }

    /**
     * A change of the element updates its owner.
     */
    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        return updateOfOwner(origin);
    }
}
