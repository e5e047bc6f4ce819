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

    public List<PaletteEntry> getChildren() {
        return this.children;
    }
}
