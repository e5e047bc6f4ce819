// Stand-in for the host metamodel (metaclass Link): a link between instances (connectors are links).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Link extends UmlModelElement {
}
