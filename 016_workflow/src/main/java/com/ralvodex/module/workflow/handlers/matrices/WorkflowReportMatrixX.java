/*
 * Defines the fixed columns of the workflow report matrix as an enum and serves them as the query
 * content, in declaration order. Column labels and tooltips come from the message bundle, keyed by
 * each enum constant's name.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.i18n.Messages;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.Arrays;

import org.eclipse.jface.viewers.IToolTipProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class WorkflowReportMatrixX extends AbstractQuery implements IQueryResult {

    public enum Column {
        /**
         * Declaration order is the column order in the matrix, and renaming a constant changes the
         * message keys it looks up.
         */
        ELEMENT, STATE, LAST_COMMENT, LAST_TRANSITION_DATE, LAST_TRANSITION_LABEL, LAST_TRANSITION_AUTHOR, LAST_TRANSITION_COMMENT, WORKFLOW
    }
    
    public static class XLabelProvider extends LabelProvider implements IToolTipProvider {
        @Override
        public String getText(Object element) {
            // For example, LAST_COMMENT reads the key "WorkflowReportMatrixX.LAST_COMMENT"; the
            // cast assumes every labeled element is a Column.
            return Messages.getString("WorkflowReportMatrixX." + ((Column) element).name());
        }
    
        @Override
        public String getToolTipText(Object element) {
            return Messages.getString("WorkflowReportMatrixX.tooltip." + ((Column) element).name());
        }
    }

    public WorkflowReportMatrixX(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        // values() returns a new array each time, so callers cannot change the enum's own order.
        return Arrays.asList((Object[]) Column.values());
    }
    
}
