package com.ralvodex.module.workflow.model.history;

/**
 * A workflow history action type.
 * <p>
 * The history records the actions performed on a workflow, such as state changes and workflow assignments.
 * <p>
 * Each action generates an entry in this history, recording the date of the action and other descriptive details.
 */
public enum HistoryAction {
    /** Assignment - assignment(s) to an assignee(s) for a specific state. */
    Assigned,

    /**
     * Comment.
     */
    Comment,

    /**
     * State change.
     */
    ChangeState
}
