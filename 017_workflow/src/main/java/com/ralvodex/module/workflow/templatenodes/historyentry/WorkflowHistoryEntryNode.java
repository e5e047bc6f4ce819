/*
 * Gives typed access to the two parameters of a history entry template node. Each getter and
 * setter goes straight to the template node's parameters and caches nothing, and the field key is
 * held as an EntryField constant name.
 */
package com.ralvodex.module.workflow.templatenodes.historyentry;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNode;
import com.ralvodex.module.workflow.templatenodes.historyentry.WorkflowHistoryEntryType.EntryField;

public class WorkflowHistoryEntryNode extends AbstractProductionNode {

	public WorkflowHistoryEntryNode(ITemplateNode templateNode) {
		super(templateNode);
	}

	public String getCharacterStyle() {
		return getTemplateNode().getParameters().getStringValue(WorkflowHistoryEntryType.CHARACTER_STYLE);
	}

	public EntryField getFieldKey() {
		// valueOf is case-sensitive and throws IllegalArgumentException unless the stored string
		// exactly matches a constant name, for example "transition".
		return EntryField.valueOf(getTemplateNode().getParameters().getStringValue(WorkflowHistoryEntryType.ENTRY_FIELD));
	}

	public void setCharacterStyle(String characterStyle) {
		getTemplateNode().getParameters().setStringValue(WorkflowHistoryEntryType.CHARACTER_STYLE, characterStyle);
	}

	public void setFieldKey(EntryField fieldKey) {
		// Stores the constant's name(), which getFieldKey parses back; a null argument throws
		// NullPointerException.
		getTemplateNode().getParameters().setStringValue(WorkflowHistoryEntryType.ENTRY_FIELD, fieldKey.name());
	}

}
