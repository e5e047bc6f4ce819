/*
 * Builds the property-page fields for a model element's workflow assignments. createFields first
 * adds one state field per assignment. It then adds history fields: a single element-wide history
 * field when there is exactly one assignment, or else one collapsible history section per
 * assignment. Both history field classes are read-only. Each fills its panel on creation and again
 * on refresh. A section triggers reflow when it is expanded or collapsed, so the scrolled form
 * resizes to fit it.
 */
package com.ralvodex.module.workflow.handlers.propertypage.managed;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.history.ElementHistoryPanel;
import com.ralvodex.module.workflow.ui.panels.history.StyledTextHistoryPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.SharedScrolledComposite;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class WorkflowManagedFields extends AbstractFieldFactory {
	public WorkflowManagedFields(IModuleContext moduleContext) {
		super(moduleContext);
	}

	@Override
	public List<FormFieldPage> createFieldPages(ModelElement input) {
		return null;
	}

	@Override
	public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input,
			FormFieldPage page) {
		List<IField> fields = new ArrayList<>();
		WorkflowElementModel workflowInput = new WorkflowElementModel(input);
		Collection<WorkflowAssignment> assignments = workflowInput.getAssignments();
		// State fields are added first, in the collection's iteration order, so every state field
		// comes before every history field.
		for (WorkflowAssignment assignment : assignments) {
			WorkflowStateField sf = new WorkflowStateField(toolkit, parent, assignment);
			fields.add(sf);
		}

		// With exactly one assignment, one field shows the whole element's history. Otherwise each
		// assignment gets its own section. Zero assignments also take the else path, whose loop
		// adds nothing, so the element then gets no history field at all.
		if (assignments.size() == 1) {
			IField f = new ElementHistoryField(toolkit, parent, workflowInput);
			fields.add(f);
		} else
			for (WorkflowAssignment assignment : assignments) {
				HistorySectionField sf = new HistorySectionField(toolkit, parent, assignment);
				fields.add(sf);
			}

		return fields;
	}

	/**
	 * Read-only field showing the history of a whole workflow element; apply does nothing because
	 * there is nothing to write back.
	 */
	static final class ElementHistoryField extends AbstractField {
		private final WorkflowElementModel input;
		private final ElementHistoryPanel panel;

		public ElementHistoryField(FormToolkit toolkit, Composite parent, WorkflowElementModel input) {
			super(toolkit, parent, null);
			this.input = input;
			this.panel = new ElementHistoryPanel();
		}

		@Override
		public Control createControl(FormToolkit tk, Composite p) {
			Composite ret = this.panel.createPanel(p);
			tk.adapt(ret);
			getLabel().setText(Messages.getString("props.ElementHistoryField.label"));
			setHelpText(Messages.getString("props.ElementHistoryField.help"));
			// Calling refresh here fills the panel with the element's history as soon as the panel
			// exists.
			refresh();
			return ret;
		}

		@Override
		public void refresh() {
			this.panel.setInput(this.input);
			// requestLayout makes the ancestors lay out again, since new history content can
			// change the panel's preferred size.
			this.panel.getPanel().requestLayout();
		}

		@Override
		public void apply() {
			// nothing
		}
	}

	/**
	 * Read-only field showing one assignment's history inside a collapsible section titled with
	 * the workflow's name.
	 */
	static final class HistorySectionField extends AbstractField {
		private final WorkflowAssignment input;
		private final StyledTextHistoryPanel panel;

		public HistorySectionField(FormToolkit toolkit, Composite parent, WorkflowAssignment assignment) {
			super(toolkit, parent, null);
			this.input = assignment;
			this.panel = new StyledTextHistoryPanel();
		}

		@Override
		public Control createControl(FormToolkit tk, Composite p) {
			String title = Messages.getString("ShowHistoryDialogCommand.dlg.title", this.input.getWorkflow()
					.getElement().getName());

			ExpandableComposite ret = tk.createExpandableComposite(p, ExpandableComposite.TWISTIE | ExpandableComposite.FOCUS_TITLE);
			ret.setText(title);
			// The section starts collapsed, so the history is only laid out at full height once
			// the user expands it.
			ret.setExpanded(false);
			ret.addExpansionListener(new ExpansionAdapter() {
				@Override
				public void expansionStateChanged(ExpansionEvent e) {
					// Expanding or collapsing changes the section's height, so the enclosing
					// scrolled form must recompute its layout and scroll extent.
					reflow();
				}
			});

			// The panel is created as a child of the expandable composite, because setClient
			// expects its client to be a child of that composite.
			Composite hpanel = this.panel.createPanel(ret);
			tk.adapt(hpanel);
			ret.setClient(hpanel);

			getLabel().setText(title);

			refresh();
			return ret;
		}

		@Override
		public void refresh() {
			this.panel.setInput(this.input);
			this.panel.getPanel().requestLayout();
		}

		/**
		 * Re-layouts the parents up to the enclosing scrolled composite after an expansion change.
		 */
		protected void reflow() {
			Composite widget = this.panel.getPanel();
			Composite c = widget;

			// First pass: turns redraw off from the panel upward, stopping before the first
			// SharedScrolledComposite or Shell ancestor, so the intermediate layouts don't paint.
			while (c != null) {
				c.setRedraw(false);
				c = c.getParent();
				if (c instanceof SharedScrolledComposite || c instanceof Shell) {
					break;
				}
			}
			// Second pass: lays out each composite from the panel upward and reflows the first
			// SharedScrolledComposite it reaches, then stops. If there is none, every ancestor up
			// to the top is laid out.
			c = widget;
			while (c != null) {
				c.layout(true);
				c = c.getParent();

				if (c instanceof SharedScrolledComposite) {
					SharedScrolledComposite ssc = (SharedScrolledComposite) c;
					ssc.reflow(true);
					break;
				}
			}
			// Third pass: turns redraw back on over exactly the chain the first pass disabled.
			c = widget;
			while (c != null) {
				c.setRedraw(true);
				c = c.getParent();
				if (c instanceof SharedScrolledComposite || c instanceof Shell) {
					break;
				}
			}
		}

		@Override
		public void apply() {
			// nothing
		}
	}
}
