// Stand-in for draw2d's rectangle.
package org.eclipse.draw2d.geometry;

public class Rectangle {
    public int x;

    public int y;

    public int width;

    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle() {
        this(0, 0, 0, 0);
    }

    public Point getLocation() {
        return new Point(this.x, this.y);
    }

    public Rectangle setLocation(Point p) {
        this.x = p.x;
        this.y = p.y;
        return this;
    }

    @Override
    public String toString() {
        // This stub's text has no "Rectangle" prefix, unlike draw2d's Rectangle, which writes
        // "Rectangle(" before the four numbers.
        return "(" + this.x + ", " + this.y + ", " + this.width + ", " + this.height + ")";
    }

    public int width() {
        return this.width;
    }

    public int right() {
        return this.x + this.width;
    }

    public Point getCenter() {
        return new Point(this.x + this.width / 2, this.y + this.height / 2);
    }

    public Point getBottomLeft() {
        return new Point(this.x, this.y + this.height);
    }

    public Rectangle setLocation(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
