// Stand-in for the host's handle on an opened diagram: it shows (unmasks) model elements as graphics.
package org.modelio.api.modelio.diagram;

import java.util.List;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IDiagramHandle extends AutoCloseable {
    AbstractDiagram getDiagram();

    /** Shows the element at (x, y) (-1: where the host likes); the graphics made, empty when none. */
    List<IDiagramGraphic> unmask(MObject element, int x, int y);

    List<IDiagramGraphic> getDiagramGraphics(MObject element);

    void save();

    @Override
    void close();
}
