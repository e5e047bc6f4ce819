/*
 * Wraps one workflow assignment as a numbered row of the workflow report matrix. At construction
 * it caches two entries from the assignment's history: the last entry, and the last entry that
 * records a transition. The element and the state machine are read from the assignment's
 * dependency on every call, and toString shows only the number.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;

import java.util.List;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ReportLine {
    private final int number;
    private final WorkflowAssignment was;
    private final HistoryEntry lastEntry;
    private final HistoryEntry lastTransition;

    public ReportLine(WorkflowAssignment was, int number) {
        this.was = was;
        this.number = number;
        HistoryModel history = was.getHistory();
        this.lastEntry = history.getLastEntry();
        
        HistoryEntry last = null;
        List<HistoryEntry> entries = history.getEntries();
        // Scans the history from newest to oldest and stops at the first entry with a transition;
        // for entries [t1, comment, comment], the result is t1. If no entry has one, the field
        // stays null.
        for (int i = entries.size()-1; i>=0 && last==null; i--) {
            last = entries.get(i);
            // Resetting to null keeps the loop running past entries that record no transition.
            if (last.getTransition() == null)
                last = null;
        }
        
        this.lastTransition = last;
    }

    
    public HistoryEntry getLastEntry() {
        return this.lastEntry;
    }
    public HistoryEntry getLastTransition() {
        return this.lastTransition;
    }

    public ModelElement getElement() {
        return this.was.getElement().getImpacted();
    }

    public StateMachine getWorkflowDefinition() {
        // The dependency's target is cast to StateMachine without a type check.
        return (StateMachine) this.was.getElement().getDependsOn();
    }

    @Override
    public String toString() {
        // The row label is the number given by the caller; WorkflowReportMatrixY assigns these
        // starting at 1.
        return String.valueOf(this.number);
    }

    public WorkflowAssignment getAssignment() {
        return this.was;
    }
}
