/*
 * Builds the whole editor palette for process map diagrams: keepBasePalette turns the base palette
 * off, and fillPalette fills the given root with tools from the module's diagram service. Drawers
 * are appended in call order: selection tools, element creation, links, an optional analyst
 * drawer, common tools and drawing tools. All entries other than selection and marquee are looked
 * up by string id, so each id must match a tool registered with the diagram service.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram.processmap;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Process map diagram customization.
 */
public class ProcessMapDiagramCustomization extends DefaultDiagramCustomizer {

	/**
	 * Returning false drops the base palette, so only the drawers added in fillPalette appear for
	 * this diagram type.
	 */
	@Override
	public boolean keepBasePalette() {
		return false;
	}

	@Override
	public void fillPalette(PaletteRoot paletteRoot) {

		// Tools are fetched from this registry each time the palette is filled, by their
		// registered ids.
		IDiagramService toolRegistry = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

		// Tools drawer
		PaletteDrawer drawer = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
		// The default and element drawers start open; the analyst, common and drawing drawers
		// start closed.
		drawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Selection and marquee entries are built directly as GEF entries rather than fetched from
		// the registry.
		drawer.add(new SelectionToolEntry());
		drawer.add(new MarqueeToolEntry());
		paletteRoot.add(drawer);

		// "Elements creation" drawer
		drawer = new PaletteDrawer(Messages.getString("PALETTE_Box"), null);
		drawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Compared with the context diagram, this drawer offers organisation domains, macro
		// processes, processes and collaborations only, with no actor, role, event or product
		// tools.
		drawer.add(toolRegistry.getRegisteredTool("BpmOrganisationDomainDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmMacroProcessDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmProcessDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmCollaborationDiagramTool"));
		paletteRoot.add(drawer);

		// Link drawer
		drawer = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
		// The link drawer holds only dependency and information flow tools and sets no initial
		// state, so it keeps the state PaletteDrawer starts with; CREATE_DEPENDENCY is added here
		// and again in the common drawer.
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOW"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		paletteRoot.add(drawer);

		// Whether CREATE_DEPENDENCYASSIGNED is registered decides whether the analyst drawer is
		// built; when it is null, none of the seven analyst dependency tools appear.
		PaletteEntry creationTool = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		if (creationTool != null) {
			// Analyst drawer
			drawer = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
			drawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
			// The tool is fetched again by id rather than reusing creationTool.
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
			drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
			paletteRoot.add(drawer);
		}


		// Common drawer
		drawer = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
		drawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		// Note, constraint, dependency, realization, traceability and related-diagram link tools
		// form the common drawer.
		drawer.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTREALIZATION"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
		paletteRoot.add(drawer);

		// Drawing drawer
		drawer = new PaletteDrawer(Messages.getString("PALETTE_Drawing"));
		drawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		// Drawing tools add graphical text, notes, images and shapes to the diagram.
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));

		paletteRoot.add(drawer);
	}
}
