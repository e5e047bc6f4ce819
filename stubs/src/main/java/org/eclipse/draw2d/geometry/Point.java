// Stand-in for draw2d's point (no registry serves draw2d 3).
package org.eclipse.draw2d.geometry;

public class Point {
    public int x;

    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
