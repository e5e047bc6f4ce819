/*
 * Fills in a newly created dynamic property definition from a modal dialog. After the base handler
 * configures the new element, postConfigureElement builds a PanelDialog around the creation panel
 * and gives it only the workflows that allow subscription. The dialog keeps its OK button enabled
 * only while the panel's result is valid. On OK, the chosen name, a property type, the workflow's
 * state machine, its first state as the default value and a resolver name are written onto the
 * definition. On any other close, the new element is deleted so that no unconfigured definition
 * remains.
 */
package com.ralvodex.module.workflow.handlers.commands.propertydefinition;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.standard.ElementCreationStandardHandler;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.infrastructure.properties.DynamicPropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command triggered when a {@link DynamicPropertyDefinition} is created.
 */
public class CreateWorkflowPropertyDefinitionCommand extends ElementCreationStandardHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module))
            return false;
        
        return true;
    }
    
    @Override
    protected void postConfigureElement(MObject newElement, IModule module) {
        // Base configuration runs before the dialog opens, so every value set below is written
        // after it.
        super.postConfigureElement(newElement, module);
        
        Shell parentShell = Display.getDefault().getActiveShell();
        CreateWorkfowPropertyDefinitionPanel panel = new CreateWorkfowPropertyDefinitionPanel();
        // The first onOpen callback sets OK from the panel's validity when the dialog opens. The
        // second registers a panel listener so that each name or workflow change recomputes it;
        // for example, an empty name keeps OK disabled even with a workflow chosen.
        PanelDialog dlg = PanelDialog.create(parentShell, panel) //
                .withShellTitle(Messages.getString("CreateWorkflowPropertyDefinitionCommand.dlg.shell.title")) //
                .withHeaderTitle(Messages.getString("CreateWorkflowPropertyDefinitionCommand.dlg.title")) //
                .withMessage(Messages.getString("CreateWorkflowPropertyDefinitionCommand.dlg.message")) //
                .withInput(getAllowedWorkflows(module)) //
                .withOkButton(false) //
                .withCancelButton(true) //
                .onOpen(d -> d.getButton(IDialogConstants.OK_ID).setEnabled(panel.getResult().isValid())) //
                .onOpen(d -> panel.addListener((changedData, isValidate) -> d.getButton(IDialogConstants.OK_ID).setEnabled(panel.getResult().isValid()))) //
                .build();
        
        // Only an OK close configures the element; any other return code takes the delete branch.
        if (dlg.open() == IDialogConstants.OK_ID) {
            CreateWorkfowPropertyDefinitionPanel.ResultModel result = panel.getResult();
            // The cast relies on this handler creating DynamicPropertyDefinition elements; any
            // other element kind would throw ClassCastException.
            DynamicPropertyDefinition pdef = (DynamicPropertyDefinition) newElement;
            pdef.setName(result.getName());
            pdef.setProperty("Constraints", "DependencyStereotype", ""); //$NON-NLS-1$ //$NON-NLS-2$
            pdef.setProperty("Constraints", "Metaclass", "");
            
            // The property type is looked up by a fixed identifier in the modeling session; if it
            // is not found, the definition keeps whatever type it already had.
            PropertyType elementType = module.getModuleContext()
                    .getModelingSession()
                    .findElementById(PropertyType.class, "b58969db-144e-4a1f-b946-cd6deacca9bd");
            if (elementType != null) {
                pdef.setType(elementType);
            }
            // The selected workflow is non-null here because OK is enabled only while isValid
            // holds, and isValid requires a selected workflow.
            WorkflowModel selectedWorkflow = result.getSelectedWorkflow();
            // The workflow is recorded as the toString form of its state machine, stored as a
            // string property rather than as a model reference.
            pdef.setProperty("Constraints", "workflow", selectedWorkflow.getStateMachine().toString()); //$NON-NLS-1$ //$NON-NLS-2$
            
            State firstState = selectedWorkflow.getFirstState();
            // A workflow without a first state leaves the default value unset.
            if (firstState != null) {
                pdef.setDefaultValue(firstState.toString());
            }
            pdef.setProperty("Constraints", "DynamicPropertyResolver", "WorkflowDynamicPropertyResolver");
            
        } else {
            // Removes the element that the base handler created, so a cancelled dialog leaves no
            // definition behind.
            newElement.delete();
        }
    }
    
    /**
     * Only workflows whose allowSubscribe returns true are offered in the combo.
     */
    private List<WorkflowModel> getAllowedWorkflows(IModule module) {
        return WorkflowSession.get(module).workflows().filter(w -> w.allowSubscribe()).collect(Collectors.toList());
    }
}
