/*
 * Creates a matrix for a model element after asking the user, through a dialog, which workflow the
 * matrix should cover. actionPerformed shows the selection panel, stores the chosen state machine
 * in targetWorkflow, and only then hands over to the standard matrix-creation action. The name and
 * configuration overrides read that field to name the matrix and to seed its depth query. The
 * configured matrix is then opened in an editor.
 */
package com.ralvodex.module.workflow.handlers.commands.createoverview;

import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.garvato.modelio.api.modelio.matrix.model.queries.EmptyQuery;
import com.garvato.modelio.api.module.commands.standard.CreateMatrixStandardCommandHandler;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateOverviewMatrixCommand extends CreateMatrixStandardCommandHandler {

    /**
     * Workflow chosen in the last confirmed dialog. It stays set on this handler instance and is
     * read by computeMatrixName and postConfigure, which both dereference it.
     */
    private StateMachine targetWorkflow;
    
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module)) {
            return false;
        }
     
        return true;
    }
    
    @Override
    protected String computeMatrixDescription(ModelElement matrixContext, IModule module) {
        return super.computeMatrixDescription(matrixContext,module);
    }
    
    @Override
    protected String computeMatrixName(ModelElement matrixContext, IModule module) {
        return Messages.getString("CreateOverviewMatrixCommand.MatrixName", targetWorkflow.getName(), matrixContext.getName());
    }
    
    @Override
    protected void postConfigure(MatrixDefinition matrix,  ModelElement matrixContext, IModule aModule) {
        super.postConfigure(matrix, matrixContext, aModule);
        
        // The depth query is an empty query whose only content is the chosen workflow, added to it
        // explicitly.
        QueryDefinition zquery = createQueryDefinition(aModule, EmptyQuery.class.getName());
        zquery.getAdded().add(targetWorkflow);
        matrix.setDepthDefinition(zquery);

        aModule.getModuleContext().getModelioServices().getEditionService().openEditor(matrix); // Launch edition
    }
    
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        module.getModuleContext();
        Shell parentShell = Display.getDefault().getActiveShell();

        // The dialog is built around the first selected element only, so the selection list must
        // not be empty. Any extra selected elements are still passed on to the superclass.
        MObject firstEl = selectedElements.get(0);
        CreateOverviewMatrixPanel panel = new CreateOverviewMatrixPanel();
        PanelDialog dlg = PanelDialog.create(parentShell, panel)
                .withShellTitle( Messages.getString("CreateOverviewMatrixCommand.dlg.shell.title",firstEl.getName()))
                .withHeaderTitle(Messages.getString("CreateOverviewMatrixCommand.dlg.title",firstEl.getName()))
                .withMessage(    Messages.getString("CreateOverviewMatrixCommand.dlg.message",firstEl.getName()))
                .withInput(firstEl)
                .withOkButton(true).withCancelButton(true)
                .onOpen(d -> {
                    // OK starts disabled until the panel result holds a workflow, and the listener
                    // below re-evaluates it on every panel data change.
                    d.getButton(IDialogConstants.OK_ID).setEnabled(panel.getResult().isValid());
                    panel.addListener((IPanelListener) (Object data, boolean secondary) -> {
                            d.getButton(IDialogConstants.OK_ID).setEnabled(panel.getResult().isValid());
                        });
                })
                .build();


        if(dlg.open() == IDialogConstants.OK_ID) {
            CreateOverviewMatrixPanel.ResultModel result = panel.getResult();
            // Assigned before delegating to the superclass action so that the name and
            // configuration overrides find a workflow. On Cancel nothing is stored and no matrix
            // is created.
            targetWorkflow = result.getSelectedWorkflow();
            super.actionPerformed(selectedElements, module);
        }

    }



}
