/*
 * Supplies read-only Boolean cells for the workflow overview matrix, where columns are states,
 * rows are model elements and the depth is a state machine. A cell is true exactly when the row
 * element's assignment to that state machine is currently in the column's state.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class WorkflowOverviewMatrixValue extends AbstractMatrixContentAccessor {

    public WorkflowOverviewMatrixValue(MatrixValueDefinition def) {
        super(def);
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        // elements vs states: is the element currently in this state?
        StateMachine workflowMachine = (StateMachine) depth ;
        // A new assignment is built for every cell from the row and the depth, and nothing is
        // cached; Objects.equals returns false when the current state is null and the column is a
        // state.
        WorkflowAssignment wass = WorkflowAssignment.instantiate((MObject) row, workflowMachine);
        return Objects.equals(wass.getCurrentState(), col);
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        // not editable
    }

    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        return false;
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        return Boolean.class;
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return null;
    }
}
