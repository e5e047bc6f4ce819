package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Palette customization of the TOGAF use case diagram: adds actor and role tools to the base palette.
 */
public class TogafUseCaseDiagramCustomization extends DefaultDiagramCustomizer{
    
    /**
     * Returning true keeps the standard palette, so this class only appends its drawer to it.
     */
    @Override
    public boolean keepBasePalette() {
        return true;
    }
    
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        IDiagramService toolRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        //Actor palette section
        PaletteDrawer ActorGroup = new PaletteDrawer(Messages.getString("PALETTE_Actor_Role"), null); //$NON-NLS-1$
        // The drawer is open when the palette is first shown.
        ActorGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // Tools are looked up by their registered ids and appear in the drawer in the order they
        // are added.
        ActorGroup.add(toolRegistry.getRegisteredTool("TogafExternalActorDiagramTool"));
        ActorGroup.add(toolRegistry.getRegisteredTool("TogafInternalActorDiagramTool"));
        ActorGroup.add(toolRegistry.getRegisteredTool("TogafExternalRoleDiagramTool"));
        ActorGroup.add(toolRegistry.getRegisteredTool("TogafInternalRoleDiagramTool"));
        ActorGroup.add(toolRegistry.getRegisteredTool("ComponentRealizationDiagramTool"));
        paletteRoot.add(ActorGroup);
    }

}
