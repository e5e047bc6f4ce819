/*
 * Builds the rows of the workflow report matrix from the elements added to the query, turning each
 * one into one ReportLine per workflow assignment it stands for. Lines are numbered from 1 in the
 * order they are produced, and that number becomes each row's label.
 */
package com.ralvodex.module.workflow.handlers.matrices;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class WorkflowReportMatrixY extends AbstractQuery implements IQueryResult {

    public WorkflowReportMatrixY(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        List<Element> bag = getAddedElementsBag();
        // The initial capacity is only an estimate; the real count depends on how many assignments
        // are found.
        List<Object> ret = new ArrayList<>(bag.size()*2);
        int i = 1;
        for (Element el : bag) {
            // An element that is itself an assignment dependency becomes exactly one line.
            if (WorkflowAssignment.canInstantiate(el)) {
                ret.add(new ReportLine(WorkflowAssignment.safeInstantiate((Dependency) el), i++));
            } else {
                // Otherwise the element gets one line per assignment from its workflow model; if
                // tryGet returns null, the element produces no lines and uses up no number.
                WorkflowElementModel wel = WorkflowElementModel.tryGet(el);
                if (wel != null) {
                    for (WorkflowAssignment was : wel.getAssignments()) {
                        ret.add(new ReportLine(was, i++));
                    }
                }
            }
        }
        return ret;
    }
    
}
