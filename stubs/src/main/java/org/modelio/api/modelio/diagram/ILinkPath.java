// Stand-in for the host's path of a diagram link.
package org.modelio.api.modelio.diagram;

import java.util.List;
import org.eclipse.draw2d.geometry.Point;

public interface ILinkPath {
    List<Point> getPoints();

    void movePoint(int index, Point point);
}
