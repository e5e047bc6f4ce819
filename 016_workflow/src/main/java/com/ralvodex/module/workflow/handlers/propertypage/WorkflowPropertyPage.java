/*
 * Form-based property panel offered for workflow definitions, workflow components and
 * workflow-managed elements, which builds its fields through FormFields. isRelevantFor either
 * unwraps a selection to its first ModelElement or takes a ModelElement directly, then tests it
 * with isRelevantForElement.
 */
package com.ralvodex.module.workflow.handlers.propertypage;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;

import org.eclipse.jface.viewers.ISelection;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Provide model element properties form-based panel.
 */
public class WorkflowPropertyPage extends ElementFormPropertyPanel {

    /**
     * Constructor.
     *
     * @param module
     *            my module.
     */
    public WorkflowPropertyPage(IModule module, String name, String label, String bitmap) {
        super(module, name, label, bitmap);
    }

    @Override
    public boolean isRelevantFor(Object input) {
        if (input instanceof ISelection) {
            // Only the first ModelElement in the selection is tested; the other selected items are
            // ignored.
            ModelElement mobjInput = SelectionHelper.getFirst((ISelection) input, ModelElement.class);
            return isRelevantForElement(mobjInput);
        }
        if (input instanceof ModelElement) {
            return isRelevantForElement((ModelElement) input);
        }
        return false;
    }

    @Override
    protected IFieldFactory initFactory() {
        // Each call returns a new FormFields bound to the module's context.
        return new FormFields(this.getModule().getModuleContext());
    }


    /**
     * Returns true when any of the three checks accepts el. A transition or state vertex that
     * FormFields accepts only through its owner walk is not accepted here.
     */
    protected boolean isRelevantForElement(ModelElement el) {
        if (WorkflowDefinition.canInstantiate(el))
            return true;

        if (WorkflowComponent.canInstantiate(el))
            return true;

        if (WorkflowElementModel.canInstantiate(el))
            return true;

        return false;
    }

}
