/*
 * Builds the whole palette for a business footprint diagram: keepBasePalette returns false and
 * fillPalette adds every drawer itself. fillPalette gets the diagram service once through the
 * module singleton. It then appends drawers in display order: default selection tools, structure
 * elements, business elements, links, an optional analyst drawer, common annotations and drawing
 * shapes. Every entry apart from the selection and marquee tools is looked up by its registration
 * key in the diagram service, so each key must match a tool registered under that exact name. The
 * structure, business element and link drawers start open, and the rest start closed.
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
 * Business footprint diagram customizer.
 */
public class TogafBusinessFootPrintDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * Returning false asks the customizer framework to drop its base palette, which is why
     * fillPalette has to add even the selection and marquee tools itself.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(PaletteRoot palette) {
    	// One service reference is reused for every key lookup below; the chain depends on the
    	// module singleton and its context being available when the palette is filled.
    	IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
    	// The label comes from the localized message key, and the null image descriptor leaves the
    	// drawer without an icon.
    	PaletteDrawer defaultGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"),(ImageDescriptor)null);  //$NON-NLS-1$
        defaultGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // These two entries are built directly instead of being looked up by key; adding selection
        // first makes it the first tool in the palette.
        defaultGroup.add(new SelectionToolEntry());
        defaultGroup.add(new MarqueeToolEntry());
        palette.add(defaultGroup);
	    
        PaletteDrawer elementGroup = new PaletteDrawer(Messages.getString("PALETTE_Structure"),(ImageDescriptor)null); //$NON-NLS-1$
        elementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // Entries appear in the order they are added, so reordering these calls reorders the
        // drawer's buttons.
        elementGroup.add(diagramService.getRegisteredTool("BpmOrganizationUnitDiagramTool")); //$NON-NLS-1$
        elementGroup.add(diagramService.getRegisteredTool("BpmMacroProcessDiagramTool")); //$NON-NLS-1$
        elementGroup.add(diagramService.getRegisteredTool("BpmProcessDiagramTool")); //$NON-NLS-1$
        elementGroup.add(diagramService.getRegisteredTool("BpmCollaboration")); //$NON-NLS-1$
        palette.add(elementGroup);
        
		PaletteDrawer businessElementGroup = new PaletteDrawer(Messages.getString("PALETTE_BusinessElements"),(ImageDescriptor)null); //$NON-NLS-1$
		businessElementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		businessElementGroup.add(diagramService.getRegisteredTool("TogafFunctionDiagramTool")); //$NON-NLS-1$
		businessElementGroup.add(diagramService.getRegisteredTool("TogafBusinessServiceDiagramTool")); //$NON-NLS-1$
		businessElementGroup.add(diagramService.getRegisteredTool("TogafBusinessCapabilityDiagramTool")); //$NON-NLS-1$
		palette.add(  businessElementGroup );
		      
        PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"),(ImageDescriptor)null); //$NON-NLS-1$
        linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        
	    // The link drawer mixes module-specific tools with framework keys in the CREATE_ form,
	    // giving eight link tools in one open drawer.
	    linkGroup.add(diagramService.getRegisteredTool("ServiceProcessSupportDiagramTool")); //$NON-NLS-1$
		linkGroup.add(diagramService.getRegisteredTool("OwnerDiagramTool")); //$NON-NLS-1$
		linkGroup.add(diagramService.getRegisteredTool("ParticipatesDiagramTool")); //$NON-NLS-1$
		linkGroup.add(diagramService.getRegisteredTool("TogafConsumesDiagramTool")); //$NON-NLS-1$
		linkGroup.add(diagramService.getRegisteredTool("InformationFlowDiagramTool")); //$NON-NLS-1$
        linkGroup.add(diagramService.getRegisteredTool("ComponentRealizationDiagramTool"));     //$NON-NLS-1$
        linkGroup.add(diagramService.getRegisteredTool("CREATE_INFORMATIONFLOWNODE")); //$NON-NLS-1$
        linkGroup.add(diagramService.getRegisteredTool("CREATE_PACKAGEIMPORT")); //$NON-NLS-1$
		palette.add(linkGroup);
		
		// This lookup is a probe: when no tool is registered under this key it returns null and
		// the whole Analyst drawer is skipped, leaving six drawers instead of seven.
		PaletteEntry mdaTool = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"); //$NON-NLS-1$
        if (mdaTool != null) {
	        PaletteDrawer mdaGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), (ImageDescriptor) null); //$NON-NLS-1$
	        // This drawer starts closed here, while the data security palette opens the same
	        // drawer.
	        mdaGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY")); //$NON-NLS-1$
	        mdaGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY")); //$NON-NLS-1$
	        palette.add(mdaGroup);
        }
        
        // Notes, constraints, plain dependencies, traceability, diagram links and the migration
        // tool go in a closed drawer near the end.
        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"),(ImageDescriptor)null); //$NON-NLS-1$
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        commonGroup.add(diagramService.getRegisteredTool("CREATE_NOTE")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK")); //$NON-NLS-1$
        commonGroup.add(diagramService.getRegisteredTool("MigrationDiagramTool")); //$NON-NLS-1$
        palette.add(commonGroup);
        
        // This drawer uses the constructor without an image argument; its six shape and text tools
        // start hidden in a closed drawer.
        PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing")); //$NON-NLS-1$
        drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_RECTANGLE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_ELLIPSE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_TEXT")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_LINE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_NOTE")); //$NON-NLS-1$
        drawingGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_IMAGE")); //$NON-NLS-1$
        palette.add(drawingGroup);
    }
}
