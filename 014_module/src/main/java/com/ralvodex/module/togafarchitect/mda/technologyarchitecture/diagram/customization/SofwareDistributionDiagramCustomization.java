/*
 * Builds the tool palette for a diagram in place of the base palette: keepBasePalette returns
 * false, and fillPalette adds drawers to the given root. Apart from the selection and marquee
 * entries, every tool is looked up by string id in the diagram service, which is reached through
 * the module singleton. Drawers appear in the order they are added. The first six start open and
 * the rest start closed, and the analyst drawer is added only when its first tool id resolves.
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

public class SofwareDistributionDiagramCustomization extends DefaultDiagramCustomizer {

    /**
     * Returning false drops the base palette, leaving the drawers built in fillPalette as the
     * diagram's palette.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }
    
    /**
     * Adds eight drawers every time and a ninth, the analyst drawer, when its tools are
     * registered; labels come from Messages keys and each call builds new drawer objects.
     */
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
    	// The diagram service is fetched on each call through the module singleton, so the module
    	// and its context must be set up before the palette is filled.
    	IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
    	// Drawer labels are read from Messages; the null second argument leaves the drawer without
    	// an icon.
    	PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// The selection and marquee tools are built directly as GEF entries instead of being
		// looked up, so this drawer does not depend on the registry.
		commonGroup.add(new SelectionToolEntry());
		commonGroup.add(new MarqueeToolEntry());
		paletteRoot.add(commonGroup);
		
		
		PaletteDrawer containerGroup = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
		containerGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Each getRegisteredTool call looks up a tool by its registered string id, which must
		// match the name the tool was registered under.
		containerGroup.add(toolRegistry.getRegisteredTool("TechnologyArchitectureDomainDiagramTool"));
		paletteRoot.add(containerGroup);
		
		PaletteDrawer locationGroup = new PaletteDrawer(Messages.getString("PALETTE_Location"), null);
		locationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		locationGroup.add(toolRegistry.getRegisteredTool("HeadquarterLocationDiagramTool"));
		locationGroup.add(toolRegistry.getRegisteredTool("TogafLocationDiagramTool"));
		paletteRoot.add(locationGroup);
		
		PaletteDrawer networkGroup = new PaletteDrawer(Messages.getString("PALETTE_NetworkNode"), null);
		networkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Eleven node tools, from server to bus, share one drawer, and the order of the add calls
		// is the order shown.
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentServerDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentWorkStationDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentInternetDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentRouterDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentSwitchDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("DeploymentNetworkNodeDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("CloudApplicationDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("CloudComponentDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("CloudDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("VMDiagramTool"));
		networkGroup.add(toolRegistry.getRegisteredTool("TogafBusDiagramTool"));
		paletteRoot.add(networkGroup);
		
		PaletteDrawer component = new PaletteDrawer(Messages.getString("PALETTE_Component"), null);
		component.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		component.add(toolRegistry.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));
		component.add(toolRegistry.getRegisteredTool("UMLPortDiagramTool"));
		paletteRoot.add(component);
		
		PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
		linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Link tools are listed in display order; module ids and CREATE_ ids go through the same
		// lookup.
		linkGroup.add(toolRegistry.getRegisteredTool("NetworkLinkDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("ConnexionDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));
		paletteRoot.add(linkGroup);

		// The analyst drawer is only added when its tools are registered
		PaletteEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		// Only CREATE_DEPENDENCYASSIGNED is tested; that id is then looked up a second time and
		// added with the six other dependency tools.
		if (entry != null) {
			PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
			AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
			paletteRoot.add(AnalystGroup);
		}

		// The drawer labelled by PALETTE_Common holds the note, constraint, dependency,
		// traceability, diagram link and migration tools, and starts closed.
		PaletteDrawer annotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
		annotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
		annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
		annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
		annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
		annotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));
		paletteRoot.add(annotationGroup);

		// This drawer uses the one-argument constructor, so no icon argument is passed, and it is
		// the last drawer added.
		PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
		drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
		paletteRoot.add(drawingGroup);
    }
}
