// Stand-in for the host metamodel (metaclass LocalPropertyTable): the local property table of an element.
package org.modelio.metamodel.uml.infrastructure.properties;

public interface LocalPropertyTable extends PropertyTable {
}
