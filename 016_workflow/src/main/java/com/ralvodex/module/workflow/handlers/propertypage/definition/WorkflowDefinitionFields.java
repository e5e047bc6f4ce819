/*
 * Builds the property form for a state machine used as a workflow definition: its name, a version
 * tag, a list of scopes and a description. The name and version fields carry validators that
 * return null for valid text or a localized error message otherwise. The scope field wraps a
 * ScopeEditionPanel. It loads scopes from the workflow model on refresh, writes them back inside a
 * transaction on apply, and reports an error for an empty list. After all fields are built, they
 * are made read-only together unless the element is modifiable and the session is in designer
 * mode.
 */
package com.ralvodex.module.workflow.handlers.propertypage.definition;

import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.scope.MutableScope;
import com.ralvodex.module.workflow.ui.panels.scope.ScopeEditionPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.fields.StringField;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.api.ui.form.models.StringTagFieldData;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class WorkflowDefinitionFields extends AbstractFieldFactory {

    public WorkflowDefinitionFields(IModuleContext context) {
        super(context);
    }

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return null;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
        // Only StateMachine inputs get fields. Anything else, null included, gets an empty list.
        if (!(input instanceof StateMachine))
            return Collections.emptyList();
        
        IModelingSession session = getModuleContext().getModelingSession();
        List<IField> fields = new ArrayList<>();
        IField f;

        f = createMAttributeField(toolkit, parent, input, ((StateMachine) input).getMClass().getAttribute("Name"));
        f.setHelpText(Messages.getString("props.WorkflowDefinitionFields.name.help"));
        ((StringField) f).setValidator(s -> WorkflowProfile.namePattern.matcher(s).matches() ? null : Messages.getString("props.WorkflowDefinitionFields.name.error"));
        fields.add(f);

        StringField sf;
        // The version lives in the "workflow.definition.version" tag rather than in a UML
        // attribute. It is checked against versionPattern the same whole-string way as the name.
        sf = new StringField(toolkit, parent, new StringTagFieldData(session, input, "Workflow", "workflow.definition.version"));
        sf.setValidator(s -> WorkflowProfile.versionPattern.matcher(s).matches() ? null : Messages.getString("props.WorkflowDefinitionFields.version.error"));
        sf.setHelpText(Messages.getString("props.WorkflowDefinitionFields.version.help"));
        fields.add(sf);

        f = new ScopesField(toolkit, parent, (StateMachine) input, getModuleContext());
        f.setHelpText(Messages.getString("props.WorkflowDefinitionFields.scope.help"));
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).hint(150, SWT.DEFAULT).grab(true, true).applyTo(f.getComposite());
        fields.add(f);

        f = new NoteField(toolkit, parent, new NoteFieldData (session, input, "ModelerModule", "description", "plain"));
        f.setHelpText(Messages.getString("props.WorkflowDefinitionFields.description.help"));
        fields.add(f);
        // Unlike the scope field, the description spans two grid rows, giving the note the most
        // vertical room.
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).span(1, 2).hint(150, SWT.DEFAULT).grab(true, true).applyTo(f.getComposite());
        
        // Do not allow editing when not in designer mode
        if (!(input.isModifiable() && WorkflowSession.get().isWorkflowDesignerMode())) {
            // Editability is decided once, after every field exists, and applied to all four
            // fields, the scope field included. Any field added above this point is covered
            // automatically.
            fields.forEach(ff -> ff.setEditable(false));
        }
        
        return fields;
    }


    /**
     * Edits the list of scopes of the workflow definition through a ScopeEditionPanel. The model
     * is only read in refresh and only written in apply.
     */
    static final class ScopesField extends AbstractField {
        private final StateMachine input;
        private final IModelingSession modelingSession;
        private final ScopeEditionPanel panel;

        public ScopesField(FormToolkit toolkit, Composite parent, StateMachine input, IModuleContext context) {
            super(toolkit, parent, null);
            this.input = input;
            this.modelingSession = context.getModelingSession();
            this.panel = new ScopeEditionPanel(context);
            this.panel.setFormToolkit(toolkit);
        }

        @Override
        public Control createControl(FormToolkit tk, Composite p) {
            Composite ret = this.panel.createPanel(p);

            getLabel().setText(Messages.getString("props.WorkflowDefinitionFields.scope.label"));

            // Every panel notification, whatever its validation flag, is forwarded as a value
            // change carrying the panel's current list, with null as the old value.
            panel.addListener((data, isValidate)-> {
                fireValueChanged(null, panel.getInput());
            });
            return ret;
        }

        @Override
        public void refresh() {
            WorkflowModel wm = getWorkflowModel();
            if (wm != null) {
                // Each model scope is wrapped in a fresh MutableScope before being handed to the
                // panel.
                this.panel.setInput(wm.getScopes().stream().map(s -> new MutableScope(s)).collect(Collectors.toList()));
            } else {
                // With no workflow model, the panel gets an empty list, which getValidationError
                // then reports as an error.
                this.panel.setInput(new ArrayList<>());
            }
        }

        protected WorkflowModel getWorkflowModel() {
            // The model is looked up again on each refresh and apply. Both callers treat a null
            // result as "no model" and skip their work.
            return WorkflowModel.tryGet(WorkflowDefinition.instantiate(this.input));
        }

        @Override
        public void apply() {
            WorkflowModel wm = getWorkflowModel();
            if (wm != null) {
                // The transaction is named after the state machine. The commit is reached only if
                // setScopes returns normally; on an exception, try-with-resources closes the
                // transaction without a commit.
                try (ITransaction t = this.modelingSession.createTransaction(String.format("Update scope of %s", wm.getStateMachine()))) {
                    wm.setScopes(this.panel.getInput());
                    t.commit();
                }
            }
        }

        @Override
        public String getValidationError() {
            // An empty scope list is invalid. For example, a definition with no resolvable
            // workflow model shows an empty panel after refresh and fails here.
            if (this.panel.getInput().isEmpty()) {
                return Messages.getString("ScopesField.empty.validation");//$NON-NLS-1$
            }
            return null;
        }
    }
}
