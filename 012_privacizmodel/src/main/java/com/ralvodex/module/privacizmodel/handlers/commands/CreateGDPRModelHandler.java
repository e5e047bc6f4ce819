/*
 * Turns a newly created model into a GDPR workspace. postConfigureElement renames the model, adds
 * a data-processing collaboration to the model's first business folder, creates a viewpoint on the
 * model and attaches three new GDPR views to it: functional, technical and risk. initDiagram then
 * handles one view at a time: it names and styles the view, places the collaboration on it, opens
 * it in an editor and adjusts label positions. Finally all three views are navigated to.
 */
package com.ralvodex.module.privacizmodel.handlers.commands;

import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businesscollaboration.DataProcessing;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRFunctionalDiagram;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRRiskDiagram;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRTechnicalDiagram;
import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.editor.IEditionService;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.standard.ElementCreationStandardHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.archimate.metamodel.core.structure.folder.BusinessFolder;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateGDPRModelHandler extends ElementCreationStandardHandler {

    /**
     * Style applied to the created GDPR diagrams.
     */
    private static final IStyleHandle DIAGRAM_STYLE = PrivacizModelModule.getInstance().getModuleContext()
            .getModelioServices().getDiagramService().getStyle("GDPR");

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Adds no condition of its own; the result is exactly the inherited check.
        if (!super.accept(selectedElements, module)) {
            return false;
        }

        return true;
    }

    @Override
    protected void postConfigureElement(MObject newElement, IModule module) {
        final IModuleContext moduleContext = module.getModuleContext();
        // The inherited configuration runs first, and only then is the new element treated as a
        // Model; the cast fails for any other element type.
        super.postConfigureElement(newElement, module);
        Model model = ((Model) newElement);

        // Rename model
        model.setName(Messages.getString("CreateGDPRmodelHandler.model.label"));

        // Create Data processing business collaboration
        BusinessCollaboration dataProcessing = DataProcessing
                .create(ModelingSessionRegistry.getSession(model))
                .getElement();

        // The collaboration goes into the first business folder of the model, and get(0) throws if
        // the model has none.
        dataProcessing.setOwnerFolder((Folder) model.getFolder(BusinessFolder.class).get(0));
        // Named with the localized label of the DataProcessing stereotype.
        dataProcessing.setName(moduleContext.getI18nSupport().getLabel(DataProcessing.MdaTypes.STEREOTYPE_ELT));

        // Create viewpoint
        final IUmlModel factory = moduleContext.getModelingSession().getModel();
        // Created through the generic factory by metaclass name, which is why the result is cast
        // to ViewPoint.
        ViewPoint vp = (ViewPoint) factory.createElement("Archimate.ViewPoint");
        vp.setName(Messages.getString("CreateGDPRmodelHandler.viewpoint.label"));

        // Set the model as the context of the viewpoint
        vp.setContext(model);
        vp.setProject(model.getProject());

        // Cleaning viewpoint
        for (ArchimateView d : new ArrayList<>(vp.getProduct(ArchimateView.class))) {
            // Deletes over a copy of the product list, so removing views does not change the list
            // being iterated.
            d.delete();
        }

        // Create Personal data functional diagram
        ArchimateView functionalDiagram = GDPRFunctionalDiagram.create(ModelingSessionRegistry.getSession(model))
                .getElement();
        // Each new GDPR view is linked to the viewpoint as its origin.
        functionalDiagram.setOrigin(vp);

        // Create Personal data technical diagram
        ArchimateView technicalDiagram = GDPRTechnicalDiagram.create(ModelingSessionRegistry.getSession(model))
                .getElement();
        technicalDiagram.setOrigin(vp);

        // Create Personal data Risk checking diagram
        ArchimateView riskDiagram = GDPRRiskDiagram.create(ModelingSessionRegistry.getSession(model)).getElement();
        riskDiagram.setOrigin(vp);

        // Unmasking elements and setting up diagram
        initDiagram(riskDiagram, dataProcessing, moduleContext);
        initDiagram(technicalDiagram, dataProcessing, moduleContext);
        initDiagram(functionalDiagram, dataProcessing, moduleContext);

        // Navigate on all diagrams
        moduleContext.getModelioServices().getNavigationService()
                .fireNavigate(Arrays.<MObject> asList(riskDiagram, technicalDiagram, functionalDiagram));
    }

    /**
     * Names the view after the localized label of its first stereotype, so the view needs at least
     * one stereotype. A first diagram handle sets the style, unmasks the central element at (100,
     * 100) and saves; a second handle then repositions labels.
     */
    private void initDiagram(ArchimateView diagram, MObject centralElement, IModuleContext moduleContext) {
        diagram.setName(moduleContext.getI18nSupport().getLabel(diagram.getExtension().get(0)));

        final IModelioServices modelioServices = moduleContext.getModelioServices();
        final IDiagramService diagramService = modelioServices.getDiagramService();

        // Errors while styling or unmasking are only logged, and the finally block opens the
        // editor whether or not they occurred.
        try (IDiagramHandle diagramHandler = diagramService.getDiagramHandle(diagram)) {
            // Setting up the diagram style
            diagramHandler.getDiagramNode().setStyle(DIAGRAM_STYLE);

            // Unmasking concept
            diagramHandler.unmask(centralElement, 100, 100);
            diagramHandler.save();
        } catch (Exception e) {
            moduleContext.getLogService().error(e);
        } finally {
            IEditionService editionService = modelioServices.getEditionService();
            editionService.openEditor(diagram);
        }

        // Second pass: for each top-level node, any label child whose top-left corner matches the
        // node's is moved below the node.
        try (IDiagramHandle diagramHandler = diagramService.getDiagramHandle(diagram)) {

            for (IDiagramNode node : diagramHandler.getDiagramNode().getNodes()) {
                Rectangle boxBounds = node.getBounds();

                for (IDiagramNode label : node.getNodes(IDiagramNode.Role.LABEL)) {
                    Rectangle labelBounds = label.getBounds();

                    // For example, take a node at (100, 100), 80 wide and 40 high, with a label at
                    // (100, 100) that is 60 wide. The node moves to x 130 (the label's centre),
                    // keeping y 100. The label moves to x 100 + 40 = 140 and y 140 (the box's
                    // bottom). Both use bounds read before the move.
                    if (boxBounds.x == labelBounds.x && boxBounds.y == labelBounds.y) {
                        node.setLocation(labelBounds.getCenter().x, boxBounds.y);
                        label.setLocation(labelBounds.x + boxBounds.width / 2, boxBounds.getBottomLeft().y);
                    }
                }
                // Saves after each top-level node, including nodes where no label was moved.
                diagramHandler.save();
            }

        } catch (Exception e) {
            // Layout failures are only logged, and the view keeps whatever was last saved.
            moduleContext.getLogService().error(e);
        }

    }
}
