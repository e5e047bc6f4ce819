package com.ralvodex.module.documentpublisher.core.api.rt.images;

import java.util.ArrayList;
import java.util.List;

/**
 * The clickable areas of a diagram's picture.
 */
public class ElementMap {
    private final List<Area> areas = new ArrayList<>();

    public List<Area> getAreas() {
        return this.areas;
    }
}
