// Stand-in for the host's diagram customizer: fills the palette of a kind of diagram.
package org.modelio.api.modelio.diagram;

import org.eclipse.gef.palette.PaletteRoot;

public interface IDiagramCustomizer {
    void fillPalette(PaletteRoot paletteRoot);

    boolean keepBasePalette();
}
