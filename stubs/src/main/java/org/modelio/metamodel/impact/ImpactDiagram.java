// Stand-in for the host metamodel (metaclass ImpactDiagram): an impact diagram.
package org.modelio.metamodel.impact;

import org.modelio.metamodel.diagrams.AbstractDiagram;

public interface ImpactDiagram extends AbstractDiagram {
}
