/*
 * Command handler that creates a BPM macro process under a selected business architecture element.
 * accept requires the base handler's check to pass and the first selected element to carry the
 * BPMCore BusinessArchitecture stereotype. actionPerformed creates the macro process and its BPMN
 * collaboration in a single transaction. In that transaction it adds a collaboration diagram for
 * the collaboration, puts the collaboration under the selected element and gives it a translated
 * default name. After the commit it navigates to the new collaboration.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.command;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.package_.BpmMacroProcess;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BpmMacroProcessCommand extends DefaultModuleCommandHandler {
	
	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
	  
	      // Verify that the handler can handle the selection
	      if (!super.accept(selectedElements, module)) {
	          // The base handler's checks apply first; a rejection there wins over the stereotype
	          // test.
	          return false;
	      }
	
	      // Verify that the first selected element is a business architecture
	      if ((selectedElements.size() > 0) && (selectedElements.get(0) instanceof ModelElement)) {
	    	final ModelElement root = (ModelElement) selectedElements.get(0);
	    	// The stereotype is matched by module name "BPMCore" and stereotype name
	    	// "BusinessArchitecture". Elements of any other kind leave the command unavailable.
	    	if( root.isStereotyped("BPMCore", "BusinessArchitecture")) {
	    		return true;
	    	}
	      }
	  
      	return false;
	}
	
	@Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		
        // Get Modelio services needed
        IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession(); 
        IUmlModel model = session.getModel();
        
        // All creations share this transaction, and try-with-resources closes it even when a step
        // throws.
        try(ITransaction t = session.createTransaction("bpmarchitect")) { 
        	
        	BpmMacroProcess macroProcess = BpmMacroProcess.create(); 
        	// The wrapper's underlying BPMN collaboration is the model element that is diagrammed,
        	// owned, named and navigated to.
        	BpmnCollaboration element = macroProcess.getElement();
        	
        	BpmnProcessCollaborationDiagram collaborationDiagram = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnCollaborationDiagram();
        	collaborationDiagram.setName("Collaboration Diagram");
        	// Setting the origin attaches the diagram to the new collaboration.
        	collaborationDiagram.setOrigin(element);
        	
            // The cast relies on accept having admitted only a stereotyped element as the first
            // selection.
            NameSpace owner =  (NameSpace) selectedElements.get(0);
            macroProcess.getElement().setOwner(owner);
            
        	// The command parameter "name" is an i18n key. Its translation is handed to the
        	// default name service, which names the collaboration.
        	model.getDefaultNameService().setDefaultName(macroProcess.getElement(), module.getModuleContext().getI18nSupport().getString(getParameter("name")));
          
            // Apply the transaction to make the creation effective in Modelio model
            t.commit();

            // Navigate the model to select and show the new created element
            BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(macroProcess.getElement());

        } catch (Exception e) {
        	// Any failure, including in the commit or the navigation, is only printed; the user
        	// sees no error dialog.
        	e.printStackTrace();
        }
	}
}
