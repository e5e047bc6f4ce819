/*
 * Builds the whole editor palette for process context diagrams: keepBasePalette turns the base
 * palette off, and fillPalette fills the given root with tools taken from the module's diagram
 * service. Drawers are appended to the root in call order, so the palette shows selection tools,
 * element creation, links, an optional analyst drawer, common tools and drawing tools in that
 * sequence. Every tool except the selection and marquee entries is looked up by a string id, so
 * each id here must match a tool registered with the diagram service.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram.processcontext;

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
 * Process context diagram customization.
 */
public class ProcessContextDiagramCustomization extends DefaultDiagramCustomizer {

	/**
	 * Returning false drops the base palette, so the drawers added in fillPalette are the only
	 * palette content for this diagram type.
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
		// Element tools are looked up by their ids exactly as spelled here, so an id must match
		// its registration character for character.
		drawer.add(toolRegistry.getRegisteredTool("BpmBusinessUniteDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmMacroProcessDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmProcessDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmCollaborationDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmActorDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmRoleDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmEventDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("BpmProductDiagtamTool"));
		paletteRoot.add(drawer);

		// Link drawer
		drawer = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
		// This drawer sets no initial state, so it keeps the state PaletteDrawer starts with.
		drawer.add(toolRegistry.getRegisteredTool("AssumesDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("InitiatorDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("ParticipatesDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("CommunicatesDiagramTool"));
		drawer.add(toolRegistry.getRegisteredTool("ResponsibleDiagramTool"));

		// After the five BPM relation tools come the generic UML link tools; CREATE_DEPENDENCY is
		// added here and again in the common drawer.
		drawer.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_COMPOSITION"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOW"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_GENERALIZATION"));
		paletteRoot.add(drawer);

		// Whether CREATE_DEPENDENCYASSIGNED is registered decides whether the whole analyst drawer
		// is built; when it is null, none of the seven analyst dependency tools appear.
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

		// Note, constraint, realization, dependency, traceability and related-diagram link tools
		// form the common drawer.
		drawer.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTREALIZATION"));
		drawer.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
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
