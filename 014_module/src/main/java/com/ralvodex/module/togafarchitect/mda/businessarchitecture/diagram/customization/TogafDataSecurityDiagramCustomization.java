/*
 * Builds the whole palette for a data security diagram: keepBasePalette returns false and
 * fillPalette adds every drawer itself. After the default selection and marquee tools it appends,
 * in display order, an optional analyst drawer of dependency tools, a common drawer and a drawing
 * drawer. Every looked-up entry comes by key from the diagram service reached through the module
 * singleton. It has no structure, business element or link drawers, so the palette shows three
 * drawers, or four when the analyst tools are registered.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Data security diagram customizer.
 */
public class TogafDataSecurityDiagramCustomization extends DefaultDiagramCustomizer {
    
    /**
     * Returning false drops the framework's base palette, so the selection tools below must be
     * added explicitly.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(PaletteRoot palette) {
    	// The service is fetched once and reused for every key lookup; it depends on the module
    	// singleton's context being ready.
    	IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        PaletteDrawer defaultGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"),(ImageDescriptor)null);  //$NON-NLS-1$
        defaultGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // Selection and marquee are created directly rather than looked up by key, and selection
        // comes first.
        defaultGroup.add(new SelectionToolEntry());
        defaultGroup.add(new MarqueeToolEntry());
        palette.add(defaultGroup);
	    
        // The entry under this key acts as a probe: a null result skips the whole Analyst drawer,
        // so the palette then has three drawers.
        PaletteEntry mdaTool = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"); //$NON-NLS-1$
        if (mdaTool != null) {
	        PaletteDrawer mdaGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), (ImageDescriptor) null); //$NON-NLS-1$
	        // The analyst drawer starts open here, since it is the only modelling drawer besides
	        // the default tools.
	        mdaGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY")); //$NON-NLS-1$
	        palette.add(mdaGroup);
        }
        
        // The common drawer holds the same six annotation and linking tools as the business
        // footprint palette and starts closed.
        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"),(ImageDescriptor)null); //$NON-NLS-1$
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        commonGroup.add(diagramService.getRegisteredTool("CREATE_NOTE")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("MigrationDiagramTool")); //$NON-NLS-1$
        palette.add(commonGroup);
        
        // The drawing drawer lists text, note and image before the shapes, an order different from
        // the business footprint palette's; entries show in the order they are added.
        PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing")); //$NON-NLS-1$
        drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_TEXT")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_NOTE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_IMAGE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_RECTANGLE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_ELLIPSE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_LINE")); //$NON-NLS-1$
        palette.add(drawingGroup);
    }
}
