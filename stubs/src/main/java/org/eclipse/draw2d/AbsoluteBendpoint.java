// Stand-in for draw2d's absolute bendpoint: a point of a link's path (no registry serves draw2d 3).
package org.eclipse.draw2d;

import org.eclipse.draw2d.geometry.Point;

public class AbsoluteBendpoint extends Point {
    public AbsoluteBendpoint(int x, int y) {
        super(x, y);
    }

    public AbsoluteBendpoint(Point p) {
        super(p.x, p.y);
    }
}
