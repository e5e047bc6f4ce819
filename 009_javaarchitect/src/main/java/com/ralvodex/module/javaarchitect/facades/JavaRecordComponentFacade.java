/*
 * Decides whether a model element counts as a record component and, if it does, wraps it through
 * TypedElementFacade.of. There are only static methods, and the private constructor prevents
 * instances. instantiate repeats the canInstantiate check, so it never wraps an element that fails
 * that check.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * A record component: an instance attribute, or a navigable instance association end, of a
 * JavaRecord class.
 */
public final class JavaRecordComponentFacade {
    private JavaRecordComponentFacade() {
    }

    public static boolean canInstantiate(ModelElement element) {
        if (element instanceof Attribute) {
            Attribute a = (Attribute) element;
            // A static attribute (isIsClass true) is excluded, and its owner must pass
            // JavaRecord.canInstantiate.
            return !a.isIsClass() && JavaRecord.canInstantiate(a.getOwner());
        } else if (element instanceof AssociationEnd) {
            AssociationEnd e = (AssociationEnd) element;
            // For an association end, the record is its source, and a null target excludes the
            // end. A null element fails both instanceof tests and gives false.
            return !e.isIsClass() && e.getTarget() != null && JavaRecord.canInstantiate(e.getSource());
        }
        return false;
    }

    /**
     * @throws IllegalArgumentException when the element is no record component.
     */
    public static TypedElementFacade instantiate(ModelElement element) {
        if (!canInstantiate(element)) {
            throw new IllegalArgumentException(element + " is no record component");
        }
        return element instanceof Attribute ? TypedElementFacade.of((Attribute) element) : TypedElementFacade.of((AssociationEnd) element);
    }
}
