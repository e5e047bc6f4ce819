// Stand-in for GEF's palette stack: tools shown one at a time under one entry.
package org.eclipse.gef.palette;

import org.eclipse.jface.resource.ImageDescriptor;

public class PaletteStack extends PaletteContainer {
    private final String description;

    public PaletteStack(String label, String description, ImageDescriptor icon) {
        super(label);
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
}
