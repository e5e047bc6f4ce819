/*
 * Builds the tool palette for one kind of diagram from scratch: it declines the base palette and
 * fills an empty one with drawers of creation tools. Every tool except the two selection tools is
 * looked up by a fixed string id in the diagram service obtained from the module instance. Drawers
 * appear in the order they are added, with the first five open, and the rest start closed. The
 * dependency drawer is added only when its first tool id resolves.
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

public class TogafPlatformDecompositionDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * Returning false tells the framework not to keep its default palette, so the only tools
     * offered are the ones fillPalette adds.
     */
    public boolean keepBasePalette() {
        return false;
    }
    
    /**
     * Fills the palette in one pass, with no state kept between calls. Each drawer is created,
     * given its initial state, filled with tools in display order, and then appended to
     * paletteRoot.
     */
    public void fillPalette(PaletteRoot paletteRoot) {
        // The service is fetched on each call through the module singleton; every
        // getRegisteredTool call below goes through it.
        IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        
        // Selection
        PaletteDrawer commonGroup = new PaletteDrawer (Messages.getString("PALETTE_Default"), null);
        // Starting open keeps the pointer tools visible without a click; the null passed to the
        // constructor above leaves the drawer without an icon.
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // The selection and marquee tools are standard GEF entries built here, not looked up by
        // id.
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        // Drawer order in the palette follows the order of these add calls, so moving a block
        // moves its drawer.
        paletteRoot.add(commonGroup);
        
        // Container
        PaletteDrawer containerGroup = new PaletteDrawer (Messages.getString("PALETTE_Structure"), null);
        containerGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // The id must match the id under which the tool was registered; tool order within a drawer
        // is the order of the add calls.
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

        // Cloud and virtual machine tools share the network drawer, listed after the six
        // deployment nodes.
        networkGroup.add(toolRegistry.getRegisteredTool("CloudApplicationDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("CloudComponentDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("CloudDiagramTool"));
        networkGroup.add(toolRegistry.getRegisteredTool("VMDiagramTool"));

        // The bus tool closes the network drawer, making it eleven entries long.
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
        // The first lookup decides for the whole drawer. When it returns null, none of the seven
        // dependency tools is added and the drawer is left out, so the palette has eight drawers
        // instead of nine.
        if(dependencyAssignedTool !=null) {
            PaletteDrawer AnalystGroup = new PaletteDrawer (Messages.getString("PALETTE_Analyst"), null);
            // Unlike the drawers above, this one starts closed.
            AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            // The same id is looked up again here; inside this branch it already resolved once
            // above.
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
        // Annotation tools start folded away, as do the analyst and drawing drawers.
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
      // The one-argument constructor, like the null icon used above, gives a drawer with a label
      // and no icon.
      drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        // This is the last drawer added, so it sits at the bottom of the palette.
        paletteRoot.add(drawingGroup);

    }
}
