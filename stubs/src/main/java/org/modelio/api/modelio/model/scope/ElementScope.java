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
}
