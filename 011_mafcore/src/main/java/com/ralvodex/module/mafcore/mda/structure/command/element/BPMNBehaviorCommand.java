/*
 * Adds a BPMN behavior to a model element that has one of two MAFCore collaboration stereotypes,
 * filling it with a collaboration, a process and a diagram. accept decides whether the command is
 * offered for the current selection, and actionPerformed builds everything inside one transaction.
 * The diagram editor is opened before the commit, and the new diagram is selected in the model
 * tree after it. Any exception is printed, and the transaction is closed without a commit.
 */
package com.ralvodex.module.mafcore.mda.structure.command.element;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.bpmn.rootElements.BpmnBehavior;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BPMNBehaviorCommand extends DefaultModuleCommandHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base handler's check runs first, so the stereotypes are only tested when it accepts.
        if (super.accept(selectedElements, module) == false) {
            return false;
        }
        
        // Only the first selected element is examined. An empty selection, or a first element that
        // is not a ModelElement, yields false.
        if (selectedElements.size()>0 && selectedElements.get(0) instanceof ModelElement) {
            ModelElement e = (ModelElement)selectedElements.get(0);
        
            if (e.isStereotyped("MAFCore", "TogafApplicationCollaboration")) {
                return true;
            }
            if (e.isStereotyped("MAFCore", "TogafBusinessCollaboration")) {
                return true;
            }
        }

        return false;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // get the current model session
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();

        // Open a transaction (ie: "undoable operation") to create a new element
        try (ITransaction transaction = session.createTransaction("Create BPMNBehavior");) {
            // The element is created from the metaclass name fetched from the metamodel, then cast
            // back to BpmnBehavior.
            BpmnBehavior behaviour = (BpmnBehavior) model.createElement(MAFCoreModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(BpmnBehavior.class).getName());
            // accept checked only the stereotype, so this cast can fail. The resulting
            // ClassCastException is caught below, and commit is never reached.
            NameSpace nameSpace = (NameSpace) selectedElements.get(0);
            behaviour.setOwner(nameSpace);            
            
            // create a new BpmnCollaboration in the behavior
            BpmnCollaboration collaboration = model.createBpmnCollaboration();
            // The collaboration and the process are both owned directly by the new behavior.
            collaboration.setOwner(behaviour);
      
            BpmnProcess process = model.createBpmnProcess();
            process.setOwner(behaviour);
            
            // associate a diagram
            BpmnProcessCollaborationDiagram diagram = model.createBpmnProcessCollaborationDiagram();
            // The diagram is anchored to the process, not to the collaboration, through its
            // origin.
            diagram.setOrigin(process);
            
            // Open the diagram editor
            MAFCoreModule.getInstance().getModuleContext()
                    .getModelioServices()
                    .getEditionService()
                    .openEditor(diagram);
  
            // Commit the transaction
            transaction.commit();

            // Select the new diagram in model tree
            MAFCoreModule.getInstance().getModuleContext()
           .getModelioServices().getNavigationService().fireNavigate(diagram);
            
            
        } catch (Exception e) {
            // The transaction is closed automatically
            e.printStackTrace();
        }
    }

}
