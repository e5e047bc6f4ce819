/*
 * Keeps an attribute's getter and setter in line with it: create, update and move all
 * resynchronize them through the generator's accessor manager, but only when accessors are in
 * automatic mode and the attribute's owner is a Java element. Any trigger also queues an UPDATE of
 * the owner; when that owner is a class, ClassFixer may then rewrite its standard methods.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;

/**
 * Fixer of an attribute: when accessors are created automatically, the getter and setter of a Java
 * class's an attribute follow it when it is created, changed or moved.
 */
public class AttributeFixer extends AbstractModelFixer {

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.Attribute) fixAction.getMainElement());
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.Attribute) fixAction.getMainElement());
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        // A deletion changes no accessors here.
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return synchronizeAccessors((org.modelio.metamodel.uml.statik.Attribute) fixAction.getMainElement());
    }

    /**
     * The guard in execute has already dropped attributes that are no longer valid.
     */
    private boolean synchronizeAccessors(org.modelio.metamodel.uml.statik.Attribute element) {
        if (getConfig().getAccessorCreationMode() != JavaArchitectParameters.AccessorsCreationMode.Automatic
                || !isJavaElement(element.getOwner())) {
            return false;
        }
        // A change is reported only when the manager returns a non-empty collection, and the
        // handler commits only on such a report.
        return !JavaArchitectModule.getInstance().getGenerator().getAccessorManager()
                .synchronizeAccessors(JavaStandardAttribute.instantiate(element)).isEmpty();
    }

    /**
     * A change of the element updates its owner.
     */
    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        return updateOfOwner(origin);
    }
}
