// Stand-in for the host's ArchiMate metamodel (metaclass ArchimateView): an ArchiMate diagram.
package org.modelio.archimate.metamodel.core;

import org.modelio.metamodel.diagrams.AbstractDiagram;

public interface ArchimateView extends AbstractDiagram {
}
