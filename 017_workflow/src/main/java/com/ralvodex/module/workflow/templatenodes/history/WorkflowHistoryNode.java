package com.ralvodex.module.workflow.templatenodes.history;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNode;

/**
 * Template node providing access to the Workflow History objects.
 * <p>
 * Specific properties:
 * <ul>
 * <li><b>QueryType</b>: 'ByIndex', 'ByPeriod' or 'All'. Query type used to filter the elements to be parsed by
 * following
 * nodes.
 * <li><b>QueryIndexValue</b>: Positive integer. Max number of the most recent history elements to be parsed.
 * <li><b>QueryPeriod</b>: Positive integer (days). History element parsing period.
 * <li><b>QuerySort</b>: 'Chronological' or 'ReversedChronological'. Sorting order for history elements parsing.
 * <li><b>IncludeComments</b>: whether comment elements are included in the query.
 * </ul>
 */
public class WorkflowHistoryNode extends AbstractNavigationNode {

    /**
     * Constructor.
     * 
     * @param templateNode the {@link ITemplateNode} representing this node
     */
    public WorkflowHistoryNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    /**
     * Set the type of query to be executed on the workflow history.
     * 
     * @param queryType a {@link WorkflowHistoryNodeType.QueryType}
     */
    public void setQueryType(WorkflowHistoryNodeType.QueryType queryType) {
        // Stored as the constant name so that getQueryType can restore it with valueOf. Renaming a
        // QueryType constant makes previously saved values unreadable.
        templateNode.getParameters().setStringValue("QueryType", queryType.name());
    }

    /**
     * Get the query type.
     * 
     * @return the query type defined for this navigation node.
     * @see #setQueryType(WorkflowHistoryNodeType.QueryType)
     */
    public WorkflowHistoryNodeType.QueryType getQueryType() {
        // valueOf throws if the stored parameter is missing or is not the exact name of a
        // QueryType constant.
        return WorkflowHistoryNodeType.QueryType.valueOf(templateNode.getParameters().getStringValue("QueryType"));
    }

    /**
     * Set the sorting order for workflow history elements.
     * 
     * @param sort a {@link WorkflowHistoryNodeType.QuerySort}
     */
    public void setQuerySort(WorkflowHistoryNodeType.QuerySort sort) {
        templateNode.getParameters().setStringValue("QuerySort", sort.name());
    }

    /**
     * Get the history elements sorting order.
     * 
     * @return the defined history elements sorting order.
     * @see #setQuerySort(WorkflowHistoryNodeType.QuerySort)
     */
    public WorkflowHistoryNodeType.QuerySort getQuerySort() {
        // Same rule as getQueryType: the stored text must be the exact name of a QuerySort
        // constant.
        return WorkflowHistoryNodeType.QuerySort.valueOf(templateNode.getParameters().getStringValue("QuerySort"));
    }

    /**
     * Set the 'index' parameter used by queries when the query type is set to 'ByIndex'.
     * <p>
     * This index is interpreted as the max number of the most recent history elements to be parsed.
     * 
     * @param index a positive integer.
     * @see #setQueryType(WorkflowHistoryNodeType.QueryType)
     */
    public void setQueryIndexValue(int index) {
        // No range check here. A value of 0 or less makes a ByIndex query return no entries.
        templateNode.getParameters().setIntegerValue("QueryIndexValue", index);
    }

    /**
     * Get the query index.
     * 
     * @return the query index.
     * @see #setQueryIndexValue(int)
     */
    public int getQueryIndexValue() {
        return templateNode.getParameters().getIntegerValue("QueryIndexValue");
    }

    /**
     * Set the query period parameter used when the query type is set to `ByPeriod`.
     * <p>
     * This period is interpreted as the number of days from now to be considered by the query.
     * 
     * @param days the query period in days.
     * @see #setQueryType(WorkflowHistoryNodeType.QueryType)
     */
    public void setQueryPeriodValue(int days) {
        // The parameter key is QueryPeriod, which getQueryPeriodValue reads back. No range check
        // here: 0 keeps only entries dated after the instant the query runs.
        templateNode.getParameters().setIntegerValue("QueryPeriod", days);
    }
    
    /**
     * Tells whether comment elements have to be included in the query.
     * 
     * @param onOff on or off.
     */
    public void setIncludeComments(boolean onOff) {
        // These setters only write the parameter. The GUI model fires the node change notification
        // afterwards.
        templateNode.getParameters().setBooleanValue("IncludeComments", onOff);
    }
    
    /**
     * Tells whether comment elements have to be included in the query.
     * 
     * @return on or off.
     */
    public boolean getIncludeComments() {
        return templateNode.getParameters().getBooleanValue("IncludeComments");
    }
    
    /**
     * Get the query period value in days.
     * 
     * @return the query period value in days.
     * @see #setQueryPeriodValue(int)
     */
    public int getQueryPeriodValue() {
        return templateNode.getParameters().getIntegerValue("QueryPeriod");
    }

}
