package com.ralvodex.module.workflow.handlers.commands.assignworkflow;

import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command that assigns selected element to a workflow.
 * <p>
 * Extends {@link AbstractAddToWorkflowCommand}.
 */
public class AddToWorkflowCommand extends AbstractAddToWorkflowCommand {

    /**
     * Offered only when no selected element is assigned to any workflow. At least one workflow
     * must apply to some selected element.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;

        // are all selected elements not already assigned to some workflow.
        for (MObject object : selectedElements) {
            // A single assigned element is enough to refuse the command. An empty selection passes
            // this loop but fails the final anyMatch.
            if (WorkflowProfile.assignedWorkflowMachines((ModelElement) object).findAny().isPresent())
                return false;
        }
        // acceptable workflow available
        return WorkflowSession.get(module).workflows().anyMatch(w -> selectedElements.stream().anyMatch(e -> w.appliesTo(e)));
    }
}
