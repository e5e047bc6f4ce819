// Stand-in for GEF's palette root: the drawers of a diagram palette.
package org.eclipse.gef.palette;

public class PaletteRoot extends PaletteContainer {
    public PaletteRoot() {
        super("palette");
    }
}
