/*
 * Builds the complete tool palette for one diagram kind and replaces the base palette, because
 * keepBasePalette returns false. fillPalette gets the diagram service through the module
 * singleton. It then appends drawers to the root in a fixed order: selection, structure, business
 * elements, links, an optional analyst drawer, common annotations and drawing shapes. Each tool is
 * looked up in the registry by its string id, and drawer titles come from Messages keys. The first
 * four drawers start open and the rest start closed.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class TogafBusinessFootPrintDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(final PaletteRoot root) {
        // The service is fetched on every call through the module singleton, so MAFCoreModule must
        // already hold its module context when the palette is filled.
        final IDiagramService diagramRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();

        // Drawers appear in the order they are added to root, so moving an add call moves the
        // drawer. The null second argument gives the drawer no icon.
        final PaletteDrawer defaultGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        defaultGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // The selection and marquee entries are built directly from GEF classes rather than looked
        // up by id.
        defaultGroup.add(new SelectionToolEntry());
        defaultGroup.add(new MarqueeToolEntry());
        root.add(defaultGroup);

        final PaletteDrawer StructureGroup = new PaletteDrawer(Messages.getString("PALETTE_Structure"), null);
        StructureGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // getRegisteredTool finds a tool by the exact id string it was registered under, so a
        // renamed or mistyped id does not find the tool.
        StructureGroup.add(diagramRegistry.getRegisteredTool("TogafOrganizationUnitDiagramTool"));
        root.add(StructureGroup);

        final PaletteDrawer BusinessElementsGroup = new PaletteDrawer(Messages.getString("PALETTE_BusinessElements"),
                null);
        BusinessElementsGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        BusinessElementsGroup.add(diagramRegistry.getRegisteredTool("TogafFunctionDiagramTool"));
        BusinessElementsGroup.add(diagramRegistry.getRegisteredTool("TogafBusinessServiceDiagramTool"));
        BusinessElementsGroup.add(diagramRegistry.getRegisteredTool("TogafBusinessCapabilityDiagramTool"));
        root.add(BusinessElementsGroup);

        final PaletteDrawer LinkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
        LinkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // Link tools appear in this listed order. With eight entries this is the largest drawer in
        // this palette.
        LinkGroup.add(diagramRegistry.getRegisteredTool("ServiceProcessSupportDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("OwnerDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("ParticipatesDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("TogafConsumesDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("InformationFlowDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("ComponentRealizationDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));

        root.add(LinkGroup);

        // The analyst drawer is built only when the assigned-dependency lookup is non-null. That
        // one check covers all seven entries, and the other six ids are added without their own
        // check. When the lookup is null, the drawers run links, common, drawing.
        if (diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED") != null) {
            final PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // Closed at start, like the common and drawing drawers below, unlike the four drawers
            // above.
            AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
            root.add(AnalystGroup);
        }

        final PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_NOTE"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("MigrationDiagramTool"));
        root.add(AnnotationGroup);

        // Unlike the other drawers, this one uses the one-argument constructor and a dotted
        // message key.
        final PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
        DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        root.add(DrawingGroup);

    }
}
