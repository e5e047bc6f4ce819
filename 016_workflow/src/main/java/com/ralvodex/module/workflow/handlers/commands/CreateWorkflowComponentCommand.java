/*
 * Creates a workflow component artifact. After the base handler creates the artifact,
 * postConfigureElement wraps it as a WorkflowComponent with version 1.0.0. It then opens an
 * edition dialog whose OK applies the form's fields, and cancelling deletes the new artifact.
 * Designer mode is checked per selected element in accept, while isActiveFor checks only that the
 * owner can be modified.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.handlers.propertypage.archive.WorkflowComponentFields;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.standard.ElementCreationStandardHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.ElementFormPanel;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * 'Create Element' command handler for workflow component artifacts.
 */
public class CreateWorkflowComponentCommand extends ElementCreationStandardHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }

        // Every selected element must be in workflow designer mode, and a single failing element
        // refuses the whole command.
        WorkflowSession workflowSession = WorkflowSession.get(module);
        for (MObject el : selectedElements) {
            if (!workflowSession.isWorkflowDesignerModeFor(el)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void postConfigureElement(MObject newElement, IModule module) {
        super.postConfigureElement(newElement, module);

        WorkflowComponent wc = WorkflowComponent.safeInstantiate((Artifact) newElement);
        // Sets the initial version before the dialog opens, so it holds even if the user leaves
        // that field unchanged.
        wc.setComponentVersion("1.0.0");
        
        // Any close other than OK deletes the new artifact.
        if (!openEditionDialog(newElement, module)) {
            newElement.delete();
        } 
    }

    private boolean openEditionDialog(MObject element, IModule module) {
        Shell parentShell = Display.getCurrent().getActiveShell();

        IModuleContext moduleContext = module.getModuleContext();
        // Auto-apply is turned off below, so field edits reach the artifact only through p.apply()
        // in the OK callback. There a runtime failure becomes the dialog's error message and a
        // false result.
        final ElementFormPanel p = new ElementFormPanel(moduleContext, new WorkflowComponentFields(moduleContext));
        final PanelDialog dlg = PanelDialog.create(parentShell, p)
                .withTitle(Messages.getString("CreateWorkflowComponentCommand.dlg.titles"))
                .withMessage(Messages.getString("CreateWorkflowComponentCommand.dlg.message"))
                .withHelpTopic(Messages.getString("CreateWorkflowComponentCommand.dlg.HELP_TOPIC"))
                .withInput(element)
                .withInitialSize(800, 600)
                .withOkButton(false, d -> {
                    try {
                        p.apply();
                        return true;
                    } catch (RuntimeException e) {
                        d.setErrorMessage(e.getMessage());
                        return false;
                    }
                })
                .withCancelButton(true)
                .build();

        // With no onOpen hook in this dialog, the OK button is re-evaluated only when the panel
        // reports a change.
        p.addListener((changedData, isValidate) -> dlg.getButton(IDialogConstants.OK_ID).setEnabled(p.canApply()));
        p.setHeaderVisible(false);
        p.setAutoApply(false);
        if (dlg.open() == Window.OK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads only element 0, so the selection must be non-empty. It applies the same CMS and
     * modifiability rules as workflow creation but has no designer-mode check, which accept makes
     * per element.
     */
    public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {
        MObject owner = selectedElements.get(0);
        final MStatus elementStatus = owner.getStatus();
        if (elementStatus.isCmsManaged()
                && owner.getMClass().isCmsNode()) {
            if (elementStatus.isRamc()) {
                // Referenced by asynchronous CMS: unmodifiable
                return false;
            }
            // might be modifiable
        } else {
            // Local element
            if (!owner.isModifiable()) {
                // Referenced element or safe local : not modifiable.
                return false;
            }
        }

        return true;
    }
}
