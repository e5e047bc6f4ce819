/*
 * Removes a selected model element from one of its workflows. A workflow counts as removable when
 * one of the element's dependencies instantiates as a WorkflowAssignment whose workflow resolves
 * to a WorkflowModel that allows unsubscription. removableWorkflows builds this map, and both
 * isActiveFor and actionPerformed use it. actionPerformed shows the choice dialog and, on OK,
 * deletes the element of each chosen assignment inside one transaction.
 */
package com.ralvodex.module.workflow.handlers.commands.removeworkflow;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Workflow command to remove an element from its workflow.
 */
public class RemoveFromWorkflowCommand extends DefaultModuleCommandHandler {
    
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Only the first selected element is examined for removable workflows, while the dialog
        // receives the whole selection for its texts.
        ModelElement firstElement = (ModelElement) selectedElements.get(0);
        Map<WorkflowModel, WorkflowAssignment> removableWorkflows = removableWorkflows(firstElement);
        
        RemoveFromWorkflowDialog dlg = new RemoveFromWorkflowDialog(selectedElements, removableWorkflows.keySet(), module);
        if(dlg.open() == ModelioDialog.OK) {
            // All deletions share one transaction, and commit is reached only after every deletion
            // has run.
            try(ITransaction t = module.getModuleContext().getModelingSession().createTransaction("Remove from workflow")) {
                for(WorkflowModel wm : dlg.getSelectedWorkflows()) {
                    // Each selected workflow is a key of the map, because the dialog offers only
                    // its keySet.
                    removableWorkflows.get(wm).getElement().delete();
                }
                t.commit();
            }
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module))
            return false;
        
        for(MObject element : selectedElements) {
            // Every selected element must be workflow-managed; a selection that is not a
            // ModelElement would fail the cast.
            if(!WorkflowProfile.isWorkflowManaged((ModelElement) element))
                return false;
        }
        return true;
    }
    
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // only a single modifiable element having at least one workflow
        // from which it is removable is accepted
        if(selectedElements.size() != 1)
            return false;
        
        MObject firstElement = selectedElements.get(0);
        return firstElement instanceof ModelElement
                && firstElement.isModifiable()
                && !removableWorkflows((ModelElement) firstElement).isEmpty();
    }
    
    /**
     * Dependencies that are not assignments, whose workflow does not resolve, or that disallow
     * unsubscription are skipped. When two assignments point to the same workflow, the one
     * iterated last is kept.
     */
    private Map<WorkflowModel, WorkflowAssignment> removableWorkflows(ModelElement selectedElement) {
        Map<WorkflowModel, WorkflowAssignment> ret = new HashMap<>();
        for(Dependency dep : selectedElement.getDependsOnDependency()) {
            WorkflowAssignment ass = WorkflowAssignment.instantiate(dep);
            if(ass != null) {
                WorkflowModel w = WorkflowModel.tryGet(ass.getWorkflow());
                if(w != null && w.allowUnsubscribe()) {
                    ret.put(w, ass);
                }
            }
        }
        return ret;
    }
}
