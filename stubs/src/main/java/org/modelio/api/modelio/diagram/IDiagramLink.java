// Stand-in for the host's diagram link: a graphic drawn along a path of points.
package org.modelio.api.modelio.diagram;

public interface IDiagramLink extends IDiagramGraphic {
    ILinkPath getPath();

    void setPath(ILinkPath path) throws InvalidPointsPathException, InvalidSourcePointException, InvalidDestinationPointException;

    /** How the link's path is drawn. */
    enum LinkRouterKind {
        DIRECT, BENDPOINT, ORTHOGONAL
    }

    LinkRouterKind getRouterKind();

    void setRouterKind(LinkRouterKind kind);

    /** The names of the graphic properties set on this link itself. */
    java.util.List<String> getLocalPropertyNames();

    String getProperty(String name);

    void setProperty(String name, String value);

    /** Removes the link from the diagram. */
    void mask();

    /** The graphics the link goes from and to. */
    IDiagramGraphic getFrom();

    IDiagramGraphic getTo();

    void setFrom(IDiagramGraphic from);

    void setTo(IDiagramGraphic to);

    /** The roles of the nodes that a link carries. */
    enum ExtensionRole {
        MAIN
    }

    /** The first node of that role that the link carries (its label). */
    IDiagramNode getFirstExtension(ExtensionRole role);

    /** Sets the path from its points. */
    default void setPath(java.util.List<org.eclipse.draw2d.geometry.Point> points) {
        getPath().setPoints(points);
    }
}
