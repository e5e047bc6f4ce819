/*
 * Records a rectangle of a picture by two corners and collects the bookmark links it leads to. The
 * corners are fixed at construction, while getLinks returns the list itself, so callers add links
 * to it directly.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.images;

import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle of a diagram's picture, with the links (bookmarks of elements) it leads to.
 */
public class Area {
    private final int x1;

    private final int y1;

    private final int x2;

    private final int y2;

    private final List<String> links = new ArrayList<>();

    public Area(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int getX1() {
        return this.x1;
    }

    public int getY1() {
        return this.y1;
    }

    public int getX2() {
        return this.x2;
    }

    public int getY2() {
        return this.y2;
    }

    public List<String> getLinks() {
        return this.links;
    }
}
