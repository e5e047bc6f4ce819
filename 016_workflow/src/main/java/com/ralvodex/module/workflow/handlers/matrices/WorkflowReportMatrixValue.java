/*
 * Fills the cells of the workflow report matrix, where each column is a
 * WorkflowReportMatrixX.Column and each row is a ReportLine; the depth is used only in the
 * fallback text. All cells are read-only. getType tells the matrix what kind of value each column
 * holds, so getVal and getType must agree column by column whenever a column is added.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MRef;

public class WorkflowReportMatrixValue extends AbstractMatrixContentAccessor {

    public WorkflowReportMatrixValue(MatrixValueDefinition def) {
        super(def);
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        // report lines vs report columns
        WorkflowReportMatrixX.Column c = (WorkflowReportMatrixX.Column) col;
        ReportLine line = (ReportLine) row;
        // ELEMENT, STATE and WORKFLOW read live values from the assignment, while the comment and
        // transition columns use the history entries cached when the line was built.
        switch (c) {
        
        
        case ELEMENT:
            return line.getElement();
        case STATE:
            return line.getAssignment().getCurrentState();
        case WORKFLOW:
            return line.getWorkflowDefinition();

        case LAST_COMMENT:
            // LAST_COMMENT uses the newest history entry of any kind, whether or not it records a
            // transition.
            HistoryEntry last = line.getLastEntry();
            return last.getMessage();
            
        

        case LAST_TRANSITION_AUTHOR:
        case LAST_TRANSITION_COMMENT:
        case LAST_TRANSITION_DATE:
        case LAST_TRANSITION_LABEL:
        default:
            // All four transition columns share this null check, so lines whose history holds no
            // transition get empty cells.
            last = line.getLastTransition();
            if (last == null) {
                return null;
            }
            switch (c) {
            case LAST_TRANSITION_AUTHOR:
                return last.getWho();
            case LAST_TRANSITION_COMMENT:
                return last.getMessage();
            case LAST_TRANSITION_DATE:
                // Converts the Instant to a Date at whole-second precision; for example, epoch
                // second 1000 becomes 1000000 milliseconds, and any sub-second part is dropped.
                return new Date(last.getWhen().getEpochSecond()*1000);
            case LAST_TRANSITION_LABEL:
                MRef transition = last.getTransition();
                // The stored MRef is resolved to a model object through the session that owns the
                // row element, which is why getType reports Element for this column.
                return CoreSession.getSession(line.getElement()).getModel().findByRef(transition);
            default:
                // Reached only for a column not handled above, and returns text joining the three
                // cell coordinates with " * ".
                return Objects.toString(col) + " * " + Objects.toString(row) + " * " + Objects.toString(depth);
            }
        }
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
        WorkflowReportMatrixX.Column c = (WorkflowReportMatrixX.Column) col;
        // These types must match what getVal returns: LAST_TRANSITION_LABEL yields a resolved
        // model element, the date column a Date, and the text columns Strings.
        switch (c) {
        case ELEMENT:
        case STATE:
        case WORKFLOW:
        case LAST_TRANSITION_LABEL:
            return Element.class;
        case LAST_COMMENT:
        case LAST_TRANSITION_AUTHOR:
        case LAST_TRANSITION_COMMENT:
            return String.class;
        case LAST_TRANSITION_DATE:
            return Date.class;
        default:
            return String.class;
        }
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return null;
    }
}
