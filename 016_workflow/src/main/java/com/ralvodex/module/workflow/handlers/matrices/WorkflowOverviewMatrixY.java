/*
 * Produces the rows of the overview matrix: elements impacted by dependencies that target a state
 * machine in the matrix depth and that qualify as workflow assignments. Like the column query, it
 * returns itself from execute and rebuilds the stream whenever it is iterated.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.List;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class WorkflowOverviewMatrixY extends AbstractQuery implements IQueryResult {

    public WorkflowOverviewMatrixY(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        // elements assigned to any of the selected state machines
        List<Element> workflows = getDefinition().getOwnerAsLine().getDepthDefinition().getAdded();
        // No deduplication is done, so an element assigned to two of the selected machines appears
        // twice, once per dependency. Dependencies that are not workflow assignments are filtered
        // out.
        return workflows.stream()
                .filter(WorkflowDefinition::canInstantiate)
                .flatMap(element -> ((StateMachine)element).getImpactedDependency().stream())
                .filter(WorkflowAssignment::canInstantiate)
                .map(t -> (Object) t.getImpacted())::iterator;
    }
    
}
