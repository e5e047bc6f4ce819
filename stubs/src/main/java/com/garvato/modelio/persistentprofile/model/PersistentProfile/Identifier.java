// Stand-in for the PersistentProfile module's identifier (a module outside the parts): an attribute of an
// entity stereotyped Identifier.
package com.garvato.modelio.persistentprofile.model.PersistentProfile;

import org.modelio.metamodel.uml.statik.Attribute;

public class Identifier {
    private final Attribute element;

    public Identifier(Attribute element) {
        this.element = element;
    }

    public Attribute getElement() {
        return this.element;
    }
}
