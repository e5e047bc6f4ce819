/*
 * Fills the editor's tool palette with drawers for information domains, business entities and
 * their members, relationships, analyst dependencies, notes and free drawing, in place of the
 * default palette. fillPalette takes the diagram service from the module singleton, creates each
 * drawer, fills it with tools found by string id, and appends it to the root, which fixes the
 * display order. Only the analyst drawer depends on what the registry contains.
 */
package com.ralvodex.module.togafarchitect.mda.businessentities.diagram.customization;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class TogafClassHierachyDiagramCustomization extends DefaultDiagramCustomizer {
	@Override
	public boolean keepBasePalette() {
		// False means the base palette is not kept, so any tool this diagram needs must be added
		// in fillPalette below.
		return false;
	}

	@Override
	public void fillPalette(final PaletteRoot root) {
		
		// This call goes through the module singleton each time, so it needs the module context to
		// be available when the palette is built.
		IDiagramService srv = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
		
		final PaletteDrawer drwDefaut = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
		drwDefaut.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Selection and marquee are built as plain GEF entries, and the rest of the palette comes
		// from the service registry.
		drwDefaut.add(new SelectionToolEntry());
		drwDefaut.add(new MarqueeToolEntry());
		root.add(drwDefaut);

		final PaletteDrawer drwStructure = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
		drwStructure.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		drwStructure.add(srv.getRegisteredTool("InformationDomainDiagramTool"));
		root.add(drwStructure);
		
		final PaletteDrawer drwEntity = new PaletteDrawer(Messages.getString("PALETTE_Entity"), null);
		drwEntity.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Entity tools are looked up by id and passed straight to add, so each id must be
		// registered for the drawer to be filled as listed.
		drwEntity.add(srv.getRegisteredTool("BusinessEntityDiagramTool"));
		drwEntity.add(srv.getRegisteredTool("BusinessAttributeDiagramTool"));
		drwEntity.add(srv.getRegisteredTool("BusinessOperationDiagramTool"));
		drwEntity.add(srv.getRegisteredTool("BusinessDataTypeDiagramTool"));
		drwEntity.add(srv.getRegisteredTool("TogafEnumerationDiagramTool"));
		drwEntity.add(srv.getRegisteredTool("UMLEnumerationLitteralDiagramTool"));

		
		root.add(drwEntity);
		
		final PaletteDrawer drwLink = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
		drwLink.add(srv.getRegisteredTool("CREATE_ASSOCIATION"));
		drwLink.add(srv.getRegisteredTool("CREATE_AGGREGATION"));
		drwLink.add(srv.getRegisteredTool("CREATE_COMPOSITION"));
		drwLink.add(srv.getRegisteredTool("CREATE_NARY_ASSOCIATION"));
		drwLink.add(srv.getRegisteredTool("CREATE_SMARTGENERALIZATION"));
		drwLink.add(srv.getRegisteredTool("CREATE_ELEMENTIMPORT"));
		drwLink.add(srv.getRegisteredTool("InformationFlowDiagramTool"));
		drwLink.add(srv.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		drwLink.add(srv.getRegisteredTool("CREATE_PACKAGEIMPORT"));
		// Placed after the adds, but the effect is the same: the link drawer opens with the
		// default, structure and entity drawers.
		drwLink.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		root.add(drwLink);

		// The assigned-dependency tool acts as the switch for the analyst drawer: when it is not
		// registered, none of the seven dependency tools are offered, and when it is, the other
		// six are added without their own check.
		final PaletteEntry dependencyAssignedTool = srv.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		
		if (dependencyAssignedTool!=null) {
			final PaletteDrawer drwAnalyst = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
			// It stays collapsed until the user opens it, like the common and drawing drawers.
			drwAnalyst.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
			drwAnalyst.add(srv.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
			root.add(drwAnalyst);
		}
		
		final PaletteDrawer drwCommentGroups = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
		drwCommentGroups.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		drwCommentGroups.add(srv.getRegisteredTool("CREATE_NOTE"));
		drwCommentGroups.add(srv.getRegisteredTool("CREATE_CONSTRAINT"));
		drwCommentGroups.add(srv.getRegisteredTool("CREATE_DEPENDENCY"));
		drwCommentGroups.add(srv.getRegisteredTool("CREATE_TRACEABILITY"));
		drwCommentGroups.add(srv.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
		drwCommentGroups.add(srv.getRegisteredTool("MigrationDiagramTool"));
		root.add(drwCommentGroups);
		
		
		// This drawer is built with the label-only constructor, so it has no icon argument, and
		// its label comes from a key outside the PALETTE_ set.
		final PaletteDrawer drwDrawingGroups = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
		drwDrawingGroups.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_TEXT"));
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_NOTE"));
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_IMAGE"));
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		drwDrawingGroups.add(srv.getRegisteredTool("CREATE_DRAWING_LINE"));
		// It is added last, so it sits at the bottom of the palette.
		root.add(drwDrawingGroups);
	}
}
