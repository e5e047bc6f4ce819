package com.ralvodex.module.templateeditor.editor.gui.templatepanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.util.List;
import java.util.Objects;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Applies panel actions to the current TemplateModel and notifies viewers through fireModelChange.
 */
public class TemplatePanelControler {

	private TemplatePanelUi ui;
	private TemplateModel templateModel;
	/**
	 * Static, so every controller shares one buffer: a node copied in one panel can be pasted in
	 * another.
	 */
	protected static ITemplateNode copyBuffer;

	public TemplateModel getInput(){
		return this.templateModel;
	}

	public void setInput(TemplateModel templateModel) {

		// Ignored until init has been called. An input equal to the current one only refreshes the
		// view.
		if (this.ui != null) {
			if (!Objects.equals(templateModel, this.templateModel)) {
				this.templateModel = templateModel;
				this.ui.setInput(templateModel);
			} else {
				this.ui.refresh();
			}
		}
	}

	public void init(TemplatePanelUi ui) {
		this.ui = ui;   
	}

	public void onRemove(ITemplateNode selectedNode) {
		ITreeNode parent = selectedNode.getParent();
		ITreeNode nextSelectedNode = null;
		if (parent != null) {
			List<ITreeNode> children = parent.getChildren();
			// Must run before the delete, since getSelectionAfterDeletion looks the node up in its
			// parent's current children. If no sibling is left, the parent is selected instead.
			nextSelectedNode = this.getSelectionAfterDeletion(children, selectedNode);
			if (nextSelectedNode == null)
				nextSelectedNode= parent;
		} else {
			// A node without a parent selects the first root.
			nextSelectedNode = this.templateModel.getRoots().get(0);
		}
		this.ui.setSelection(nextSelectedNode);
		this.templateModel.delete(selectedNode);
		this.templateModel.fireModelChange(nextSelectedNode);
	}

	public void onCut(ITemplateNode selectedNode) {
		// Cut stores the node itself, still attached as before removal; copy instead stores a
		// clone detached from any parent.
		ITreeNode parent = selectedNode.getParent();
		if (parent == null) {
			return;
		}
		TemplatePanelControler.copyBuffer = selectedNode;
		parent.removeChild(selectedNode);
		this.templateModel.fireModelChange(parent);
	}

	public void onCopy(ITemplateNode selectedNode) {
		copyBuffer = selectedNode.clone();
		copyBuffer.setParent(null);
	}

	public void onPaste(ITemplateNode selectedNode) {

		// Pastes only when the buffered node type's expert accepts the target as a parent;
		// otherwise nothing happens.
		if ((copyBuffer!= null) && copyBuffer.getType().getExpert().isValidParent(selectedNode)) {
			selectedNode.addChild(copyBuffer);
			this.templateModel.fireModelChange(selectedNode);
			this.ui.setSelection(copyBuffer);
			//Duplicate the item to be pasted again
			copyBuffer = copyBuffer.clone();
		}
	}

	public void onMoveUp(ITemplateNode selectedNode) {

		ITreeNode parent = selectedNode.getParent();
		if (parent != null) {
			// Nodes without a parent, such as roots, are never moved.
			parent.moveChildUp(selectedNode);
			templateModel.fireModelChange(parent);
		}
	}

	public void onMoveDown(ITemplateNode selectedNode) {

		ITreeNode parent = selectedNode.getParent();
		if (parent != null) {
			parent.moveChildDown(selectedNode);
			templateModel.fireModelChange(parent);
		}
	}


	/**
	 * Asks for a node identifier, then selects the matching node.
	 */
	public void onSearch() {

		Shell parentShell = this.ui.getTop().getShell();
		InputDialog dialog = new InputDialog(
				parentShell,
				I18nMessageService.getString("Ui.TemplateEditor.nodeSearch.title"),
				I18nMessageService.getString("Ui.TemplateEditor.nodeSearch.message"),
				"",
				null);
		dialog.open();

		if (dialog.getReturnCode() == Window.OK) {
			String uid = dialog.getValue();
			// Searches only under the first root. The entered text, even an empty one, is passed
			// unchanged to findNodeById.
			ITreeNode n = this.templateModel.getRoots().get(0).findNodeById(uid);
			if (n != null) {
				this.ui.setSelection(n);
			} else {
				MessageDialog.openWarning(
						parentShell,
						I18nMessageService.getString("Ui.TemplateEditor.nodeSearch.title"),
						I18nMessageService.getString("Ui.TemplateEditor.nodeSearch.error", uid));
			}
		}

	}

	/**
	 * Creates a new node.
	 * Every new node created will be cloned,
	 * so that the user can create several instance of the same node
	 * 
	 * @param type the type of the node to create
	 */
	public void onCreateTemplateNode(ITreeNode parent, INodeType type) {

		if (type!=null) {
			// Get the prototype of that nodeType in the node manager
			ITemplateNode prototype = NodeManager.getInstance().getPrototype(type);
			// Create a clone of it
			ITemplateNode createdNode = prototype.clone();
			// Add the clone to the pointed parent
			parent.addChild(createdNode);
			// Both the parent and the new node are notified, so the parent's child list and the
			// node itself are updated.
			this.templateModel.fireModelChange( parent);
			this.templateModel.fireModelChange(createdNode);
			// select the created node
			this.ui.setSelection(createdNode);
		}
	}

	/**
	 * Rename the node.
	 * @param selectedNode the node to rename
	 * @param text the new name
	 */
	public void onRename(ITemplateNode selectedNode, String text) {
		// A null text leaves the name unchanged; an empty string is accepted as a name.
		if ((selectedNode != null) && (text != null)) {
			selectedNode.setName(text);
			this.templateModel.fireModelChange(selectedNode);
			this.ui.setSelection(selectedNode);
		}
	}
	
	/**
	 * Inserts a node in the parent node after the given previous node.
	 * @param parentNode the parent node
	 * @param previousNode the node after which to insert
	 * @param insertedNode the node to insert
	 */
	public void onInsertAfter(ITemplateNode parentNode, ITemplateNode previousNode, ITemplateNode insertedNode) {
		if ((parentNode != null)) {
			parentNode.insertChild(insertedNode, previousNode);
			this.templateModel.fireModelChange(insertedNode);
		}
	}


	/**
	 * Returns the selected element after a deletion.
	 * <p>
	 * Get the next sibling or the previous sibling if the selected element
	 * is the last.
	 * @param siblings the list of all the tree children.
	 * @param toRemove the element to remove.
	 * @return the element to select (or null if no element shall be selected).
	 */
	private ITreeNode getSelectionAfterDeletion(List<ITreeNode> siblings, ITreeNode toRemove)
	{
		// Search the element to remove.
		// If not found, return null.
		if (!siblings.contains(toRemove)) {
			return null;
		}

		// If the element to remove is alone, return null.
		if (siblings.size() == 1) {
			return null;
		}

		// If the element is the last, select the one before.
		int pos = siblings.indexOf(toRemove);
		// Example: with siblings [a, b, c], removing c selects b and removing a selects b. A
		// single child returns null, so the caller selects the parent.
		if (pos == (siblings.size() -1)) {
			return siblings.get(pos - 1);
		} else {
			// If the element is not the last, select the next one.
			return siblings.get(pos + 1);
		}
	}
}
