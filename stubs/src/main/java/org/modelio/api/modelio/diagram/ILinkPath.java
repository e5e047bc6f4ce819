// Stand-in for the host's path of a diagram link.
package org.modelio.api.modelio.diagram;

import java.util.List;
import org.eclipse.draw2d.geometry.Point;

public interface ILinkPath {
    List<Point> getPoints();

    void movePoint(int index, Point point);

    default void movePoint(int index, int x, int y) {
        movePoint(index, new Point(x, y));
    }

    default void movePoint(int index, org.eclipse.draw2d.AbsoluteBendpoint point) {
        movePoint(index, (Point) point);
    }

    default void removePoint(int index) {
        getPoints().remove(index);
    }

    default void setPoints(java.util.Collection<Point> points) {
        getPoints().clear();
        getPoints().addAll(points);
    }

    default java.util.Collection<org.eclipse.draw2d.AbsoluteBendpoint> getBendpoints() {
        java.util.List<org.eclipse.draw2d.AbsoluteBendpoint> res = new java.util.ArrayList<>();
        getPoints().forEach(p -> res.add(new org.eclipse.draw2d.AbsoluteBendpoint(p)));
        return res;
    }

    default void setBendpoints(java.util.Collection<org.eclipse.draw2d.AbsoluteBendpoint> points) {
        setPoints(new java.util.ArrayList<>(points));
    }
}
