// Stand-in for the host metamodel (metaclass Connector): a link between parts or ports of an internal structure.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface Connector extends Link {
    org.eclipse.emf.common.util.EList<ConnectorEnd> getRepresentingEnd();
}
