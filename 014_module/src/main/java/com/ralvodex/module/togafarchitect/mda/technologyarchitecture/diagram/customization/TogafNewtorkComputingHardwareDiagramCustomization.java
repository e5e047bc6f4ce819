/*
 * Builds the palette for the network and computing hardware diagram and installs it in place of
 * the framework's default palette. On each fillPalette call it fetches the diagram service from
 * the module singleton and builds a sequence of drawers, filling each one with tools resolved by
 * registration id. Each drawer is appended to the palette root before the next is built. The
 * drawer set, order and tool lists match TogafEnvironmentAndLocationsDiagramCustomization, so a
 * palette change meant for both diagrams has to be made in each class. The analyst drawer is the
 * only one whose presence depends on what is registered.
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

/**
 * Defines the customization of the TogafNewtorkComputingHardwareDiagram .
 */
public class TogafNewtorkComputingHardwareDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * False discards the framework's base palette, so the palette consists only of what
     * fillPalette adds.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    /**
     * Produces nine drawers when the assigned-dependency tool is registered and eight otherwise.
     * Both counts depend on the module singleton already holding a context with Modelio services
     * at the time the palette is filled.
     */
    @Override
    public void fillPalette(PaletteRoot root) {
        // get the diagram service
        IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        PaletteDrawer grpGeneral;
        // A single variable carries each drawer from construction to root.add. Every block ends
        // with root.add before the next block reassigns it, so each drawer reaches the palette
        // exactly once.
        PaletteDrawer grpCommon;

        { // **********************************************************************************************
          // General section
          // **********************************************************************************************
            grpGeneral = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
            // The drawer is open when the palette is first shown.
            grpGeneral.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Built directly from GEF classes rather than fetched by id, so these two tools are
            // present even if no module tools are registered.
            grpGeneral.add(new SelectionToolEntry());
            grpGeneral.add(new MarqueeToolEntry());
            // First drawer added, so it sits at the top; root lists drawers in add order.
            root.add(grpGeneral);
        }

        {
            // **********************************************************************************************
            // Structure section
            // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // The only entry in Structure. Its id must match the name the tool was registered
            // under in the diagram service.
            grpCommon.add(diagramService.getRegisteredTool("TechnologyArchitectureDomainDiagramTool"));
            root.add(grpCommon);
        }

        

        { // **********************************************************************************************
          // Location
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Location"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Tool order within the drawer follows the add order: headquarters first, then the
            // general location tool.
            grpCommon.add(diagramService.getRegisteredTool("HeadquarterLocationDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("TogafLocationDiagramTool"));
            root.add(grpCommon);
        }

        { // **********************************************************************************************
          // NetworkNode
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_NetworkNode"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Eleven entries in this drawer, from server and workstation through cloud, VM and
            // bus. The button order is exactly this line order.
            grpCommon.add(diagramService.getRegisteredTool("DeploymentServerDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("DeploymentWorkStationDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("DeploymentInternetDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("DeploymentRouterDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("DeploymentSwitchDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("DeploymentNetworkNodeDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("CloudApplicationDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("CloudComponentDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("CloudDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("VMDiagramTool"));
            // The bus tool closes the NetworkNode drawer rather than opening the Link drawer.
            grpCommon.add(diagramService.getRegisteredTool("TogafBusDiagramTool"));
            root.add(grpCommon);
        }

        

        { // **********************************************************************************************
          // Component
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Component"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            grpCommon.add(diagramService.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("UMLPortDiagramTool"));
            root.add(grpCommon);
        }

        

        { // **********************************************************************************************
          // Link section
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Network link and connexion come first, followed by the upper-case CREATE_ ids. All
            // six are resolved by the same lookup as the module's own tools.
            grpCommon.add(diagramService.getRegisteredTool("NetworkLinkDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("ConnexionDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_ASSOCIATION"));
            grpCommon.add(diagramService.getRegisteredTool("InformationFlowDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_PACKAGEIMPORT"));
            root.add(grpCommon);
        }

        // **********************************************************************************************
        // Analyst section
        // **********************************************************************************************
        PaletteEntry entry = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        // Registration of the assigned-dependency tool alone decides whether the seven-entry
        // analyst drawer exists; the remaining six ids are added without their own check. With it
        // absent, Common follows Link directly.
        if (entry != null) {
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // From here on every drawer starts closed.
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));

            // Placed after Link, so when it is built it lies between Link and Common.
            root.add(grpCommon);
        }

        { // **********************************************************************************************
          // Common section
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            // Five CREATE_ entries for notes, constraints, dependencies, traceability and diagram
            // links, followed by the module's migration tool.
            grpCommon.add(diagramService.getRegisteredTool("CREATE_NOTE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
            grpCommon.add(diagramService.getRegisteredTool("MigrationDiagramTool"));
            root.add(grpCommon);
        }

        { // **********************************************************************************************
          // Drawing section
          // **********************************************************************************************
            PaletteDrawer grpDrawing = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
            // Held in its own local and built with the label-only constructor. Its label key
            // follows the Ui.Diagram pattern rather than PALETTE_.
            grpDrawing.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_TEXT"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_NOTE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_IMAGE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_LINE"));
            // Final drawer appended, so it sits at the bottom of the palette.
            root.add(grpDrawing);
        }
    }
}
