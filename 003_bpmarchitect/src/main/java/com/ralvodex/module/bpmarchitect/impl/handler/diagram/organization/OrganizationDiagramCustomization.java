/*
 * Replaces the organization diagram palette with drawers built from tools registered in Modelio's
 * diagram service. keepBasePalette returns false, so the standard palette is dropped. fillPalette
 * then adds, in display order, a selection drawer, a box drawer, a link drawer, an optional
 * analyst drawer, an annotation drawer and a drawing drawer. The first three start open and the
 * rest start closed.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram.organization;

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
 * Diagram customization for Organization diagrams.
 * <p>
 * Defines the palette's content.
 * </p>
 */
public class OrganizationDiagramCustomization extends DefaultDiagramCustomizer {
    @Override
    public boolean keepBasePalette() {
        // Returning false means only the drawers added in fillPalette appear on the palette.
        return false;
    }

    @Override
    public void fillPalette(final PaletteRoot paletteRoot) {
        // Every tool except the two GEF selection tools is fetched by its registered id from this
        // service. Each drawer holds whatever entry the registry returns for each id.
        IDiagramService toolRegistry = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

        // The common drawer carries just the selection and marquee tools, which are created
        // directly from GEF rather than taken from the registry.
        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        paletteRoot.add(commonGroup);

        PaletteDrawer actorGroup = new PaletteDrawer(Messages.getString("PALETTE_Box"), null);
        actorGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        actorGroup.add(toolRegistry.getRegisteredTool("BpmActorDiagramTool"));
        actorGroup.add(toolRegistry.getRegisteredTool("BpmRoleDiagramTool"));
        actorGroup.add(toolRegistry.getRegisteredTool("BpmBusinessUniteDiagramTool"));
        paletteRoot.add(actorGroup);

        // The link drawer holds eight tools: three module ids followed by five CREATE_ ids.
        // CREATE_DEPENDENCY appears again in the closed annotation drawer, so the same tool can be
        // reached from both drawers.
        PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null);
        linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        linkGroup.add(toolRegistry.getRegisteredTool("AssumesDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("ResponsibleDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("ParticipantDecompositionDiagramTool"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOW"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_GENERALIZATION"));
        linkGroup.add(toolRegistry.getRegisteredTool("CREATE_COMMUNICATIONLINK"));
        paletteRoot.add(linkGroup);

        // The analyst drawer is built only when CREATE_DEPENDENCYASSIGNED is registered. That one
        // lookup gates all seven entries, and the other six ids are added without a check of their
        // own.
        PaletteEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        if (entry != null) {
            PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            // Starts closed, like the annotation and drawing drawers below.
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

        // Annotation tools, such as notes, constraints, traceability and diagram links, sit in a
        // closed drawer labelled by the PALETTE_Common message.
        PaletteDrawer annotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        annotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_ELEMENTREALIZATION"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        paletteRoot.add(annotationGroup);

        // Unlike the other drawers, this one is created without the icon argument.
        PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("PALETTE_Drawing"));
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
