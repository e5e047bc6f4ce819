// Stand-in for the host metamodel (metaclass ElementRealization): an element realization.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.Abstraction;

public interface ElementRealization extends Abstraction {
}
