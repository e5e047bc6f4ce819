/*
 * Builds the toolbox for solution concept diagrams by replacing the base palette with a fixed
 * sequence of GEF drawers. fillPalette gets the diagram service once from the module singleton.
 * For each group it creates a PaletteDrawer with a label, sets whether the drawer starts open or
 * closed, fills it with tools looked up by their registered id and appends it to the root. Drawers
 * appear in the toolbox in the order of the paletteRoot.add calls, and tools within a drawer in
 * the order they are added. The analyst drawer depends on one tool being registered; all other
 * drawers are always added.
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
 * Toolbox customization for the Solution Concept diagrams.
 */
public class TogafSolutionConceptDiagramCustomization extends DefaultDiagramCustomizer {

    /**
     * Returning false asks the customizer not to keep the default palette, so the toolbox holds
     * only the drawers built in fillPalette.
     */
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    /**
     * Adds nine drawers, eight of them unconditionally. The uppercase CREATE_ ids and the module's
     * own tool ids are resolved through the same diagram service, so each string must match an id
     * registered there exactly.
     */
    @Override
    public void fillPalette(final PaletteRoot paletteRoot) {

        // The service is fetched once and shared by every drawer below, instead of being looked up
        // again for each tool.
        IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

        {
            // Common
            PaletteDrawer paletteDrawer = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);  //$NON-NLS-1$
            // An open drawer shows its tools expanded when the diagram is shown. The selection and
            // marquee tools are plain GEF entries built here, not registered tools looked up from
            // the service.
            paletteDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            paletteDrawer.add(new SelectionToolEntry());
            paletteDrawer.add(new MarqueeToolEntry());
            paletteRoot.add(paletteDrawer);
        }

        {
            // System ApplicationComponent
            PaletteDrawer componentGroup = new PaletteDrawer(Messages.getString("PALETTE_System"), null); //$NON-NLS-1$
            // Tool ids are plain strings, so a misspelled id is not caught at compile time. The
            // null check further down shows that getRegisteredTool can return null for an id it
            // does not know.
            componentGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            componentGroup.add(diagramService.getRegisteredTool("SystemApplicationComponentDiagramTool"));                                                           //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("TogafSystemFederationDiagramTool"));                                                       //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("TogafEnterpriseSystemDiagramTool"));                                                           //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("TogafApplicationDiagramTool"));                                                                        //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("EntityApplicationComponentDiagramTool"));                                                          //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("InteractionApplicationComponentDiagramTool"));                                                     //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("ProcessApplicationComponentDiagramTool"));                                                         //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("ServiceApplicationComponentDiagramTool"));                                                         //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("PublicApplicationComponentDiagramTool"));                                                          //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("IntermediaryApplicationComponentDiagramTool"));                                                    //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("DataBaseApplicationComponentDiagramTool"));                                                        //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("UtilityApplicationComponentDiagramTool"));                                                         //$NON-NLS-1$
            componentGroup.add(diagramService.getRegisteredTool("TogafApplicationComponentInstanceDiagramTool"));
            paletteRoot.add(componentGroup);
        }

        {
            // Collaboration
            PaletteDrawer collaborationGroup = new PaletteDrawer("Collaboration", null); //$NON-NLS-1$
            // Unlike the other drawers, this label is a literal rather than a Messages key, so it
            // is not localized. No initial state is set, so GEF's default drawer state applies.
            collaborationGroup.add(diagramService.getRegisteredTool("TogafApplicationCollaborationDiagramTool"));                                                      //$NON-NLS-1$
            // A generic bindable instance tool sits next to the module's collaboration tool in the
            // same drawer.
            collaborationGroup.add(diagramService.getRegisteredTool("CREATE_BINDABLEINSTANCE"));  //$NON-NLS-1$
            paletteRoot.add(collaborationGroup);
        }

        {
            // Services
            PaletteDrawer servicesGroup = new PaletteDrawer(Messages.getString("PALETTE_Service"), null); //$NON-NLS-1$
            servicesGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            servicesGroup.add(diagramService.getRegisteredTool("TogafISServiceDiagramTool"));                                                                             //$NON-NLS-1$
            servicesGroup.add(diagramService.getRegisteredTool("TogafServiceContractDiagramTool"));                                                                         //$NON-NLS-1$
            servicesGroup.add(diagramService.getRegisteredTool("TogafISServiceOperationDiagramTool"));                                                                     //$NON-NLS-1$
            servicesGroup.add(diagramService.getRegisteredTool("TogafBusinessOperationDiagramTool"));                                                                   //$NON-NLS-1$
            servicesGroup.add(diagramService.getRegisteredTool("ProvidedServiceAccessDiagramTool"));                                                                  //$NON-NLS-1$
            servicesGroup.add(diagramService.getRegisteredTool("RequiredServiceAccessDiagramTool"));                                                                  //$NON-NLS-1$
            paletteRoot.add(servicesGroup);
        }

        {
            // Service Data
            PaletteDrawer dataGroup = new PaletteDrawer(Messages.getString("PALETTE_Data"), null); //$NON-NLS-1$
            dataGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            dataGroup.add(diagramService.getRegisteredTool("ServiceDataDiagramTool"));                                                                                    //$NON-NLS-1$
            dataGroup.add(diagramService.getRegisteredTool("ServiceDataFragmentDiagramTool"));                                                                                //$NON-NLS-1$
            // The data drawer mixes the module's service data tools with the generic attribute and
            // operation creation tools, so members can be added to service data from the same
            // drawer.
            dataGroup.add(diagramService.getRegisteredTool("CREATE_ATTRIBUTE"));                                                                              //$NON-NLS-1$
            dataGroup.add(diagramService.getRegisteredTool("CREATE_OPERATION"));                                                                              //$NON-NLS-1$
            paletteRoot.add(dataGroup);
        }

        {
            // Link
            PaletteDrawer linkGroup = new PaletteDrawer(Messages.getString("PALETTE_Link"), null); //$NON-NLS-1$
            linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            // Generic association, composition, connector and generalization links come first,
            // followed by the module's own link tools and then information flow node and element
            // import.
            linkGroup.add(diagramService.getRegisteredTool("CREATE_ASSOCIATION"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("CREATE_COMPOSITION"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("CREATE_CONNECTOR"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("CREATE_SMARTGENERALIZATION"));                                                                                   //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("TogafConsumesDiagramTool"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("ContractOfDiagramTool"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("InformationFlowDiagramTool"));                                                                               //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("ComponentRealizationDiagramTool"));
            linkGroup.add(diagramService.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));                                                      //$NON-NLS-1$
            linkGroup.add(diagramService.getRegisteredTool("CREATE_ELEMENTIMPORT"));
            paletteRoot.add(linkGroup);
        }

        // Example: if CREATE_DEPENDENCYASSIGNED is not registered, depEntry is null, the whole
        // block is skipped, and the toolbox goes straight from the Link drawer to the annotations
        // drawer. Only this first id is tested; the other six dependency ids below are added
        // without a check of their own.
        PaletteEntry depEntry = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        if (depEntry != null) {
            // Analyst
            PaletteDrawer analystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null); //$NON-NLS-1$
            // The analyst drawer starts collapsed, as do the annotations and drawings drawers
            // after it, so only the first drawers show expanded at first.
            analystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            // The same id is looked up again here rather than reusing depEntry, so it is resolved
            // twice through the service.
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));                                                  //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));                                             //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));                                             //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));                                               //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE"));                                                //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));                                               //$NON-NLS-1$
            analystGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));                                                //$NON-NLS-1$
            paletteRoot.add(analystGroup);
        }

        {
            // Annotations
            PaletteDrawer annotationsGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null); //$NON-NLS-1$
            annotationsGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            annotationsGroup.add(diagramService.getRegisteredTool("CREATE_NOTE"));
            annotationsGroup.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT"));                                                  //$NON-NLS-1$
            annotationsGroup.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY"));                                                  //$NON-NLS-1$
            annotationsGroup.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY"));                                                //$NON-NLS-1$
            annotationsGroup.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));                                        //$NON-NLS-1$
            // A module migration tool is grouped with the generic note, constraint, dependency,
            // traceability and diagram-link tools.
            annotationsGroup.add(diagramService.getRegisteredTool("MigrationDiagramTool"));                                        //$NON-NLS-1$
            paletteRoot.add(annotationsGroup);
        }

        {
            // Drawings
            PaletteDrawer drawingsGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing")); //$NON-NLS-1$
            drawingsGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_TEXT"));    //$NON-NLS-1$
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_NOTE"));    //$NON-NLS-1$
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_IMAGE"));   //$NON-NLS-1$
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));   //$NON-NLS-1$
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));    //$NON-NLS-1$
            drawingsGroup.add(diagramService.getRegisteredTool("CREATE_DRAWING_LINE"));    //$NON-NLS-1$
            // Added last, this drawer appears at the bottom of the toolbox.
            paletteRoot.add(drawingsGroup);
        }

    }

}
