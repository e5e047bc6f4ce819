// Stand-in for draw2d's point of double precision (no registry serves draw2d 3).
package org.eclipse.draw2d.geometry;

public class PrecisionPoint extends Point {
    private final double preciseX;

    private final double preciseY;

    public PrecisionPoint(double x, double y) {
        super((int) Math.round(x), (int) Math.round(y));
        this.preciseX = x;
        this.preciseY = y;
    }

    public double preciseX() {
        return this.preciseX;
    }

    public double preciseY() {
        return this.preciseY;
    }
}
