/*
 * Offers assignment to an additional workflow: it is accepted only when at least one selected
 * element already has a workflow and some workflow applies to a selected element that does not yet
 * carry it.
 */
package com.ralvodex.module.workflow.handlers.commands.assignworkflow;

import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class AddToAnotherWorkflowCommand extends AbstractAddToWorkflowCommand {
    
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The checks below need only one qualifying element, while isActiveFor in the base class
        // requires every element to qualify, so the command can be accepted yet still be inactive.
        if (!super.accept(selectedElements, module))
            return false;

        // if none of the selected element is already managed by a workflow.
        if (selectedElements.stream().noneMatch(e -> WorkflowProfile.assignedWorkflowMachines((ModelElement) e).findAny().isPresent()))
            return false;

        // acceptable workflow available
        return WorkflowSession.get(module).workflows().anyMatch(w ->
                selectedElements.stream().anyMatch(e -> w.appliesTo(e)
                        && WorkflowProfile.assignedWorkflowMachines((ModelElement) e).noneMatch(st -> st.equals(w.getStateMachine()))));
    }
}
