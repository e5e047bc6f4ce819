// Stand-in for the host's diagram customizer: fills the palette of a kind of diagram.
package org.modelio.api.modelio.diagram;

import org.eclipse.gef.palette.PaletteRoot;

public interface IDiagramCustomizer {
    void fillPalette(PaletteRoot paletteRoot);

    boolean keepBasePalette();

    /** The decorator that the host applies to the diagram's graphics at each refresh, or null. */
    default IDGDynamicDecorator getDynamicDecorator() {
        return null;
    }
}
