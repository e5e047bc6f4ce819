// Stand-in for the host's default diagram customizer: keeps the base palette and adds nothing.
package org.modelio.api.modelio.diagram;

import org.eclipse.gef.palette.PaletteRoot;

public class DefaultDiagramCustomizer implements IDiagramCustomizer {
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        // nothing to add by default
    }

    @Override
    public boolean keepBasePalette() {
        return true;
    }
}
