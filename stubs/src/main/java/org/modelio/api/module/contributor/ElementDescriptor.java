// Stand-in for the host's description of an element that a wizard creates: metaclass and stereotype.
package org.modelio.api.module.contributor;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public class ElementDescriptor {
    public final MClass metaclass;

    public final Stereotype stereotype;

    public ElementDescriptor(MClass metaclass, Stereotype stereotype) {
        this.metaclass = metaclass;
        this.stereotype = stereotype;
    }
}
