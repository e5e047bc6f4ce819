/*
 * Extends the base use-case palette with one extra drawer of actor and role tools. keepBasePalette
 * returns true, so the base palette stays. fillPalette then inserts an open drawer holding four
 * actor and role tools, fetched by key from the diagram service, near the top.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.resource.ImageDescriptor;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 *  Use case Business diagram customizer.
 */
public class TogafBusinessUseCaseDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * Returning true keeps the base palette, so fillPalette only adds to it.
     */
    @Override
    public boolean keepBasePalette() {
        return true;
    }

    @Override
    public void fillPalette(PaletteRoot palette) {       
    	IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        PaletteDrawer actorRoleGroup = new PaletteDrawer(Messages.getString("PALETTE_Actor_Role"),(ImageDescriptor)null); //$NON-NLS-1$
        actorRoleGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);

        actorRoleGroup.add(diagramService.getRegisteredTool("TogafExternalActorDiagramTool")); //$NON-NLS-1$
        actorRoleGroup.add(diagramService.getRegisteredTool("TogafInternalActorDiagramTool")); //$NON-NLS-1$
        actorRoleGroup.add(diagramService.getRegisteredTool("TogafExternalRoleDiagramTool")); //$NON-NLS-1$
        actorRoleGroup.add(diagramService.getRegisteredTool("TogafInternalRoleDiagramTool")); //$NON-NLS-1$
        
        // Index 1 places the drawer right after the palette's first existing entry instead of at
        // the end; the insert relies on the kept base palette already holding at least one entry.
        palette.add(1, actorRoleGroup);

    }

}
