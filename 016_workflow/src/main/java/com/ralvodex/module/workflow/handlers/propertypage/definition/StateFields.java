/*
 * Builds the property-form fields shown for a state vertex of a workflow state machine: a name
 * field and a plain-text description note. createFields returns an empty list for any other
 * element type. Otherwise it computes one editability flag from the element's modifiability and
 * the workflow session's designer mode, and applies that flag to both fields.
 */
package com.ralvodex.module.workflow.handlers.propertypage.definition;

import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class StateFields extends AbstractFieldFactory {

    private final IModuleContext moduleContext;

    /**
     * @param context the module context.
     */
    public StateFields(IModuleContext context) {
        super(context);
        this.moduleContext = context;
    }

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return null;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
        // Any input that is not a StateVertex gets an empty list instead of fields. This includes
        // null, because instanceof is false for null.
        if (!(input instanceof StateVertex))
            return Collections.emptyList();
    
        IModelingSession session = getModuleContext().getModelingSession();
        // Both conditions must hold. For example, a modifiable state while designer mode is off
        // gives false, and both fields are shown read-only.
        final boolean editable = input.isModifiable() && WorkflowSession.get().isWorkflowDesignerMode();
        
    
        List<IField> fields = new ArrayList<>();
        IField f;
        
        f = createMAttributeField(toolkit, parent, input, ((StateVertex) input).getMClass().getAttribute("Name"));
        f.setHelpText(Messages.getString("props.StateFields.name.help"));
        f.setEditable(editable);
        fields.add(f);
    
        f = new NoteField(toolkit, parent, new NoteFieldData (session, input, "ModelerModule", "description", "plain"));
        f.setHelpText(Messages.getString("props.StateFields.description.help"));
        f.setEditable(editable);
        fields.add(f);
        // The note gets a 150-pixel width hint and grabs spare space in both directions, so the
        // description area grows with the form while the name field keeps its default layout.
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).hint(150, SWT.DEFAULT).grab(true, true).applyTo(f.getComposite());
    
        return fields;
    }
}
