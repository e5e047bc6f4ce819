/*
 * Replaces a diagram kind's base palette with a short one. It adds selection tools, an optional
 * analyst drawer, common annotation tools and drawing shapes, in that order. fillPalette gets the
 * diagram service through the module singleton and looks each tool up by string id. Unlike the
 * sibling customizers, it adds no structure, element or link drawers, and here the analyst drawer
 * starts open.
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

public class TogafDataSecurityDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(final PaletteRoot root) {
        final IDiagramService diagramRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();

        // Added first, so it appears at the top. Its selection and marquee entries are built from
        // GEF classes rather than looked up.
        final PaletteDrawer defaultGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        defaultGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        defaultGroup.add(new SelectionToolEntry());
        defaultGroup.add(new MarqueeToolEntry());
        root.add(defaultGroup);

        // The analyst drawer exists only when the assigned-dependency lookup is non-null, and that
        // single check covers all seven ids. When the lookup is null, the palette has three
        // drawers: default, common and drawing.
        if (diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED") != null) {
            final PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // Open at start, so this drawer and the default drawer are the two shown open; the two
            // after it start closed.
            AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            AnalystGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
            root.add(AnalystGroup);
        }

        // The common drawer holds the six annotation and traceability tools and starts closed.
        final PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_NOTE"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        AnnotationGroup.add(diagramRegistry.getRegisteredTool("MigrationDiagramTool"));
        root.add(AnnotationGroup);

        // Uses the one-argument constructor, so no icon argument is passed, and takes its title
        // from a dotted message key.
        final PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
        DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(diagramRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        root.add(DrawingGroup);

    }
}
