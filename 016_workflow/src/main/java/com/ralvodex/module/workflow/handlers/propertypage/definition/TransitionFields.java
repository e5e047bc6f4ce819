/*
 * Builds the property-form fields for a workflow transition: its name, a status label saying
 * whether the transition may be walked, and a description note. The name and the description share
 * one editable flag, derived from the element's modifiability and designer mode. The status label
 * gets no editable setting and writes nothing back. Its text and colour are recomputed from the
 * workflow session each time the field is refreshed.
 */
package com.ralvodex.module.workflow.handlers.propertypage.definition;

import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.permission.IPermissionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TransitionFields extends AbstractFieldFactory {

    private final IModuleContext moduleContext;

    public TransitionFields(IModuleContext context) {
        super(context);
        this.moduleContext = context;
    }

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return null;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
        // Any input that is not a Transition, null included, yields an empty list.
        if (!(input instanceof Transition))
            return Collections.emptyList();
        
        IModelingSession session = getModuleContext().getModelingSession();
        // Editing needs both a modifiable element and designer mode. If either is false, the name
        // and the description are shown read-only.
        final boolean editable = input.isModifiable() && WorkflowSession.get().isWorkflowDesignerMode();

        List<IField> fields = new ArrayList<>();
        IField f;

        f = createMAttributeField(toolkit, parent, input, ((Transition) input).getMClass().getAttribute("Name"));
        f.setHelpText(Messages.getString("props.TransitionFields.Effect.help"));
        f.setEditable(editable);
        fields.add(f);

        // The status field is left without setEditable because it only displays a label and its
        // apply does nothing.
        f = new TransitionWalkableField(toolkit, parent, (Transition) input);
        f.setHelpText(Messages.getString("props.TransitionFields.canWalk.help"));
        fields.add(f);

        f = new NoteField(toolkit, parent, new NoteFieldData (session, input, "ModelerModule", "description", "plain"));
        f.setHelpText(Messages.getString("props.TransitionFields.description.help"));
        f.setEditable(editable);
        fields.add(f);
        // The description note takes a 150-pixel width hint and grabs extra space in both
        // directions, so it fills the remaining form area.
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).hint(150, SWT.DEFAULT).grab(true, true).applyTo(f.getComposite());

        return fields;
    }

    /**
     * Displays a status label whose text comes from WorkflowSession at refresh time, not from a
     * model attribute.
     */
    static final class TransitionWalkableField extends AbstractField {
        private final Transition input;
        private Label label;

        public TransitionWalkableField(FormToolkit toolkit, Composite parent, Transition input) {
            super(toolkit, parent, null);
            this.input = input;
        }

        @Override
        public Control createControl(FormToolkit tk, Composite p) {
            // The label starts empty and is assigned only here. refresh dereferences it, so
            // refresh must run after createControl.
            this.label = tk.createLabel(p, "");
            return this.label;
        }

        @Override
        public void refresh() {
            WorkflowSession workflowSession = WorkflowSession.get();
            IPermissionModel permissions = workflowSession.getPermissions();
            // The checks are ordered. Designer mode for this transition wins, so a designer sees
            // the designer message even where canWalk would return false. Permissions decide
            // between allowed and forbidden only outside designer mode.
            if (workflowSession.isWorkflowDesignerModeFor(input)) {
                label.setText(Messages.getString("props.TransitionFields.TransitionWalkableField.designer"));
                label.setForeground(label.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
            } else if (permissions.canWalk(input)) {
                label.setText(Messages.getString("props.TransitionFields.TransitionWalkableField.allowed"));
                label.setForeground(label.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
            } else {
                label.setText(Messages.getString("props.TransitionFields.TransitionWalkableField.forbidden"));
                label.setForeground(label.getDisplay().getSystemColor(SWT.COLOR_DARK_RED));
            }
        }

        /**
         * Left empty because the field edits nothing, so there is no value to write back.
         */
        @Override
        public void apply() {
        }
    }
}
