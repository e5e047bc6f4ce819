// Stand-in for the host metamodel (metaclass Generalization).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Generalization extends UmlModelElement {
    GeneralClass getSuperType();

    void setSuperType(GeneralClass value);

    NameSpace getSubType();

    void setSubType(NameSpace value);

    // Architecture-to-Java transformation (014)
    String getDiscriminator();

    void setDiscriminator(String value);
}
