/*
 * Registers the history entry production node type. It applies to any Element and may be placed
 * under comma-separated list, list item, paragraph, table cell or section nodes. Its defaults are
 * the "None" character style and the transition field. The behavior and the GUI each receive a new
 * WorkflowHistoryEntryNode wrapping the given template node. The expert is created on the first
 * getExpert call and then reused.
 */
package com.ralvodex.module.workflow.templatenodes.historyentry;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeTypeExpert;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNodeType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.listitem.ListItemType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell.TableCellType;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.Element;

public class WorkflowHistoryEntryType extends AbstractProductionNodeType {
	
	/**
	 * Parameter keys that WorkflowHistoryEntryNode reads and writes.
	 */
	public static final String CHARACTER_STYLE = "characterStyle";
	public static final String ENTRY_FIELD = "entryField";

	public WorkflowHistoryEntryType() {
		super(Element.class);
		I18nHelper.init("node.WorkflowHistoryEntry", this);

		this.addPossibleParent(CommaSeparatedListType.class);
		this.addPossibleParent(ListItemType.class);
		this.addPossibleParent(ParagraphType.class);
		this.addPossibleParent(TableCellType.class);
		this.addPossibleParent(SectionType.class);
		
		// The GUI selects this alias in the style combo for a new node.
		defaultParameters.setStringValue(CHARACTER_STYLE, "None");
		// A new node writes the transition name, or an empty string when the entry has none.
		defaultParameters.setStringValue(ENTRY_FIELD, EntryField.transition.name());
		
	}

	@Override
	public Image getIcon() {
		return null;
	}

	@Override
	public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
		return new WorkflowHistoryEntryBehavior(new WorkflowHistoryEntryNode(templateNode));
	}

	@Override
	public DefaultNodeGUI getNodeGUI(ITemplateNode templateNode, Composite parent, int style) {
		return new WorkflowHistoryEntryGUI(new WorkflowHistoryEntryNode(templateNode), parent, style);
	}

	@Override
	public INodeTypeExpert getExpert() {
        // Created lazily, once per type instance; there is no locking around this check.
        if (this.expert == null) {
            this.expert = new WorkflowHistoryEntryTypeExpert(this);
        }
		
		return expert;
	}
	
    /**
     * The expert returned by getExpert; its audit runs the default production audit first.
     */
    protected static class WorkflowHistoryEntryTypeExpert extends AbstractProductionNodeType.DefaultProductionNodeTypeExpert {

        public WorkflowHistoryEntryTypeExpert(AbstractNodeType refType) {
            super(refType);
        }

        @Override
        public void audit(ITemplateNode templateNode) {
            super.audit(templateNode);

            templateNode.getCheckState();
            
            WorkflowHistoryEntryNode currentNode = new WorkflowHistoryEntryNode(templateNode);
        }
    }

    /**
     * Each constant selects one HistoryEntry value in WorkflowHistoryEntryBehavior. Names are
     * stored under ENTRY_FIELD and parsed back with valueOf, and LabelProvider shows them as the
     * combo labels, so renaming a constant changes both the saved value and the label.
     */
    public enum EntryField {
    	action,
    	who,
    	when,
    	message,
    	currentstate,
    	transition
    }
	
}
