/*
 * Builds the complete palette for one diagram kind and replaces the base palette, because
 * keepBasePalette returns false. fillPalette gets the diagram service through the module
 * singleton. It then appends drawers in a fixed order: selection, containers, process elements,
 * actors and roles, links, an optional analyst drawer, common annotations and drawing shapes. Each
 * tool is looked up by string id in the registry, and titles come from Messages keys. The first
 * five drawers start open and the rest start closed.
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

public class TogafEventDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(final PaletteRoot root) {
        // The service is fetched on every call through the module singleton, so the module context
        // must already be set when the palette is filled.
        final IDiagramService diagramRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();

        // Drawers show in the order they are added to root. The null argument leaves each drawer
        // without an icon.
        final PaletteDrawer defaultGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        defaultGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // The selection and marquee entries come straight from GEF classes, not from the tool
        // registry.
        defaultGroup.add(new SelectionToolEntry());
        defaultGroup.add(new MarqueeToolEntry());
        root.add(defaultGroup);

        // The container drawer holds three tools. TogafOrganizationUnitDiagramTool also sits in
        // the footprint customizer's structure drawer, so one registered tool can be listed in
        // several palettes.
        final PaletteDrawer ContainerGroup = new PaletteDrawer(Messages.getString("PALETTE_Container"), null);
        ContainerGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ContainerGroup.add(diagramRegistry.getRegisteredTool("BusinessOrganizationDomainDiagramTool"));
        ContainerGroup.add(diagramRegistry.getRegisteredTool("MacroProcessusDiagramTool"));
        ContainerGroup.add(diagramRegistry.getRegisteredTool("TogafOrganizationUnitDiagramTool"));
        root.add(ContainerGroup);

        // The process drawer lists its four tools in this order, which is the order they appear in
        // the drawer.
        final PaletteDrawer ProcessGroup = new PaletteDrawer(Messages.getString("PALETTE_Process"), null);
        ProcessGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ProcessGroup.add(diagramRegistry.getRegisteredTool("TogafProcessDiagramTool"));
        ProcessGroup.add(diagramRegistry.getRegisteredTool("TogafBusinessCollaborationDiagramTool"));
        ProcessGroup.add(diagramRegistry.getRegisteredTool("TogafEventDiagramTool"));
        ProcessGroup.add(diagramRegistry.getRegisteredTool("TogafProductDiagramTool"));
        root.add(ProcessGroup);

        // Holds the same four actor and role ids, in the same order, as the drawer the use-case
        // customizer inserts into its kept base palette.
        final PaletteDrawer ActorGroup = new PaletteDrawer(Messages.getString("PALETTE_Actor_Role"), null);
        ActorGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafExternalActorDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafInternalActorDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafExternalRoleDiagramTool"));
        ActorGroup.add(diagramRegistry.getRegisteredTool("TogafInternalRoleDiagramTool"));
        root.add(ActorGroup);

        // Four of these link ids also appear in the footprint link drawer, but in a different
        // order. InitiatorDiagramTool appears only here.
        final PaletteDrawer LinkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
        LinkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        LinkGroup.add(diagramRegistry.getRegisteredTool("ParticipatesDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("InitiatorDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("OwnerDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("TogafConsumesDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("InformationFlowDiagramTool"));
        LinkGroup.add(diagramRegistry.getRegisteredTool("CREATE_PACKAGEIMPORT"));
        root.add(LinkGroup);

        // Built only when the assigned-dependency lookup is non-null, and that one check gates all
        // seven entries. When the lookup is null, the links drawer is followed directly by the
        // common drawer.
        if (diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED") != null) {
            final PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // Closed at start, unlike the five drawers above it.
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

        // The common drawer holds the same six annotation and traceability ids as the sibling
        // customizers and starts closed.
        final PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_NOTE"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("MigrationDiagramTool"));
        root.add(AnnotationGroup);

        // Uses the one-argument constructor, so no icon is passed, and takes its title from a
        // dotted message key.
        final PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
        DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        root.add(DrawingGroup);

    }
}
