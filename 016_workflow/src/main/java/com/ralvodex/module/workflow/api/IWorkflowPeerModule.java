package com.ralvodex.module.workflow.api;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.Dependency;

 /**
 * Workflow public API.
 */
public interface IWorkflowPeerModule extends IPeerModule {
	   /**
     * The unique name ({@value #MODULE_NAME}) of this module.
     */
    public static final String MODULE_NAME = "Workflow";

	/**
     * Changes the workflow state of the given workflow assignment dependency.
     *
     * @param dep
     *            the workflow assignment dependency.
     */
	public void changeState(Dependency dep);
}
