/*
 * Shared base for the module's diagram creation wizards. It reads the diagram style from the
 * contributor parameters and builds a stereotyped static diagram under an owner, applies that
 * style, and for activity owners shows the owner on the new diagram.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MStatus;

public abstract class BpmDiagramWizardContributor extends AbstractDiagramWizardContributor {
    /**
     * Get the style to use from the contributor's parameters map.
     * 
     * @return the style id
     */
    protected String getStyle() {
        // Returns null when no "style" parameter is set, and a value that is not a String fails
        // the cast.
        return (String) getParameters().get("style");
    }

    @Override
    public void dispose() {
        // nothing to do.
    }

    protected StaticDiagram createDiagram(ModelElement owner, String diagramType, IStyleHandle style) {
        try {
            IModuleContext moduleContext = BPMArchitectModule.getInstance().getModuleContext();
            IModelingSession session = moduleContext.getModelingSession();
            // The default name joins the owner name and the localized diagramType. The stereotype
            // is looked up by that same diagramType in the BPMArchitect profile, for the
            // StaticDiagram metaclass.
            StaticDiagram newElement = session.getModel().createStaticDiagram(
                    owner.getName() + " " + Messages.getString(diagramType), 
                    owner,
                    session.getMetamodelExtensions().getStereotype("BPMArchitect", diagramType, owner.getMClass().getMetamodel()
                            .getMClass(StaticDiagram.class)));
            try(IDiagramHandle diagramHandler = moduleContext.getModelioServices().getDiagramService().getDiagramHandle(newElement);){
                diagramHandler.getDiagramNode().setStyle(style);
                
                diagramHandler.save();
                diagramHandler.close();
            }
            // A second handle is opened after the first has been saved and closed. Only an
            // Activity owner is unmasked, at the diagram's top-left corner.
            try(IDiagramHandle rep = moduleContext.getModelioServices().getDiagramService().getDiagramHandle(newElement);){
                // unmask activity
                if (owner instanceof Activity) {
                    rep.unmask(owner, 0, 0);
                    rep.save();
                }
            }
            return newElement;
        } catch (Exception e) {
            e.printStackTrace();
        }
    // Any failure is printed and yields null, so callers must expect a null diagram.
    return null;
    }

    protected boolean checkCanCreateIn(ModelElement owner) {
        MStatus status = owner.getStatus();
        // Creation is allowed in a modifiable owner, or in a CMS node whose status is CMS managed.
        return status.isModifiable()
                || (owner.getMClass().isCmsNode() && status.isCmsManaged());
    }
}
