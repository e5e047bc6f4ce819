// Stand-in for the host's diagram node: a graphic with bounds.
package org.modelio.api.modelio.diagram;

import org.eclipse.draw2d.geometry.Rectangle;

public interface IDiagramNode extends IDiagramGraphic {
    Rectangle getOverallBounds();

    void setBounds(Rectangle bounds);

    default Rectangle getBounds() {
        return getOverallBounds();
    }

    /** Hides the node from its diagram. */
    void mask();

    /** Grows the node to hold the nodes of the elements it owns. */
    void fitToContent();
}
