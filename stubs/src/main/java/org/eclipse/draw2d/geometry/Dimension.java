// Stand-in for draw2d's dimension (no registry serves draw2d 3).
package org.eclipse.draw2d.geometry;

public class Dimension {
    public int width;

    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }
}
