// Stand-in for GEF's palette separator: a line between entries (its label is its id).
package org.eclipse.gef.palette;

public class PaletteSeparator extends PaletteEntry {
    public PaletteSeparator() {
        this("");
    }

    public PaletteSeparator(String id) {
        super(id);
    }
}
