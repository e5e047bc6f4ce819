/*
 * Replaces the base palette of a diagram with a fixed set of drawers and builds the same drawers,
 * in the same order, as SofwareDistributionDiagramCustomization. keepBasePalette returns false,
 * and fillPalette fills the given root. Apart from the selection and marquee tools, each entry
 * comes from the diagram service by string id. Six drawers start open and the remaining ones start
 * closed, and the analyst drawer is included only when CREATE_DEPENDENCYASSIGNED resolves.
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

public class TogafApplicationAndUserLocationDiagramCustomization extends DefaultDiagramCustomizer {

    /**
     * False tells the customizer not to keep the base palette, so what fillPalette adds forms the
     * palette.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }
    
    /**
     * Appends drawers to paletteRoot in display order, eight always and an analyst drawer when its
     * first tool exists; every call creates fresh drawers.
     */
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
    	// The service comes from the module singleton's context on every call, so the module must
    	// be initialised before a diagram of this kind opens its palette.
    	IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
    	// The label text is the Messages value for PALETTE_Default, and the null argument means no
    	// icon.
    	PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// These two entries are constructed here rather than fetched, so they are present whatever
		// tools are registered.
		commonGroup.add(new SelectionToolEntry());
		commonGroup.add(new MarqueeToolEntry());
		paletteRoot.add(commonGroup);
		
		
		PaletteDrawer containerGroup = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
		containerGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Tools are fetched by their registered id string, so an id typed here must match the
		// registration name exactly.
		containerGroup.add(toolRegistry.getRegisteredTool("TechnologyArchitectureDomainDiagramTool"));
		paletteRoot.add(containerGroup);
		
		PaletteDrawer locationGroup = new PaletteDrawer(Messages.getString("PALETTE_Location"), null);
		locationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		locationGroup.add(toolRegistry.getRegisteredTool("HeadquarterLocationDiagramTool"));
		locationGroup.add(toolRegistry.getRegisteredTool("TogafLocationDiagramTool"));
		paletteRoot.add(locationGroup);
		
		PaletteDrawer networkGroup = new PaletteDrawer(Messages.getString("PALETTE_NetworkNode"), null);
		networkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// The network drawer holds eleven tools, including the server, router, cloud, VM and bus
		// tools, in the order of these calls.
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
		// The link drawer combines module link tools with CREATE_ ids, all fetched from the same
		// service.
		linkGroup.add(toolRegistry.getRegisteredTool("NetworkLinkDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("ConnexionDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));
		paletteRoot.add(linkGroup);

		// The analyst drawer is only added when its tools are registered
		PaletteEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		// The test covers CREATE_DEPENDENCYASSIGNED alone; when it passes, that id is fetched
		// again and added alongside six other dependency tools.
		if (entry != null) {
			PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
			// Closed at start, like the two drawers after it, while the six earlier drawers open.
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

		// Six annotation tools, from note to migration, fill the drawer labelled by
		// PALETTE_Common.
		PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
		AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));
		paletteRoot.add(AnnotationGroup);

		// Built with the one-argument constructor, so no icon argument is given; six drawing tools
		// follow, and this drawer comes last.
		PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
		DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
		paletteRoot.add(DrawingGroup);
    }
}
