/*
 * Builds the editing palette for the environment-and-locations diagram and uses it in place of the
 * framework's default palette. fillPalette gets the diagram service through the module singleton.
 * It then creates the drawers one after another, fills each with tools looked up by their
 * registration id, and appends each drawer to the palette root. The order of these calls sets both
 * the order of the drawers and the order of the tools on screen. Drawer labels come from the
 * module's message bundle by key. Only the analyst drawer depends on a runtime check; every other
 * drawer is always added.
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
 * Defines the customization of the TogafEnvironmentAndLocationsDiagram .
 */
public class TogafEnvironmentAndLocationsDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * Returning false tells the customizer framework not to keep its base palette, so the drawers
     * that fillPalette adds replace it.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    /**
     * Appends up to nine drawers to root in this fixed order: General, Structure, Location,
     * NetworkNode, Component, Link, Analyst, Common, Drawing. When the assigned-dependency tool is
     * not registered, only eight are appended. The service is reached through the module
     * singleton, so the module and its context must already exist when the palette is built.
     */
    @Override
    public void fillPalette(PaletteRoot root) {
        // get the diagram service
        IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        PaletteDrawer grpGeneral;
        // Reused for every drawer after General. Each block assigns a new PaletteDrawer and hands
        // it to root before the next block overwrites the variable, so no drawer is shared or
        // dropped.
        PaletteDrawer grpCommon;

        { // **********************************************************************************************
          // General section
          // **********************************************************************************************
            grpGeneral = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
            // The first six drawers all start open.
            grpGeneral.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // The selection and marquee entries are plain GEF tools created with new. Unlike the
            // other drawers, this one does not depend on the diagram service registry.
            grpGeneral.add(new SelectionToolEntry());
            grpGeneral.add(new MarqueeToolEntry());
            // Root keeps drawers in the order of these add calls, so adding General first puts it
            // at the top of the palette.
            root.add(grpGeneral);
        }

        {
            // **********************************************************************************************
            // Structure section
            // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Tools are looked up by exact id string. Renaming a registered tool means changing
            // the id here as well.
            grpCommon.add(diagramService.getRegisteredTool("TechnologyArchitectureDomainDiagramTool"));
            root.add(grpCommon);
        }

        {
            // **********************************************************************************************
            // Location
            // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Location"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Within a drawer, tools appear in the order they are added, so the headquarters tool
            // comes before the generic location tool.
            grpCommon.add(diagramService.getRegisteredTool("HeadquarterLocationDiagramTool"));
            grpCommon.add(diagramService.getRegisteredTool("TogafLocationDiagramTool"));
            root.add(grpCommon);
        }

        

        { // **********************************************************************************************
          // NetworkNode
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_NetworkNode"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Largest drawer, with eleven entries covering nodes, cloud elements, the VM and the
            // bus. Reordering these lines reorders the buttons users see.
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
            // Mixes module ids ending in DiagramTool with upper-case CREATE_ ids. Both kinds
            // resolve through the same getRegisteredTool lookup.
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
        // The whole analyst drawer hinges on this one id being registered; the other six
        // dependency tools are not checked separately. When it is missing, the drawer is skipped
        // and Common follows Link directly.
        if (entry != null) {
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // Analyst, Common and Drawing start closed and stay folded until the user opens them.
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            grpCommon.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));

            // Appended after Link, so when present it sits between Link and Common.
            root.add(grpCommon);
        }

        { // **********************************************************************************************
          // Common section
          // **********************************************************************************************
            grpCommon = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
            grpCommon.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            // Holds six entries: five CREATE_ ids plus the module's migration tool, which is
            // grouped here with the annotation tools rather than with the links.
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
            // Unlike the other drawers, this one has its own local and uses the label-only
            // constructor. Its label key uses the Ui.Diagram prefix instead of PALETTE_.
            grpDrawing.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_TEXT"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_NOTE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_IMAGE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
            grpDrawing.add(diagramService.getRegisteredTool("CREATE_DRAWING_LINE"));
            // Added last, so it ends the palette.
            root.add(grpDrawing);
        }
    }
}
