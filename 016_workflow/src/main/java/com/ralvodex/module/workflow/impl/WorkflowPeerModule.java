/*
 * Adapts the workflow module to the IWorkflowPeerModule interface that other modules call. It
 * hands back the API configuration it was built with and forwards name, description and version to
 * the wrapped WorkflowModule. changeState turns a workflow assignment dependency into a run of
 * ChangeStateCommand.
 */
package com.ralvodex.module.workflow.impl;

import com.ralvodex.module.workflow.api.IWorkflowPeerModule;
import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.handlers.commands.changestate.ChangeStateCommand;

import java.util.Collections;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.vbasic.version.Version;

public class WorkflowPeerModule implements IWorkflowPeerModule {

    /**
     * Module that every getter and changeState delegates to; set once by the constructor.
     */
    private WorkflowModule module = null;
    private IModuleAPIConfiguration peerConfiguration;

    /**
     * Constructor.
     * 
     * @param peerConfiguration
     * @param module the module
     */
    public WorkflowPeerModule(WorkflowModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    public String getDescription() {
        return this.module.getDescription();
    }

    public String getName() {
        return this.module.getName();
    }

    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public void changeState(Dependency workflowAssignment) {
        // Wraps the raw dependency, then runs the command on a one-element list holding the
        // impacted element of that dependency, with the module passed as context.
        final WorkflowAssignment assignment = WorkflowAssignment.instantiate(workflowAssignment);

        new ChangeStateCommand().setWorkflow(assignment).actionPerformed(
                Collections.singletonList(assignment.getElement().getImpacted()), this.module);
    }
}
