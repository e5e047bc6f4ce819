// Stand-in for the host metamodel (metaclass ConnectorEnd): one end of a connector, on a part or a port.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ConnectorEnd extends LinkEnd {

    org.modelio.metamodel.uml.infrastructure.ModelElement getRepresentedFeature();

    void setRepresentedFeature(org.modelio.metamodel.uml.infrastructure.ModelElement value);
}
