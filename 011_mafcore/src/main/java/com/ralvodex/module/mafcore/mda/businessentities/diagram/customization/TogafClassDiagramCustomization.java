package com.ralvodex.module.mafcore.mda.businessentities.diagram.customization;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Palette for Togaf class diagrams. Its content is identical to that of
 * TogafClassHierachyDiagramCustomization, and a change to one does not carry over to the other.
 */
public class TogafClassDiagramCustomization extends DefaultDiagramCustomizer {
	@Override
	public boolean keepBasePalette() {
		// Returning false drops the base palette. Only the drawers added in fillPalette appear, so
		// a tool that is not added here cannot be used in the diagram.
		return false;
	}

	/**
	 * Drawers appear in the order they are added: Default, Structure, Entity, Link, Analyst when
	 * available, Common, and Drawings. The first four start open, and the rest start closed.
	 */
	@Override
	public void fillPalette(PaletteRoot paletteRoot) {
		// Get the Modelio diagram service
		IDiagramService toolRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

		/* Add common Modelio tools */
		// "Default" section (selection and marquee tools)
		PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null); // Default section name
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN); // The section is visible
		// Selection and marquee are plain GEF entries rather than registry lookups, so they are
		// present whatever tools are registered.
		commonGroup.add(new SelectionToolEntry()); // "Modelio selection" tool
		commonGroup.add(new MarqueeToolEntry()); // "Modelio marquee" tool
		paletteRoot.add(commonGroup);

		// "Structure" section (organization packages and data models)
		PaletteDrawer StructureGroup = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
		StructureGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN); // The section is visible
		// Tools are looked up by their registered id, so each string must match that id exactly as
		// spelled.
		StructureGroup.add(toolRegistry.getRegisteredTool("InformationDomainDiagramTool")); // Add the proxy for the Modelio
		// "Information architecture" tool
		paletteRoot.add(StructureGroup);
		// "Entity" section
		PaletteDrawer EntityGroup = new PaletteDrawer(Messages.getString("PALETTE_Entity"), null);
		EntityGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN); // The section is visible
		EntityGroup.add(toolRegistry.getRegisteredTool("BusinessEntityDiagramTool")); // Add the proxy for the Modelio
		// "Business Entity" tool
		EntityGroup.add(toolRegistry.getRegisteredTool("BusinessAttributeDiagramTool")); // Add the proxy for the Modelio
		// "Business Attribute" tool
		EntityGroup.add(toolRegistry.getRegisteredTool("BusinessOperationDiagramTool")); // Add the proxy for the Modelio
		// "Business Operation" tool
		EntityGroup.add(toolRegistry.getRegisteredTool("BusinessDataTypeDiagramTool")); // Add the proxy for the Modelio
		// "Business Data Type" tool
		EntityGroup.add(toolRegistry.getRegisteredTool("TogafEnumerationDiagramTool")); // Enumeration tool
		// This id is spelled as registered, and correcting the spelling here would break the
		// lookup.
		EntityGroup.add(toolRegistry.getRegisteredTool("UMLEnumerationLitteralDiagramTool")); // Enumeration litteral tool
		paletteRoot.add(EntityGroup);

		// "Link" section
		PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
		// The link tools appear in this order within the drawer.
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_AGGREGATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_COMPOSITION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_NARY_ASSOCIATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_SMARTGENERALIZATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTIMPORT"));
		linkGroup.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));
		linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		paletteRoot.add(linkGroup);

		// "Analyst" section, on condition
		PaletteEntry dependencies = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		// The Analyst drawer is built only when the assignment tool is registered. Presence of
		// that one tool is the only check, and the other six are added without a check of their
		// own.
		if (dependencies != null) {
			PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
			AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED); // By default the section is hidden
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED")); // Assignment tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE")); // Guarantee tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT")); // Implement tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE")); // Measure tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE")); // Refine tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY")); // Satisfy tool
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY")); // Verify tool
			paletteRoot.add(AnalystGroup);
		}

		// "Common" section
		PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null); // Common section
		// name
		AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED); // By default the section is hidden
		// The Common drawer starts closed, so its tools are visible only after the user opens it.
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE")); // Note tool
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT")); // Constraint tool
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY")); // Dependancy tool
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY")); // Traceability tool
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK")); // Diagram link tool
		AnnotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));
		paletteRoot.add(AnnotationGroup);
		// "Drawings" section
		PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
		DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED); // The section is hidden by default
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE")); // Rectangle drawing tool
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE")); // Ellipse drawing tool
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT")); // Text drawing tool
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE")); // Line drawing tool
		paletteRoot.add(DrawingGroup);
	}

}
