/*
 * Adds a BPMN collaboration under the selected element, together with a collaboration diagram, as
 * one module command. accept enables the command only when the first selected element carries the
 * BPMCore BusinessArchitecture or BpmMacroProcess stereotype, or is a BpmnProcess. actionPerformed
 * then relies on that first element: a namespace becomes the collaboration's owner, while a
 * process becomes its defined process and is shown on the new diagram. All model changes run in
 * one transaction, and navigation to the new collaboration is fired only after the commit.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.command;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmncollaboration.BpmCollaboration;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BpmCollaborationCommand extends DefaultModuleCommandHandler {
    
    
    @Override
    public boolean accept(List<MObject> selectedElements,
            IModule module) {
        // accept if the default accept method returns true

        if(!super.accept(selectedElements, module)){
            return false;
        }

        // Only the first selected element is examined, so an empty selection or a first element
        // that is not a ModelElement disables the command.
        if (selectedElements.size()>0 && selectedElements.get(0) instanceof ModelElement){
            ModelElement element = (ModelElement)selectedElements.get(0);
            if (element.isStereotyped("BPMCore", "BusinessArchitecture")) {
                return true;
            }
            if (element.isStereotyped("BPMCore", "BpmMacroProcess")) {
                return true;
            }
            if (element instanceof BpmnProcess) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void actionPerformed(List<MObject> selectedElements,
            IModule module) {
        IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        // The try-with-resources closes the transaction on every path. An exception thrown before
        // commit leaves the changes uncommitted, and the exception is only printed.
        try(ITransaction transaction = session.createTransaction("bpmarchitect")) {

            BpmCollaboration proxy = BpmCollaboration.create();
            // create a CollaborationDiagram diagram
            BpmnCollaboration collaboration = proxy.getElement();
            BpmnProcessCollaborationDiagram collaborationDiagram = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnCollaborationDiagram();
            collaborationDiagram.setName("Collaboration Diagram");
            // The collaboration is the diagram's origin. The process branch below takes the first
            // diagram in the collaboration's product list and expects it to be this one.
            collaborationDiagram.setOrigin(collaboration);


            // This check runs first, so an element that is both a NameSpace and a BpmnProcess is
            // treated as a namespace owner.
            if(selectedElements.get(0) instanceof NameSpace) {
                NameSpace parent = (NameSpace)selectedElements.get(0);
                proxy.getElement().setOwner(parent); 
            } else if (selectedElements.get(0) instanceof BpmnProcess){
                BpmnProcess parent = (BpmnProcess)selectedElements.get(0);
                proxy.getElement().setDefinedProcess(parent); 

                // unmask the process on the diagram
                AbstractDiagram diagram = proxy.getElement().getProduct().get(0);
                try (IDiagramHandle h = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram) ) {
                    // The process is unmasked at the top-left corner. When the first returned
                    // graphic is a node, it is resized to 500 by 200, covering the area from (0,0)
                    // to (500,200).
                    List<IDiagramGraphic> graphics = h.unmask(parent, 0, 0);
                    if (graphics.size() > 0 && graphics.get(0) instanceof IDiagramNode) {
                        IDiagramNode node = (IDiagramNode)graphics.get(0);
                        node.setBounds(new Rectangle(0, 0, 500, 200));
                    }
                    h.save();
                }
            }
            
            // create a default name
            model.getDefaultNameService().setDefaultName(proxy.getElement(), module.getModuleContext().getI18nSupport().getString(getParameter("name")));
    
            // commit the transaction
            transaction.commit();
    
            // activate model navigation
            BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(proxy.getElement());
        } catch (Exception e) {
            e.printStackTrace();
        };
    }
}
