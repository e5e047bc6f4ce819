// Stand-in for the host metamodel (metaclass LinkEnd): an end of a link between instances.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface LinkEnd extends UmlModelElement {
    Instance getOwner();

    void setOwner(Instance value);

    Instance getTarget();

    void setTarget(Instance value);

    LinkEnd getOpposite();

    void setOpposite(LinkEnd value);

    boolean isNavigable();

    void setNavigable(boolean value);
}
