/*
 * Builds the definition form for a history entry node as a two-column grid: a label and a
 * read-only combo for the character style, then the same for the entry field. The style combo
 * lists the template model's CHARACTER style aliases, and the field combo lists every EntryField
 * constant. updateView copies the node's current values into both combos. The selection listeners
 * write a changed value back into the node's parameters and then fire nodeChanged on its template
 * node. setData points the form at another template node and refreshes it without rebuilding the
 * widgets.
 */
package com.ralvodex.module.workflow.templatenodes.historyentry;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.impl.gui.ArrayListTreeContentProvider;
import com.ralvodex.module.documentpublisher.core.impl.styles.guikit.StylesLabelProvider;
import com.ralvodex.module.workflow.templatenodes.historyentry.WorkflowHistoryEntryType.EntryField;
import com.ralvodex.module.workflow.templatenodes.i18n.I18nMessageService;

import java.util.Objects;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.modelio.api.ui.swt.SelectionHelper;

/**
 * Definition area GUI.
 * 
 * @see WorkflowHistoryEntryType
 * @see WorkflowHistoryEntryBehavior
 */
public class WorkflowHistoryEntryGUI extends DefaultNodeGUI {
	/**
	 * Replaced by setData; the listeners read this field on every event, so they always act on the
	 * current node.
	 */
	private WorkflowHistoryEntryNode node;

	private ComboViewer characterStyleCombo;
	private ComboViewer fieldCombo;

	/**
	 * Constructor
	 * 
	 * @param node the eagerly populated node
	 * @param parent the parent widget
	 * @param style the SWT styles
	 */
	public WorkflowHistoryEntryGUI(WorkflowHistoryEntryNode node, Composite parent, int style) {
		super(parent, style);

		this.node = node;

		// Must run before updateView, which selects values in combos that createContent creates.
		createContent();
		updateView();
	}

	@Override
	public void setData(ITemplateNode templateNode) {
		// A fresh wrapper reads the new template node's parameters directly, so no state from the
		// previous node is carried over.
		this.node = new WorkflowHistoryEntryNode(templateNode);
		updateView();
	}

	private void createContent() {
		GridLayout gridLayout = new GridLayout();
		// Two columns put each label to the left of its combo.
		gridLayout.numColumns = 2;
		setLayout(gridLayout);

		Label characterStyleLabel = new Label(this, SWT.NONE);
		characterStyleLabel.setText(I18nMessageService.getString("node.WorkflowHistoryEntry.characterStyle.label"));
		this.characterStyleCombo = new ComboViewer(this, SWT.READ_ONLY);
		this.characterStyleCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.characterStyleCombo.setContentProvider(new ArrayListTreeContentProvider());
		this.characterStyleCombo.setLabelProvider(new StylesLabelProvider(Applicability.CHARACTER));
		this.characterStyleCombo.getControl().setToolTipText(I18nMessageService.getString("node.WorkflowHistoryEntry.characterStyle.tooltip"));
		this.characterStyleCombo.addSelectionChangedListener(evt -> {
			StructuredSelection selection = (StructuredSelection) evt.getSelection();
			// An empty selection gives null and is ignored; otherwise the element's toString() is
			// taken as the style alias.
			Object data = selection.getFirstElement();
			if (data != null) {
				String newStyle = data.toString();
				onSelectCharacterStyle(newStyle);
			}
		});
		// Init content after event attachement
		this.characterStyleCombo.setInput(
				node.getTemplateNode()
						.getTemplateModel()
						.getStyleMap()
						.getAliases(Applicability.CHARACTER));

		Label textLabel = new Label(this, SWT.NONE);
		textLabel.setText(I18nMessageService.getString("node.WorkflowHistoryEntry.field.label"));
		this.fieldCombo = new ComboViewer(this, SWT.READ_ONLY);
		this.fieldCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		this.fieldCombo.getCombo().setToolTipText(I18nMessageService.getString("node.WorkflowHistoryEntry.field.tooltip"));
		this.fieldCombo.setContentProvider(new ArrayListTreeContentProvider());
		this.fieldCombo.setLabelProvider(new LabelProvider());
		// Unlike the style combo, the field combo gets its input before its listener is attached.
		this.fieldCombo.setInput(EntryField.values());
		this.fieldCombo.addSelectionChangedListener(evt -> onSelectField(SelectionHelper.getFirst(evt.getSelection(), EntryField.class)));

	}

	private void updateView() {
		// ComboViewer.setSelection fires the selection listeners, which reach the onSelect methods
		// with the values the node already holds.
		this.characterStyleCombo.setSelection(new StructuredSelection(this.node.getCharacterStyle()));

		this.fieldCombo.setSelection(new StructuredSelection(this.node.getFieldKey()));
	}

	private void onSelectField(EntryField newField) {
		// The equality check keeps updateView's programmatic selection from calling setFieldKey
		// and fireNodeChanged.
		if (!Objects.equals(newField, this.node.getFieldKey())) {
			this.node.setFieldKey(newField);
			this.node.getTemplateNode().fireNodeChanged();
		}
	}

	private void onSelectCharacterStyle(String newStyle) {
		// As in onSelectField, an unchanged alias neither writes the parameter nor fires
		// nodeChanged.
		if (!Objects.equals(newStyle, this.node.getCharacterStyle())) {
			this.node.setCharacterStyle(newStyle);
			this.node.getTemplateNode().fireNodeChanged();
		}
	}
}
