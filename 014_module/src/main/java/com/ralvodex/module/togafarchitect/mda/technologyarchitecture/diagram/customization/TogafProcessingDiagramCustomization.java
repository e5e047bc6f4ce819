/*
 * Builds the tool palette for a diagram by dropping the base palette and filling a new one with
 * drawers whose tools come from the diagram service by string id. The drawers, tools, order and
 * initial states match TogafPlatformDecompositionDiagramCustomization entry for entry, so the two
 * diagram kinds offer the same palette. Only the selection and marquee tools are built directly.
 * The drawer holding the seven dependency tools is added only when its first id is registered.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.diagram.customization;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class TogafProcessingDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * With false, the framework does not keep its default palette, and fillPalette alone decides
     * what the palette contains.
     */
    public boolean keepBasePalette() {
        return false;
    }
    
    /**
     * Builds each drawer in turn: it creates the drawer, sets it open or closed, adds the tools in
     * display order and appends it to paletteRoot. The order of these blocks is the order shown to
     * the user.
     */
    public void fillPalette(PaletteRoot paletteRoot) {
        // Every id lookup in this method uses this service, which is taken from the module
        // singleton on each call.
        IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        
        // Selection
        PaletteDrawer commonGroup = new PaletteDrawer (Messages.getString("PALETTE_Default"), null);
        // The null icon argument above leaves the drawer with a label only; open means the pointer
        // tools show straight away.
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // These two tools are plain GEF palette entries, so they need no registration in the
        // diagram service.
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        paletteRoot.add(commonGroup);
        
        // Container
        PaletteDrawer containerGroup = new PaletteDrawer (Messages.getString("PALETTE_Structure"), null);
        containerGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // The lookup is by exact id string; a renamed registration has to be renamed here too.
        containerGroup.add(toolRegistry.getRegisteredTool("TechnologyArchitectureDomainDiagramTool"));
        paletteRoot.add(containerGroup);
        
        // Location
        PaletteDrawer locationGroup = new PaletteDrawer (Messages.getString("PALETTE_Location"), null);
        locationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        locationGroup.add(toolRegistry.getRegisteredTool("HeadquarterLocationDiagramTool"));
        locationGroup.add(toolRegistry.getRegisteredTool("TogafLocationDiagramTool"));
        paletteRoot.add(locationGroup);
        
        // Network
        PaletteDrawer networkGroup = new PaletteDrawer (Messages.getString("PALETTE_NetworkNode"), null);
        networkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentServerDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentWorkStationDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentInternetDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentRouterDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentSwitchDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("DeploymentNetworkNodeDiagramTool"));

        // The four cloud-related tools follow the six deployment nodes in the same network drawer.
        networkGroup.add(toolRegistry.getRegisteredTool("CloudApplicationDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("CloudComponentDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("CloudDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("VMDiagramTool"));

        // The bus tool is the eleventh and final network entry.
        networkGroup.add(toolRegistry.getRegisteredTool("TogafBusDiagramTool"));
        paletteRoot.add(networkGroup);
        
        // Component
        PaletteDrawer Component = new PaletteDrawer (Messages.getString("PALETTE_Component"), null);
        Component.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        Component.add(toolRegistry.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));
        Component.add(toolRegistry.getRegisteredTool("UMLPortDiagramTool"));
        paletteRoot.add(Component);
        
        // Links
        PaletteDrawer linkGroup = new PaletteDrawer (Messages.getString("PALETTE_Link"), null);
        linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        linkGroup.add(toolRegistry.getRegisteredTool("NetworkLinkDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("ConnexionDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
        linkGroup.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));
        paletteRoot.add(linkGroup);
        
        // Dependencies (only when the analyst tools are registered)
        PaletteEntry dependencyAssignedTool = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        // When CREATE_DEPENDENCYASSIGNED returns null, the whole drawer and all seven of its tools
        // are skipped, so the palette ends up with eight drawers instead of nine.
        if(dependencyAssignedTool !=null) {
            PaletteDrawer AnalystGroup = new PaletteDrawer (Messages.getString("PALETTE_Analyst"), null);
            // This drawer starts closed, which keeps the open drawers above it in view.
            AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            // This repeats the lookup that was just checked, so this first entry is known to
            // resolve.
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
            paletteRoot.add(AnalystGroup);
        }
        
        // Annotations
        PaletteDrawer annotationGroup = new PaletteDrawer (Messages.getString("PALETTE_Common"), null);
        // The annotation drawer starts closed, as do the analyst and drawing drawers.
        annotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        annotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));
        paletteRoot.add(annotationGroup);

      // Drawing
      PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
      // The drawer has only a label from the one-argument constructor and starts closed.
      drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        // Added last, so the drawing tools sit at the end of the palette.
        paletteRoot.add(drawingGroup);

    }
}
