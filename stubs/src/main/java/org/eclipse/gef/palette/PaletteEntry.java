// Stand-in for GEF's palette entry (no registry serves GEF 3): a labelled item of a diagram palette.
package org.eclipse.gef.palette;

public class PaletteEntry {
    private final String label;

    public PaletteEntry(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
