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

    /** The roles of the nodes that a node holds. */
    enum Role {
        LABEL
    }

    /** The sub-nodes of that role: the stand-in draws no separate labels, so none. */
    default java.util.List<IDiagramNode> getNodes(Role role) {
        return java.util.List.of();
    }

    /** Moves the node, keeping its size. */
    default void setLocation(int x, int y) {
        Rectangle b = getOverallBounds();
        setBounds(new Rectangle(x, y, b.width, b.height));
    }

    /** The links that start from this node; none by default. */
    default java.util.List<IDiagramLink> getFromLinks() {
        return java.util.List.of();
    }

    /** The links that end at this node; none by default. */
    default java.util.List<IDiagramLink> getToLinks() {
        return java.util.List.of();
    }

    /** How the node is drawn (the stand-in draws nothing, so it keeps none). */
    default void setRepresentationMode(int mode) {
        // nodes are not rendered
    }

    /** Sets the node's style (the stand-in draws nothing, so a node keeps none). */
    default void setStyle(org.modelio.api.modelio.diagram.style.IStyleHandle style) {
        // nodes are not rendered
    }

    /** Resizes the node, keeping its place. */
    default void setSize(int width, int height) {
        Rectangle b = getOverallBounds();
        setBounds(new Rectangle(b.x, b.y, width, height));
    }

    /** The nodes this node holds; the stand-in's diagrams hold their nodes flat, so none. */
    default java.util.List<IDiagramNode> getNodes() {
        return java.util.List.of();
    }
}
