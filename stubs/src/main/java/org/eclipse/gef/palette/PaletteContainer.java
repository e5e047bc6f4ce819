// Stand-in for GEF's palette container: entries in the order they are added.
package org.eclipse.gef.palette;

import java.util.ArrayList;
import java.util.List;

public class PaletteContainer extends PaletteEntry {
    private final List<PaletteEntry> children = new ArrayList<>();

    public PaletteContainer(String label) {
        super(label);
    }

    public void add(PaletteEntry entry) {
        this.children.add(entry);
    }

    /** Inserts the entry at that position (at the end when there are fewer entries: the host's base palette is not modelled). */
    public void add(int index, PaletteEntry entry) {
        this.children.add(Math.min(index, this.children.size()), entry);
    }

    public List<PaletteEntry> getChildren() {
        return this.children;
    }
}
