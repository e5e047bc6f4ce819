// Stand-in for the host's default diagram customizer: keeps the base palette (unless initialize says
// otherwise) and adds nothing.
package org.modelio.api.modelio.diagram;

import java.util.List;
import java.util.Map;
import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.tools.PaletteEntry;
import org.modelio.api.module.IModule;

public class DefaultDiagramCustomizer implements IDiagramCustomizer {
    private boolean keepBasePalette = true;

    /** Called by the host with the module's tools for this customizer and whether the base palette stays. */
    public void initialize(IModule module, List<PaletteEntry> tools, Map<String, String> parameters, boolean keepPalette) {
        this.keepBasePalette = keepPalette;
    }

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        // nothing to add by default
    }

    @Override
    public boolean keepBasePalette() {
        return this.keepBasePalette;
    }
}
