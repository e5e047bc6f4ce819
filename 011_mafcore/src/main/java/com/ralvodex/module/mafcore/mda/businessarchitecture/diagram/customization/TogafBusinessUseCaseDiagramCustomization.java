/*
 * Adds one actor-and-role drawer to a diagram kind's base palette, which is kept because
 * keepBasePalette returns true. fillPalette gets the diagram service through the module singleton
 * and inserts a drawer of four registered tools near the top of the existing entries.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class TogafBusinessUseCaseDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return true;
    }

    @Override
    public void fillPalette(final PaletteRoot root) {
        final IDiagramService diagramRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();

        final PaletteDrawer ActorGroup = new PaletteDrawer(Messages.getString("PALETTE_Actor_Role"), null);
        ActorGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafExternalActorDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafInternalActorDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafExternalRoleDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafInternalRoleDiagramTool"));
        // Index 1 places the drawer second, right after the first existing entry, so the root must
        // already hold at least one entry.
        root.add(1, ActorGroup);
    }
}
