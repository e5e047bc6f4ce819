/*
 * Routes property-form requests to a field factory chosen for the element being edited. Both
 * IFieldFactory methods call get, which checks the input in a fixed order: workflow definition,
 * workflow-managed element, workflow component, then a transition or state vertex inside a
 * workflow-definition state machine. When nothing matches, it falls back to a factory that yields
 * no fields. A new delegate factory is built on each call; the only thing the delegates share is
 * the module context held here.
 */
package com.ralvodex.module.workflow.handlers.propertypage;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.handlers.propertypage.archive.WorkflowComponentFields;
import com.ralvodex.module.workflow.handlers.propertypage.definition.StateFields;
import com.ralvodex.module.workflow.handlers.propertypage.definition.TransitionFields;
import com.ralvodex.module.workflow.handlers.propertypage.definition.WorkflowDefinitionFields;
import com.ralvodex.module.workflow.handlers.propertypage.managed.WorkflowManagedFields;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Proxy that select the right field factory depending on the element currently edited.
 */
public class FormFields implements IFieldFactory {

    /**
     * Module context passed to every delegate factory that get builds.
     */
    private final IModuleContext moduleContext;

    public FormFields(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }


    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return get(input).createFieldPages(input);
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
        return get(input).createFields(toolkit, parent, input, page);
    }

    /**
     * The first matching check wins, so an element accepted by more than one check gets the
     * earlier factory. Transitions and state vertices are tested only after all three
     * canInstantiate checks have failed.
     */
    private IFieldFactory get(ModelElement input) {
        if (WorkflowDefinition.canInstantiate(input))
            return new WorkflowDefinitionFields(moduleContext);

        if (WorkflowElementModel.canInstantiate(input))
            return new WorkflowManagedFields(moduleContext);

        if (WorkflowComponent.canInstantiate(input))
            return new WorkflowComponentFields(moduleContext);

        if (input instanceof Transition && isInWorkflowDefinition(input))
            return new TransitionFields(moduleContext);

        if (input instanceof StateVertex && isInWorkflowDefinition(input))
            return new StateFields(moduleContext);

        return Empty.INSTANCE;
    }

    /**
     * Walks the composition owners from el upward, and the first StateMachine met decides the
     * answer. The counter caps the walk at 11 objects, el plus ten owners: on the twelfth pass i
     * is 11, so the method returns false. Reaching a null owner first also ends the walk with
     * false.
     */
    private static boolean isInWorkflowDefinition(ModelElement el) {
        int i = 0;
        for (MObject o = el; o != null; o = o.getCompositionOwner()) {
            if (i++ > 10)
                return false;

            if (o instanceof StateMachine)
                return WorkflowDefinition.canInstantiate(o);
        }
        return false;
    }

    /**
     * Fallback when no check matches: it gives null for pages and an empty field list.
     */
    private static class Empty implements IFieldFactory {
        public static final IFieldFactory INSTANCE = new Empty();

        @Override
        public List<FormFieldPage> createFieldPages(ModelElement input) {
            return null;
        }

        @Override
        public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
            return Collections.emptyList();
        }
    }

}
