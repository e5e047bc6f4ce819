/*
 * A mutable holder for the four settings of one element scope: a metaclass, whether its sub
 * classes count, an optional stereotype, and whether its sub stereotypes count. The plain getters
 * and setters accept any value, including null, and check nothing. The first constructor copies
 * the fields of an ElementScope, so later setters change this object only and leave that scope as
 * it was.
 */
package com.ralvodex.module.workflow.ui.panels.scope;

import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * An element scope being edited: a metaclass (with or without its sub classes) and an optional
 * stereotype (with or without its sub stereotypes).
 */
public class MutableScope {
    private MClass metaclass;

    private boolean withSubClasses;

    private Stereotype stereotype;

    private boolean withSubStereotypes;

    /**
     * Reads the four public fields of the scope in the same order the second constructor takes
     * them; the MClass and Stereotype objects themselves are shared, not copied.
     */
    public MutableScope(ElementScope scope) {
        this(scope.metaclass, scope.withSubClasses, scope.stereotype, scope.withSubStereotypes);
    }

    /**
     * Stores the values as given; a null stereotype means the scope has no stereotype.
     */
    public MutableScope(MClass metaclass, boolean withSubClasses, Stereotype stereotype, boolean withSubStereotypes) {
        this.metaclass = metaclass;
        this.withSubClasses = withSubClasses;
        this.stereotype = stereotype;
        this.withSubStereotypes = withSubStereotypes;
    }

    public MClass getMetaclass() {
        return this.metaclass;
    }

    public void setMetaclass(MClass metaclass) {
        this.metaclass = metaclass;
    }

    public boolean isWithSubClasses() {
        return this.withSubClasses;
    }

    public void setWithSubClasses(boolean withSubClasses) {
        this.withSubClasses = withSubClasses;
    }

    public Stereotype getStereotype() {
        return this.stereotype;
    }

    public void setStereotype(Stereotype stereotype) {
        this.stereotype = stereotype;
    }

    public boolean isWithSubStereotypes() {
        return this.withSubStereotypes;
    }

    public void setWithSubStereotypes(boolean withSubStereotypes) {
        this.withSubStereotypes = withSubStereotypes;
    }
}
