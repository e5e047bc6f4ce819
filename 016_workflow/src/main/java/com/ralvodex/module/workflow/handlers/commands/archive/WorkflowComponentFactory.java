/*
 * Builds a WorkflowComponent that bundles one or more workflow models, linking the component to
 * each workflow's state machine through a Manifestation it owns. Name and version are chosen
 * before any model change: a single workflow lends its own name and definition version, while
 * several get a generic name and version "1.0.0". The component is placed under the owner of the
 * first workflow's state machine, and all creation happens in one modeling transaction.
 */
package com.ralvodex.module.workflow.handlers.commands.archive;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.statik.Manifestation;

public class WorkflowComponentFactory {
	
	public static WorkflowComponent create(Collection<WorkflowModel> workflowDefs) {
		// Precondition: at least one workflow, since the first one supplies the owner and possibly
		// the name.
		if (workflowDefs.isEmpty())
			throw new IllegalArgumentException("no workflow in collection");

		var compName = "";
		var compVersion = "";
		// Example: one workflow named W gives the localized single-workflow name built from W and
		// W's definition version; three workflows give the generic name and "1.0.0".
		if (workflowDefs.size() == 1) {
			var firstWorkflowDef = workflowDefs.iterator().next().getProxy();
			compName = Messages.getString("WorkflowComponent.defaultName.1", firstWorkflowDef.getElement().getName());
			compVersion = firstWorkflowDef.getWorkflowDefinitionVersion();
		} else {
			compName = Messages.getString("WorkflowComponent.defaultName.n");
			compVersion = "1.0.0";
		}

		// The owner comes from whichever workflow the collection iterates first; a missing owner
		// throws here, before the transaction is opened.
		var owner = Objects.requireNonNull(workflowDefs.iterator().next().getStateMachine().getOwner());

		String workflowNames = workflowDefs.stream()
					.map(wd -> wd.getStateMachine().toString())
					.collect(Collectors.joining(", "));


		IModelingSession modelingSession = WorkflowModule.getInstance().getModuleContext().getModelingSession();
		// The transaction is closed by try-with-resources, so an exception before commit leaves it
		// uncommitted; its label lists every state machine joined with ", ".
		try (ITransaction transaction = modelingSession.createTransaction("Create workflow component from " + workflowNames)) {
	        IUmlModel umlModel = modelingSession.getModel();

	        WorkflowComponent comp = WorkflowComponent.create();
	        comp.getElement().setName(compName);
	        comp.getElement().setOwner(owner);
	        comp.setComponentVersion(compVersion);
	        
	        for (var workflowModel : workflowDefs) {
	            StateMachine stateMachine = workflowModel.getProxy().getElement();
	            
				// One Manifestation per workflow, owned by the component and pointing at that
				// workflow's state machine.
				Manifestation manif = umlModel.createManifestation();
				manif.setOwner(comp.getElement());
				manif.setUtilizedElement(stateMachine);
	        }
	        
	        // The component is returned only after a successful commit.
	        transaction.commit();
	        return comp;
		}
	}
	
	
}
