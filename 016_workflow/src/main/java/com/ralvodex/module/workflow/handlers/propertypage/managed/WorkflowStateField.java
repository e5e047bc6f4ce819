/*
 * Shows an assignment's current workflow state in a read-only text, with a push button beside it
 * that opens a state change. createControl builds and lays out the two widgets and wires their
 * listeners. refresh then fills the texts, tooltips and label from the assignment and workflow
 * name. refresh also enables the button only when the element is modifiable and the session's
 * permissions allow at least one outgoing transition. A Ctrl+Alt click on the text navigates to
 * the current state.
 */
package com.ralvodex.module.workflow.handlers.propertypage.managed;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.handlers.commands.changestate.ChangeStateCommand;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.permission.IPermissionModel;

import java.util.Collections;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.form.fields.AbstractField;

public class WorkflowStateField extends AbstractField {
    private final WorkflowAssignment assignment;
    /**
     * Both widgets are assigned in createControl and dereferenced by refresh, so refresh may only
     * run after createControl.
     */
    private Text stateText;
    private Button stateButton;

    /**
     * @param toolkit current forms tool kit.
     * @param parent the parent composite.
     * @param assignment the current workflow.
     */
    public WorkflowStateField(FormToolkit toolkit, Composite parent, WorkflowAssignment assignment) {
        super(toolkit, parent);
        this.assignment = assignment;
    }

    @Override
    public void refresh() {
        String workflowName = this.assignment.getWorkflow().getElement().getName();
        // The button is enabled only if the impacted element is modifiable and some outgoing
        // transition of the current state may be walked. A current state with no outgoing
        // transitions therefore disables it.
        boolean enabled = this.assignment.getElement().getImpacted().isModifiable() && this.mayWalkAnyTransition();
        this.stateButton.setEnabled(enabled);
        this.stateButton.setToolTipText(Messages.getString("props.WorkflowStateField.change.tooltip", workflowName));
        this.stateText.setText(this.assignment.getCurrentState().getName());
        this.stateText.setToolTipText(Messages.getString("props.WorkflowStateField.state.help", workflowName));
        this.setHelpText(Messages.getString("props.WorkflowStateField.state.help", workflowName));
        this.getLabel().setText(Messages.getString("props.WorkflowStateField.state.label", workflowName));
    }

    @Override
    public Control createControl(FormToolkit tk, Composite p) {
        Composite top = tk.createComposite(p, SWT.NONE);

        // Create widgets
        this.stateText = tk.createText(top, "", SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
        this.stateButton = tk.createButton(top, Messages.getString("props.WorkflowStateField.change.label"), SWT.PUSH);
        // Layout widgets
        GridDataFactory.fillDefaults().grab(true, false).applyTo(this.stateText);
        GridDataFactory.defaultsFor(this.stateButton).align(SWT.END, SWT.CENTER).applyTo(this.stateButton);
        // generateLayout installs the two-column grid and only generates data for children that
        // have none, so the data applied just above is kept. The text fills the first column; the
        // button sits right-aligned in the second.
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(top);

        // Listen to changes
        this.stateButton.addListener(SWT.Selection, ev -> {
            IModule module = WorkflowModule.getInstance();
            // Runs the change-state command for this assignment's workflow only, on the single
            // impacted element, using the module singleton.
            new ChangeStateCommand().setWorkflow(this.assignment).actionPerformed(
                    Collections.singletonList(this.assignment.getElement().getImpacted()), module);
        });

        this.stateText.addListener(SWT.MouseDown, ev -> {
            int navigateMask = SWT.ALT | SWT.CTRL | SWT.BUTTON1;
            // The bit test needs Alt, Ctrl and the first mouse button all set; extra modifiers
            // such as Shift do not stop the match.
            if ((ev.stateMask & navigateMask) == navigateMask) { // a ctrl+alt+click
                IModule module = WorkflowModule.getInstance();
                module.getModuleContext().getModelioServices().getNavigationService()
                        .fireNavigate(this.assignment.getCurrentState());
            }
        });
        return top;
    }

    @Override
    public void apply() {
        // nothing
    }

    private boolean mayWalkAnyTransition() {
        IPermissionModel permissions = WorkflowSession.get().getPermissions();
        // anyMatch stops at the first transition the permission model lets the user walk.
        return this.assignment.getCurrentState().getOutGoing().stream()
                .anyMatch(permissions::canWalk);
    }
}
