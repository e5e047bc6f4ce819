/*
 * Builds the property form of a workflow component: its name, version and provider, the workflow
 * definitions it manifests, a description and a history note. Each field is bound to the element
 * through tag, note or attribute data. Validators check the name and version text against patterns
 * held by WorkflowProfile. When the element cannot be modified, every created field is switched to
 * read-only at the end.
 */
package com.ralvodex.module.workflow.handlers.propertypage.archive;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.MultipleElementField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.fields.StringField;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.api.ui.form.models.StringTagFieldData;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

public class WorkflowComponentFields extends AbstractFieldFactory {

    private final IModuleContext moduleContext;

    public WorkflowComponentFields(IModuleContext moduleContext) {
        super(moduleContext);
        this.moduleContext = moduleContext;
    }

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return null;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {

        // Any input that is not a workflow component gets no fields; this check also backs the
        // Artifact cast used for the workflows field.
        if (!WorkflowComponent.canInstantiate(input))
            return Collections.emptyList();

        List<IField> fields = new ArrayList<>();

        IModelingSession session = moduleContext.getModelingSession();

        // The Name attribute field is cast to StringField so a validator can be attached. A
        // validator returns null when the text matches and an error message otherwise.
        IField f = createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name"));
        f.setHelpText(Messages.getString("props.WorkflowComponentFields.name.help"));
        ((StringField) f).setValidator(
                s -> WorkflowProfile.namePattern.matcher(s).matches() ? null
                        : Messages.getString("props.WorkflowComponentFields.name.error"));
        fields.add(f);

        // The version is stored as the component.version tag of the Workflow module and must match
        // WorkflowProfile.versionPattern.
        StringField sf = new StringField(toolkit, parent,
                new StringTagFieldData(session, input, "Workflow", "component.version"));
        sf.setValidator(s -> WorkflowProfile.versionPattern.matcher(s).matches() ? null
                : Messages.getString("props.WorkflowDefinitionFields.version.error"));
        sf.setHelpText(Messages.getString("props.WorkflowComponentFields.version.help"));
        fields.add(sf);

        sf = new StringField(toolkit, parent,
                new StringTagFieldData(session, input, "Workflow", "component.provider"));
        sf.setHelpText(Messages.getString("props.WorkflowComponentFields.provider.help"));
        fields.add(sf);

        // Candidates are the state machines of all workflows known to WorkflowSession, leaving out
        // those whose status reports isRamc.
        ICandidateProvider candidateWorkflows = (element) -> {
            return WorkflowSession.get().workflows()
                    .map(w -> w.getStateMachine())
                    .filter(s -> ! s.getStatus().isRamc())
                    .collect(Collectors.toList());
        };
        // The filter limits the list to manifestations whose target passes the workflow-definition
        // check, so setValue never lists or deletes manifestations of other elements.
        f = new MultipleElementField(moduleContext, toolkit, parent,
                new ManifestationListData(moduleContext.getModelingSession(), (Artifact) input, null,
                        candidateWorkflows).setFieldName(Messages.getString("props.WorkflowComponentFields.workflows.label"))
                .setFilter(m -> WorkflowDefinition.canInstantiate(m.getUtilizedElement())));
        f.setHelpText(Messages.getString("props.WorkflowComponentFields.workflows.help"));
        fields.add(f);

        // The description uses the ModelerModule description note, while the history uses the
        // Workflow component.history note; both are of plain type.
        f = new NoteField(toolkit, parent,
                new NoteFieldData(session, input, "ModelerModule", "description", "plain"));
        f.setHelpText(Messages.getString("props.WorkflowComponentFields.description.help"));
        fields.add(f);
        // Lets the description note fill and take up extra space in the parent layout.
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(f.getComposite());

        f = new NoteField(toolkit, parent,
                new NoteFieldData(session, input, "Workflow", "component.history", "plain"));
        f.setHelpText(Messages.getString("props.WorkflowComponentFields.history.help"));
        fields.add(f);
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(f.getComposite());

        // Runs after every field is created, so the read-only state covers all six fields.
        if (! input.isModifiable()) {
            fields.forEach(ff -> ff.setEditable(false));
        }

        return fields;
    }

}
