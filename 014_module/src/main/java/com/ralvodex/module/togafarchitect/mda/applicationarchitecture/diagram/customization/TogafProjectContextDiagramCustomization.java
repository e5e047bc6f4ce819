/*
 * Sets up the tool palette for a Modelio diagram from scratch, with the base palette turned off,
 * so only the drawers added here are offered. On each call, fillPalette gets the diagram service
 * from the module singleton once and resolves every tool by its string id through it. The tools go
 * into drawers that are added in a fixed order: default, system, collaboration, service, data,
 * link, an optional analyst drawer, common and drawing. Nothing is cached, and each call builds
 * the drawers again.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.diagram.customization;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Only keepBasePalette and fillPalette are overridden; everything else comes from
 * DefaultDiagramCustomizer.
 */
public class TogafProjectContextDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        // With false, the platform's own palette entries are not kept, so even basic selection has
        // to be added explicitly in fillPalette.
        return false;
    }

	
	
@Override
public void fillPalette(PaletteRoot paletteRoot) {
	
	// Every link in this chain is dereferenced unchecked, so the module singleton and its context
	// must exist before this diagram's palette is filled. All later lookups share this one service
	// reference.
	IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
	
	// ////////////////////////
	// DEFAULT PALETTE DRAWER //
	// ////////////////////////

	PaletteDrawer compdrawer = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
    // These two GEF tools are made directly rather than looked up in the registry. Without them
    // the diagram would have no selection or marquee tool, because the base palette is dropped.
    compdrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
    compdrawer.add(new SelectionToolEntry());
    compdrawer.add(new MarqueeToolEntry());
    paletteRoot.add(compdrawer);
    
    
    // ////////////////////////
	// SYSTEM PALETTE DRAWER //
    // ////////////////////////
    
    PaletteDrawer myPaletteSystem = new PaletteDrawer(Messages.getString("PALETTE_System"),	null);
	// The lookup ids are matched as exact strings against the registered tool names. These results
	// go into the drawer without a null check. No initial state is set, so the drawer follows
	// PaletteDrawer's default.
	myPaletteSystem.add(toolRegistry.getRegisteredTool("SystemApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("TogafSystemFederationDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("TogafEnterpriseSystemDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("TogafApplicationDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("EntityApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("InteractionApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("ProcessApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("ServiceApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("PublicApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("IntermediaryApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("DataBaseApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("UtilityApplicationComponentDiagramTool"));
	myPaletteSystem.add(toolRegistry.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));

	 // Palette order follows the order of paletteRoot.add calls, so reordering these blocks
	 // reorders the drawers.
	 paletteRoot.add(myPaletteSystem);
	 
	
	// ////////////////////////
	// APPL. COLL. PALETTE DRAWER //
	// ////////////////////////

	PaletteDrawer myPaletteCollaboration = new PaletteDrawer("Collaboration", null);
	// The literal title Collaboration does not go through Messages, so it is not localized. The
	// drawer also keeps the default initial state.
	myPaletteCollaboration.add(toolRegistry.getRegisteredTool("TogafApplicationCollaborationDiagramTool"));
	myPaletteCollaboration.add(toolRegistry.getRegisteredTool("CREATE_BINDABLEINSTANCE"));

	paletteRoot.add(myPaletteCollaboration);
	
	// ////////////////////////
	// SERVICE PALETTE DRAWER //
	// ////////////////////////
	
	PaletteDrawer myPaletteService = new PaletteDrawer(Messages.getString("PALETTE_Service"), null);
    // The service, data and link drawers are set to start open. The analyst, common and drawing
    // drawers start closed.
    myPaletteService.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
    myPaletteService.add(toolRegistry.getRegisteredTool("TogafISServiceDiagramTool"));
    myPaletteService.add(toolRegistry.getRegisteredTool("TogafServiceContractDiagramTool"));
    myPaletteService.add(toolRegistry.getRegisteredTool("TogafISServiceOperationDiagramTool"));
    myPaletteService.add(toolRegistry.getRegisteredTool("TogafBusinessOperationDiagramTool"));
    myPaletteService.add(toolRegistry.getRegisteredTool("ProvidedServiceAccessDiagramTool"));
    myPaletteService.add(toolRegistry.getRegisteredTool("RequiredServiceAccessDiagramTool"));

    paletteRoot.add(myPaletteService);
    
    // ////////////////////////
 	// DATA PALETTE DRAWER //
 	// ////////////////////////
    	
	PaletteDrawer myPaletteData = new PaletteDrawer(Messages.getString("PALETTE_Data"), null);
	myPaletteData.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
	myPaletteData.add(toolRegistry.getRegisteredTool("ServiceDataDiagramTool"));
	myPaletteData.add(toolRegistry.getRegisteredTool("ServiceDataFragmentDiagramTool"));
	// The platform ids for attributes and operations are looked up through the same registry as
	// the module's own DiagramTool ids.
	myPaletteData.add(toolRegistry.getRegisteredTool("CREATE_ATTRIBUTE"));
	myPaletteData.add(toolRegistry.getRegisteredTool("CREATE_OPERATION"));
	
	paletteRoot.add(myPaletteData);
	
    // ////////////////////////
	// LINK PALETTE DRAWER //
	// ////////////////////////
	
	PaletteDrawer myPaletteLink = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
    myPaletteLink.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
    // Entries appear in the order added. The blank lines in this block only group the source and
    // do not create palette separators.
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_COMPOSITION"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_CONNECTOR"));
    
   
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_SMARTGENERALIZATION"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("TogafConsumesDiagramTool"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("ContractOfDiagramTool"));
    
    myPaletteLink.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("ComponentRealizationDiagramTool"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
    myPaletteLink.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTIMPORT"));

    paletteRoot.add(myPaletteLink);
    
    // //////////////////////////
	// ANALYST PALETTE DRAWER //
	// //////////////////////////
    
    // The analyst drawer is only shown when the analyst tools are registered
    PaletteEntry dep_AssignedTool = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
    // The drawer depends on this single lookup. The remaining six analyst ids are added on the
    // assumption that they were registered alongside it. If it is null, no analyst drawer exists
    // and the common drawer follows the link drawer.
    if (null != dep_AssignedTool) {
		PaletteDrawer myPaletteAnalyst = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
		myPaletteAnalyst.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
		myPaletteAnalyst.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
		paletteRoot.add(myPaletteAnalyst);
	}
	
    
    // ////////////////////////
	// ANNOT. PALETTE DRAWER //
    // ////////////////////////
    
    PaletteDrawer myPaletteAnnotation = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
	myPaletteAnnotation.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
	myPaletteAnnotation.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));
	paletteRoot.add(myPaletteAnnotation);
	
    // ///////////////////////////////
 	// DRAWING ELEMENTS PALETTE DRAWER //
 	// ////////////////////////////////
	
    PaletteDrawer myPaletteDrawingElements = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
    // Built with the one-argument constructor, so no icon argument is given, and its label key
    // uses a different naming scheme from the PALETTE_ keys.
    myPaletteDrawingElements.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
    
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
     myPaletteDrawingElements.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
     // This is the final add, so the drawing drawer is always last in the palette.
     paletteRoot.add(myPaletteDrawingElements);
	
}




}
