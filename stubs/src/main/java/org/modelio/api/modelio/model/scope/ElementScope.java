// Stand-in for the host's element scope: a metaclass (and sub classes) with an optional stereotype.
package org.modelio.api.modelio.model.scope;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public class ElementScope {
    public final MClass metaclass;

    public final boolean withSubClasses;

    public final Stereotype stereotype;

    public final boolean withSubStereotypes;

    public ElementScope(MClass metaclass, boolean withSubClasses, Stereotype stereotype, boolean withSubStereotypes) {
        this.metaclass = metaclass;
        this.withSubClasses = withSubClasses;
        this.stereotype = stereotype;
        this.withSubStereotypes = withSubStereotypes;
    }

    /** True when the element is of the metaclass (or a sub class) and carries the stereotype (or a sub stereotype). */
    public MClass getMetaclass() {
        return this.metaclass;
    }

    public Stereotype getStereotype() {
        return this.stereotype;
    }

    public boolean isMatching(org.modelio.vcore.smkernel.mapi.MObject element) {
        org.modelio.vcore.smkernel.mapi.MClass mc = element.getMClass();
        if (this.withSubClasses ? !mc.hasBase(this.metaclass) : !mc.getName().equals(this.metaclass.getName())) {
            return false;
        }
        if (this.stereotype == null) {
            return true;
        }
        if (!(element instanceof org.modelio.metamodel.uml.infrastructure.ModelElement)) {
            return false;
        }
        for (Stereotype s : ((org.modelio.metamodel.uml.infrastructure.ModelElement) element).getExtension()) {
            for (Stereotype p = s; p != null; p = this.withSubStereotypes ? p.getParent() : null) {
                if (p.equals(this.stereotype)) {
                    return true;
                }
            }
        }
        return false;
    }
}
