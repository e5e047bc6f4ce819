/*
 * Creates an organization diagram from the diagram creation wizard and declares which element type
 * the wizard produces. Inside one transaction, actionPerformed builds the stereotyped diagram
 * through the shared createDiagram helper and replaces its default name with the wizard's name. It
 * then stores the description, shows a BpmOrganizationParticipant owner on the diagram, and opens
 * the editor before committing. getCreatedElementType describes the same stereotype on the
 * StaticDiagram metaclass.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram.organization;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.handler.diagram.BpmDiagramWizardContributor;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class OrganizationDiagramWizardContributor extends BpmDiagramWizardContributor {
    
    @Override
    public AbstractDiagram actionPerformed(ModelElement diagramOwner, String diagramName,
            String diagramDescription) {
        IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
        IDiagramService diagramService = BPMArchitectModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();
        // If createDiagram returns null, the setName call below throws. The exception is printed,
        // the transaction closes without a commit, and the method returns null.
        try(ITransaction transaction = session.createTransaction("")){
            IStyleHandle style = diagramService.getStyle(getStyle());
            StaticDiagram diagram = createDiagram(diagramOwner, "OrganizationDiagram", style);

            // The user's name overrides the owner-plus-type name that createDiagram set.
            diagram.setName(diagramName);
            // The description goes into the element's description note, identified by the
            // ModelerModule module name and the Infrastructure.ModelElement type.
            diagram.putNoteContent("ModelerModule", "Infrastructure.ModelElement", "description",
                    diagramDescription);

            // Unmask the organization participant
            if (diagramOwner.isStereotyped("BPMCore", "BpmOrganizationParticipant")) {
                try (IDiagramHandle rep = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService()
                        .getDiagramHandle(diagram)) {
                    rep.unmask(diagramOwner, 0, 0);
                    rep.save();
                    rep.close();
                }
            }

            // The editor is opened while the transaction is still open, before the commit below.
            BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);

            transaction.commit();
            return diagram;
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
        
    }
    
    @Override
    public ElementDescriptor getCreatedElementType()
    {
        IModuleContext moduleContext = getModule().getModuleContext();
        
        MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
        MClass mClass = metamodel.getMClass(StaticDiagram.class);
        IMetamodelExtensions extensions = moduleContext.getModelingSession().getMetamodelExtensions();
        
        Stereotype stereotype = extensions.getStereotype("BPMArchitect", "OrganizationDiagram", mClass); 
        // The descriptor is null when the BPMArchitect profile defines no OrganizationDiagram
        // stereotype for static diagrams.
        return stereotype != null ? new ElementDescriptor(mClass, stereotype) : null;
    }
    
}
