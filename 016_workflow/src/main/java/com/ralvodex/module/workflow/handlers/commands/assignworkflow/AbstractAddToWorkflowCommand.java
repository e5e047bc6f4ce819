/*
 * Base for commands that put selected model elements under a workflow; subclasses supply accept.
 * allowedWorkflows computes the candidate workflows, isActiveFor enables the command when every
 * element is modifiable and at least one candidate exists, and actionPerformed shows
 * AddToWorkflowDialog with those candidates. On OK, each selected element gets its own
 * WorkflowAssignment in the chosen workflow's first state, with a history holding one Assigned
 * entry.
 */
package com.ralvodex.module.workflow.handlers.commands.assignworkflow;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.window.Window;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.standard.ElementCreationStandardHandler;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Command that assigns selected elements to a workflow.
 *
 */
public abstract class AbstractAddToWorkflowCommand extends ElementCreationStandardHandler {

    /**
     * A workflow qualifies only if it allows subscription, applies to every selected element and
     * is not already assigned to any of them; one failing element excludes it. Example: with A
     * already on W and B free, W is rejected for the pair A, B. An empty selection keeps every
     * subscribable workflow.
     */
    protected Stream<WorkflowModel> allowedWorkflows(List<MObject> selectedElements, IModule module) {
        return WorkflowSession.get(module).workflows()
                .filter(w -> {
                    if (!w.allowSubscribe())
                        return false;
                    
                    StateMachine workflowMachine = w.getStateMachine();
                    for (MObject e : selectedElements) {
                        if (!w.appliesTo(e))
                            return false;
                        // if any selected element is already assigned to this workflow
                        if (WorkflowProfile.assignedWorkflowMachines((ModelElement) e)
                                .anyMatch(assigned -> assigned.equals(workflowMachine))) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Collected into a list because the dialog presents the same candidates that are filtered
        // here.
        List<WorkflowModel> allowedWorkflows = allowedWorkflows(selectedElements, module).collect(Collectors.toList());

        AddToWorkflowDialog dlg = new AddToWorkflowDialog(selectedElements, allowedWorkflows, module);
        // Cancel leaves the model untouched.
        if (dlg.open() == Window.OK) {
            IModelingSession modelingSession = module.getModuleContext().getModelingSession();
            // All assignments share one transaction and commit only after the loop, so a failure
            // on any element creates none of them.
            try (ITransaction transaction = modelingSession.createTransaction("Assign to workflow")) {
                WorkflowSession session = WorkflowSession.get(module);
                
				// Every element receives the same workflow, first state, comment and assign
				// transition taken from the dialog.
				for (MObject el : selectedElements) {
					WorkflowAssignment assignment = WorkflowAssignment.create();
					assignment.setBaseDate();
					assignment.setWorkflow(dlg.getSelectedWorkflow().getProxy());
					assignment.setCurrentState(dlg.getSelectedWorkflow().getFirstState());
					assignment.getElement().setImpacted((ModelElement) el);

					// The history records who, when, the comment, the starting state and the
					// assign transition, with states and transitions stored as MRef references.
					HistoryEntry historyEntry = new HistoryEntry();
					historyEntry.setAction(HistoryAction.Assigned);
					historyEntry.setCurrentState(new MRef(dlg.getSelectedWorkflow().getFirstState()));
					historyEntry.setWhen(Instant.now());
					historyEntry.setWho(session.getPermissions().getUser());
					historyEntry.setMessage(dlg.getComment());
					historyEntry.setTransition(new MRef(dlg.getSelectedWorkflow().getAssignTransition()));
					
					HistoryModel newHistory = new HistoryModel();
					newHistory.getEntries().add(historyEntry);
					assignment.setHistory(newHistory);
				}
				transaction.commit();
			}
		}
	}

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Any element that cannot be modified disables the command, before the more costly
        // workflow search runs.
        for (MObject selectedElement : selectedElements) {
            if (!selectedElement.isModifiable())
                return false;
        }
        
        // findAny stops at the first qualifying workflow, so the full candidate list is not built
        // here.
        return allowedWorkflows(selectedElements, module).findAny().isPresent();
    }
}
