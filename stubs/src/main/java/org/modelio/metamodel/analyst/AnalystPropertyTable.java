// Stand-in for the host's analyst metamodel (metaclass AnalystPropertyTable): the typed properties of an
// analyst element or container.
package org.modelio.metamodel.analyst;

import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;

public interface AnalystPropertyTable extends TypedPropertyTable {
}
