// Stand-in for GEF's palette group: entries shown together, always open.
package org.eclipse.gef.palette;

import java.util.List;

public class PaletteGroup extends PaletteContainer {
    public PaletteGroup(String label, List<? extends PaletteEntry> entries) {
        super(label);
        entries.forEach(this::add);
    }
}
