// Stand-in for the host metamodel (metaclass Feature); instances come from org.modelio.host.ModelObject.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Feature extends UmlModelElement {
    boolean isIsClass();

    void setIsClass(boolean value);

    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);
}
