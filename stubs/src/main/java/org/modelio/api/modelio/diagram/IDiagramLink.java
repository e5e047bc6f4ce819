// Stand-in for the host's diagram link: a graphic drawn along a path of points.
package org.modelio.api.modelio.diagram;

public interface IDiagramLink extends IDiagramGraphic {
    ILinkPath getPath();

    void setPath(ILinkPath path) throws InvalidPointsPathException, InvalidSourcePointException, InvalidDestinationPointException;
}
