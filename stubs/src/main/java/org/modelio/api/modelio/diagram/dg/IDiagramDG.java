// Stand-in for the host's diagram graphic of the diagram itself (its background node), which carries the
// diagram's style.
package org.modelio.api.modelio.diagram.dg;

import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.style.IStyleHandle;

public interface IDiagramDG extends IDiagramNode {
    IStyleHandle getStyle();

    void setStyle(IStyleHandle style);

    /** Sets a graphic property of the diagram (the stand-in renders nothing, so it keeps none). */
    default void setProperty(String property, String value) {
        // diagrams are not rendered
    }

    /** The nodes shown on the diagram. */
    java.util.List<org.modelio.api.modelio.diagram.IDiagramNode> getNodes();

    /** The diagram's background colour ("r,g,b"); diagrams are not rendered, so none is kept. */
    default String getFillColor() {
        return null;
    }

    default void setFillColor(String rgb) {
        // diagrams are not rendered
    }
}
