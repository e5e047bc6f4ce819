/*
 * Navigates from a state of a workflow state machine to the dependencies that assign that state.
 * navigate first checks the input and then takes the state machine represented by the state's
 * parent. It turns the state into its MRef string and keeps each dependency impacting that machine
 * whose Workflow tag value workflow.state.ref equals that string.
 */
package com.ralvodex.module.workflow.templatenodes.statequery;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class WorkflowStateNodeBehavior extends AbstractNavigationBehavior {

    private WorkflowStateNode node;

    public WorkflowStateNodeBehavior(WorkflowStateNode node) {
        this.node = node;
    }

    @Override
    public List<? extends MObject> navigate(IActivationContext genCtx, IterationContext ctx) {
        List<Dependency> results = new ArrayList<>();

        MObject mObj = ctx.getInput();
        // Any input other than a State in a machine stereotyped Workflow.definition yields an
        // empty list instead of an error.
        if (! checkInput(mObj)) {
            return Collections.emptyList();
        }

        State state = (State) mObj;
        StateMachine workflow = state.getParent().getRepresented();
        // The tag value is compared with the state's MRef string form, so both must use that same
        // form.
        String refState = new MRef(state).toString();

        for (Dependency assignment : workflow.getImpactedDependency()) {
            if (Objects.equals(assignment.getTagValue("Workflow", "workflow.state.ref"), refState)) {
                results.add(assignment);
            }
        }
        return results;
    }

    /**
     * A null input fails the instanceof test, so the getParent chain is only reached for actual
     * State objects.
     */
    private boolean checkInput(MObject mObj) {
        return mObj instanceof State &&
                ((State) mObj).getParent().getRepresented() != null &&
                ((State) mObj).getParent().getRepresented().isStereotyped("Workflow", "Workflow.definition");
    }

}
