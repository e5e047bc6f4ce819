/*
 * Builds the tool palette for one Modelio diagram type from GEF palette drawers, replacing the
 * base palette entirely. The framework asks keepBasePalette, which answers false, and calls
 * fillPalette, which appends drawers to the given PaletteRoot in the order they are meant to
 * appear. Every tool except selection and marquee is looked up by string id in the diagram service
 * reached through the TogafArchitectModule singleton, so each id must match one registered with
 * that service. The Analyst drawer is the only one added conditionally, when its first tool id
 * resolves.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.diagram.customization;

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
 * Holds no fields: each call to fillPalette fetches the service again and builds new drawer
 * objects.
 */
public class TogafBenefitsDiagramCustomization extends DefaultDiagramCustomizer {
	/**
	 * Answering false means the base palette is not kept, so the diagram offers only the drawers
	 * that fillPalette adds.
	 */
	@Override
	public boolean keepBasePalette() {
		return false;
	}

	/**
	 * Appends eight drawers to viewContent, or seven when the Analyst tools are absent; a
	 * PaletteRoot shows its children in insertion order, so the order of the add calls is the
	 * order the user sees.
	 */
	@Override
	public void fillPalette(PaletteRoot viewContent) {

		// Reached through the module singleton, so this needs the module to be started with a
		// context; this one service resolves every id in the method.
		final IDiagramService toolRegistry = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

		// Drawer labels come from Messages by key, so the visible text depends on the bundle; the
		// null argument gives the drawer no icon.
		PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null); //$NON-NLS-1$
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Selection and marquee entries are created directly instead of looked up, so this drawer
		// does not depend on any registered tool.
		commonGroup.add(new SelectionToolEntry());
		commonGroup.add(new MarqueeToolEntry());
		viewContent.add(commonGroup);

		// No initial state is set here or on the collaboration drawer, so both keep
		// PaletteDrawer's default.
		PaletteDrawer systemGroup = new PaletteDrawer(Messages.getString("PALETTE_System"), null); //$NON-NLS-1$
		// SystemApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("SystemApplicationComponentDiagramTool"));
		// TogafSystemFederation
		systemGroup.add(toolRegistry.getRegisteredTool("TogafSystemFederationDiagramTool"));
		// TogafEnterpriseSystem
		systemGroup.add(toolRegistry.getRegisteredTool("TogafEnterpriseSystemDiagramTool"));
		// TogafApplication
		systemGroup.add(toolRegistry.getRegisteredTool("TogafApplicationDiagramTool"));
		// EntityApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("EntityApplicationComponentDiagramTool"));
		// InteractionApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("InteractionApplicationComponentDiagramTool"));
		// ProcessApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("ProcessApplicationComponentDiagramTool"));
		// ServiceApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("ServiceApplicationComponentDiagramTool"));
		// PublicApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("PublicApplicationComponentDiagramTool"));
		// IntermediaryApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("IntermediaryApplicationComponentDiagramTool"));
		// DataBaseApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("DataBaseApplicationComponentDiagramTool"));
		// UtilityApplicationComponent
		systemGroup.add(toolRegistry.getRegisteredTool("UtilityApplicationComponentDiagramTool"));
		// TogafApplicationComponentInstance
		systemGroup.add(toolRegistry.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));
		viewContent.add(systemGroup);

		// The label is a fixed string, not a Messages key, so this drawer title reads the same in
		// every locale.
		PaletteDrawer collGroup = new PaletteDrawer("Collaboration", null); //$NON-NLS-1$
		// TogafApplicationCollaboration
		collGroup.add(toolRegistry.getRegisteredTool("TogafApplicationCollaborationDiagramTool"));
		// Capitalised ids without the DiagramTool suffix are mixed with suffixed ones here; all go
		// through the same string lookup, so a mistyped id is not caught at compile time.
		collGroup.add(toolRegistry.getRegisteredTool("CREATE_BINDABLEINSTANCE"));

		viewContent.add(collGroup);

		// Opens expanded and lists the service, contract and operation tools before the provided
		// and required access tools.
		PaletteDrawer ServiceGroup = new PaletteDrawer(Messages.getString("PALETTE_Service"), null); //$NON-NLS-1$
		ServiceGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// TogafISService
		ServiceGroup.add(toolRegistry.getRegisteredTool("TogafISServiceDiagramTool"));
		// TogafServiceContract
		ServiceGroup.add(toolRegistry.getRegisteredTool("TogafServiceContractDiagramTool"));
		// TogafISServiceOperation
		ServiceGroup.add(toolRegistry.getRegisteredTool("TogafISServiceOperationDiagramTool"));
		// TogafBusinessOperation
		ServiceGroup.add(toolRegistry.getRegisteredTool("TogafBusinessOperationDiagramTool"));
		// ProvidedServiceAccess
		ServiceGroup.add(toolRegistry.getRegisteredTool("ProvidedServiceAccessDiagramTool"));
		// RequiredServiceAccess
		ServiceGroup.add(toolRegistry.getRegisteredTool("RequiredServiceAccessDiagramTool"));
		viewContent.add(ServiceGroup);

		PaletteDrawer DataGroup = new PaletteDrawer(Messages.getString("PALETTE_Data"), null); //$NON-NLS-1$
		DataGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// ServiceData
		DataGroup.add(toolRegistry.getRegisteredTool("ServiceDataDiagramTool"));
		// ServiceDataFragment
		DataGroup.add(toolRegistry.getRegisteredTool("ServiceDataFragmentDiagramTool"));
		// Generic attribute and operation tools follow the two service-data tools in the same
		// drawer.
		DataGroup.add(toolRegistry.getRegisteredTool("CREATE_ATTRIBUTE"));
		DataGroup.add(toolRegistry.getRegisteredTool("CREATE_OPERATION"));
		viewContent.add(DataGroup);

		// Opens expanded; four generic link ids come first, then four suffixed link tools, then
		// two more generic ids.
		PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null); //$NON-NLS-1$
		linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ASSOCIATION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_COMPOSITION"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_CONNECTOR"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_SMARTGENERALIZATION"));
		// TogafConsumes
		linkGroup.add(toolRegistry.getRegisteredTool("TogafConsumesDiagramTool"));
		// ContractOf
		linkGroup.add(toolRegistry.getRegisteredTool("ContractOfDiagramTool"));
		// InformationFlow
		linkGroup.add(toolRegistry.getRegisteredTool("InformationFlowDiagramTool"));
		// ComponentRealization
		linkGroup.add(toolRegistry.getRegisteredTool("ComponentRealizationDiagramTool"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
		linkGroup.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTIMPORT"));
		viewContent.add(linkGroup);

		// Analyst drawer only when its tools are registered
		PaletteEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
		// Only CREATE_DEPENDENCYASSIGNED is tested, and its presence stands for the other six
		// dependency ids; inside the block every id, that one included, is looked up again rather
		// than reusing entry. Example: if the service returns null for that id, the Analyst drawer
		// is skipped and the annotation drawer follows the link drawer directly.
		if (entry != null) {
			PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null); //$NON-NLS-1$
			// Starts collapsed; its seven dependency tools show only once the user opens it.
			AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
			AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
			viewContent.add(AnalystGroup);
		}

		// Labelled by the PALETTE_Common key; holds note, constraint, dependency, traceability and
		// diagram-link tools, and starts collapsed.
		PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null); //$NON-NLS-1$
		AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
		AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
		// The only suffixed id in this drawer, appended after the five generic ones.
		AnnotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));

		viewContent.add(AnnotationGroup);

		// last drawer
		PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
		// Built with the one-argument constructor, a label with no icon argument.
		DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);

		// This drawer starts closed, like the annotation and Analyst drawers.
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));

		// Added last, so it sits at the bottom of the palette; any drawer added after this call
		// would appear below it.
		viewContent.add(DrawingGroup);
	}

}
