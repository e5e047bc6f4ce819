/*
 * Produces the columns of the overview matrix: the states of every state machine added to the
 * matrix depth, in the order the machines were added. execute returns the query itself, so the
 * content is recomputed on each getContent call.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.List;

import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class WorkflowOverviewMatrixX extends AbstractQuery implements IQueryResult {

    public WorkflowOverviewMatrixX(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        // states of all selected state machines
        List<Element> workflows = getDefinition().getOwnerAsCol().getDepthDefinition().getAdded();
        // Depth entries that cannot be instantiated as workflow definitions are dropped, and only
        // State vertices are kept, so other vertex kinds never become columns. Because the result
        // is a method reference to iterator, each iteration runs the stream again.
        return workflows.stream()
                .filter(WorkflowDefinition::canInstantiate)
                .map(w -> WorkflowDefinition.instantiate((StateMachine)w))
                .flatMap(w -> w.getStates().stream())
                .filter(v -> v instanceof State)
                .map(s -> (Object) s)::iterator;
    }
    
}
