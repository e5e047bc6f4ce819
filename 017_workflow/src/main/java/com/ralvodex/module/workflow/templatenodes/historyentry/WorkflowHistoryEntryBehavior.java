/*
 * Writes one field of a history entry as character text during document generation.
 * beginProduction walks up the iteration contexts to the one directly under a
 * WorkflowHistoryNodeType node and uses its index to pick an entry from the "entries" iteration
 * variable. It then turns the field chosen in the node into text and appends it to the current
 * output with the node's character style. endProduction reports whether that happened, so begin
 * must run before end on the same instance.
 */
package com.ralvodex.module.workflow.templatenodes.historyentry;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionBehavior;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.templatenodes.history.WorkflowHistoryNodeType;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

/**
 * Writes one field of the current workflow history entry to the output document.
 *
 */
public class WorkflowHistoryEntryBehavior extends AbstractProductionBehavior {

	/**
	 * Set by beginProduction and only read by endProduction.
	 */
	private boolean productedSomething;
	private WorkflowHistoryEntryNode node;

	public WorkflowHistoryEntryBehavior(WorkflowHistoryEntryNode node) {
		this.node = node;
	}

	@Override
	public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
		IterationContext historyCtx = ctx;
		// Stops either at the context whose parent belongs to a history node, or at the root
		// context whose parent is null.
		while (historyCtx.getParentCtx() != null && ! (historyCtx.getParentCtx().getNode().getType() instanceof WorkflowHistoryNodeType)) {
			historyCtx = historyCtx. getParentCtx();
		}

		// No history node above this one, so nothing is written and endProduction returns false.
		if (historyCtx.getParentCtx() == null) {
			this.productedSomething = false;
			return;
		}
		
		// The index belongs to the context directly under the history node, not to ctx itself, so
		// nested iterations between the two do not shift which entry is read.
		int index = historyCtx.getIndex();
		@SuppressWarnings("unchecked")
		List<HistoryEntry> entries = (List<HistoryEntry>) ctx.getIterationVariable("entries");
		HistoryEntry currentEntry = entries.get(index);
		
		String text;
		switch (node.getFieldKey()) {
		case action:
			text = currentEntry.getAction().name();
			break;
		case currentstate:
			text = currentEntry.getCurrentState().name;
			break;
		case message:
			text = currentEntry.getMessage();
			break;
		case transition:
			// An entry without a transition writes an empty string instead of failing.
			text = currentEntry.getTransition() != null ?currentEntry.getTransition().name : "";
			break;
		case when:
			// SHORT style is localised to the generation language; withZone uses the JVM default
			// zone, so the same entry may print differently on machines set to different zones.
			text = DateTimeFormatter
					.ofLocalizedDateTime(FormatStyle.SHORT)
					.withLocale(genCtx.getGenerationLanguage())
					.withZone(ZoneId.systemDefault())
					.format(currentEntry.getWhen());
			break;
		case who:
			text = currentEntry.getWho();
			break;
		default:
			// Reached only for a field that none of the cases above handles; it writes the field
			// name in the form "<name?>".
			text = "<"+this.node.getFieldKey().name() + "?>";
		}
		
		try {
			IDocumentWriter writer = genCtx.getCurrentOutput();
			IStyle characterStyle = createCharacterStyle(writer);
			writer.appendCharacters(text, characterStyle, null);
		} catch (DocumentPublisherGenerationException e) {
			// Writer failures are rethrown tagged with this node's name and uid.
			throw new TemplateNodeException(ctx.getNode().getName(), ctx.getNode().getUid().toString(), e);
		}

		this.productedSomething = true;
	}

	@Override
	public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
		return this.productedSomething;
	}

	private IStyle createCharacterStyle(IDocumentWriter writer) {
		// The node stores a style alias, which is resolved against the current writer here.
		return writer.getStyle(this.node.getCharacterStyle());
	}

}
