package com.ralvodex.module.workflow.templatenodes.history;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationBehavior;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.model.history.HistoryReader;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Navigation behavior implementation for the {@link WorkflowHistoryNode} node.
 * <p>
 * Given an input {@link Dependency} stereotyped &lt;Workflow.assignment&gt;, this node behavior finds the associated &lt;workflow.history&gt; {@link Note}
 * instance and iterates over a subset of its entries.
 * <p>
 * This subset of history entries is computed using the 'query' parameters set on the node.
 */
public class WorkflowHistoryNodeBehavior extends AbstractNavigationBehavior {

    private WorkflowHistoryNode node;

    /**
     * Constructor.
     * 
     * @param node the node behavior
     */
    public WorkflowHistoryNodeBehavior(WorkflowHistoryNode node) {
        this.node = node;
    }

    /**
     * Returns the input assignment once per selected history entry, so the following nodes iterate
     * that many times and read the entries from the 'entries' iteration variable. Inputs that are
     * not workflow assignments, and assignments without a history note, yield no iteration.
     */
    @Override
    public List<? extends MObject> navigate(IActivationContext genCtx, IterationContext ctx) {
        MObject mObj = ctx.getInput();
        if (!checkInput(mObj)) {
            return Collections.emptyList();
        }

        Dependency assignment = (Dependency) mObj;
        Note historyNote = assignment.getNote("Workflow", "workflow.history");
        if (historyNote != null) {
            // Throws DataBindingException if the note content is not a valid serialized history.
            HistoryModel historyModel = HistoryReader.read(historyNote.getContent());
            List<HistoryEntry> entries = executeQuery(historyModel, node);

            // Query sorting
            if (node.getQuerySort() == WorkflowHistoryNodeType.QuerySort.ReversedChronological) {
                Collections.reverse(entries);
            }
            // Put result list in context
            ctx.putIterationVariable("entries", entries);

            return Collections.nCopies(entries.size(), assignment);
        }
        return Collections.emptyList();
    }

    /**
     * Accepts only a Workflow.assignment dependency whose target is stereotyped
     * Workflow.definition.
     */
    private boolean checkInput(MObject mObj) {
        return (mObj instanceof Dependency) && ((Dependency) mObj).isStereotyped("Workflow", "Workflow.assignment") && ((Dependency) mObj).getDependsOn()
                .isStereotyped("Workflow", "Workflow.definition");
    }

    private List<HistoryEntry> executeQuery(HistoryModel historyModel, WorkflowHistoryNode node) {
        boolean includeComments = node.getIncludeComments();

        // All ignores includeComments and returns every entry, comments included.
        switch (node.getQueryType()) {
            case All:
                return historyModel.getEntries();
            case ByIndex:
                return queryByIndex(historyModel, node.getQueryIndexValue(), includeComments);
            case ByPeriod:
                return queryByPeriod(historyModel, node.getQueryPeriodValue(), includeComments);
            default:
                return historyModel.getEntries();
        }
    }

    private List<HistoryEntry> queryByPeriod(HistoryModel historyModel, int queryPeriodValue, boolean includeComments) {
        List<HistoryEntry> results = new ArrayList<>();
        // Example: a 7-day period keeps entries dated strictly after now minus 7 days, so an entry
        // dated exactly at that instant is left out. Every entry must have a non-null date.
        Instant refInstant = Instant.now().minus(Duration.ofDays(queryPeriodValue));

        for (HistoryEntry e : historyModel.getEntries()) {
            if (refInstant.compareTo(e.getWhen()) < 0 && (e.getAction() != HistoryAction.Comment || includeComments)) {
                results.add(e);
            }
        }

        return results;
    }

    private List<HistoryEntry> queryByIndex(HistoryModel historyModel, int queryIndexValue, boolean includeComments) {
        // Walks a reversed copy so the last stored entries are taken first, and the returned list
        // is put back in stored order. A count of 0 or less yields an empty list.
        List<HistoryEntry> entries = new ArrayList<>(historyModel.getEntries());
        Collections.reverse(entries);
        List<HistoryEntry> results = new ArrayList<>();

        int count = 0;
        for (HistoryEntry e : entries) {
            if (count < queryIndexValue && (e.getAction() != HistoryAction.Comment || includeComments)) {
                results.add(e);
                count++;
            }
        }
        Collections.reverse(results);
        return results;
    }

}
