/*
 * Defines a navigation node type over Dependency elements, together with the default values of its
 * query parameters. The constructor writes those defaults into defaultParameters: query ByIndex
 * with value 8, reversed chronological sort, period 30, and comment events included. Each factory
 * or type method wraps the given template node in a new WorkflowHistoryNode and delegates to it,
 * so nothing is cached between calls.
 */
package com.ralvodex.module.workflow.templatenodes.history;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNodeType;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This node change the current input.
 */
public class WorkflowHistoryNodeType extends AbstractNavigationNodeType {
	/**
	 * Default stored under QUERY_PERIOD by the constructor, as an integer parameter.
	 */
	private static final int ONE_MONTH = 30;
	/**
	 * These strings are the keys under which values are stored in the template node parameters, so
	 * changing one changes which stored value is read.
	 */
	public static final String QUERY_TYPE = "QueryType";
	public static final String QUERY_INDEX_VALUE = "QueryIndexValue";
	public static final String QUERY_SORT = "QuerySort";
	public static final String QUERY_PERIOD = "QueryPeriod";
	public static final String QUERY_INCLUDE_COMMENT_EVENTS = "IncludeComments";
	
	@Override
	public Image getIcon() {
		return null;
	}

	@Override
	public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
		// A new wrapper is built on every call, so the behavior sees the template node's
		// parameters as they are at that moment.
		return new WorkflowHistoryNodeBehavior(new WorkflowHistoryNode(templateNode));
	}

	@Override
	public DefaultNodeGUI getNodeGUI(ITemplateNode templateNode, Composite parent, int style) {
		return new WorkflowHistoryNodeGUI(new WorkflowHistoryNode(templateNode), parent, style);
	}

	public WorkflowHistoryNodeType() {
		super(Dependency.class, Dependency.class);
		I18nHelper.init("node.WorkflowHistoryNodeType", this);
		
		// By default the node queries by index with value 8, newest entries first.
		defaultParameters.setStringValue(QUERY_TYPE, QueryType.ByIndex.name());
		defaultParameters.setIntegerValue(QUERY_INDEX_VALUE, 8);
		defaultParameters.setStringValue(QUERY_SORT, QuerySort.ReversedChronological.name());
		defaultParameters.setIntegerValue(QUERY_PERIOD, ONE_MONTH);
		defaultParameters.setBooleanValue(QUERY_INCLUDE_COMMENT_EVENTS, Boolean.TRUE);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode) {
		// The input type is not fixed by this class and comes from the wrapper built around this
		// particular template node.
		return new WorkflowHistoryNode(templateNode).getInputType();
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends MObject> getOutputType(ITemplateNode templateNode) {
		return new WorkflowHistoryNode(templateNode).getOutputType();
	}
	
	/**
	 * Constants are stored by name() under QUERY_TYPE, so each constant name is itself the saved
	 * value.
	 */
	public enum QueryType {
		All,
		ByIndex,
		ByPeriod
	}
	
	/**
	 * Stored by name() under QUERY_SORT, in the same way as QueryType.
	 */
	public enum QuerySort {
		Chronological,
		ReversedChronological
	}


}
