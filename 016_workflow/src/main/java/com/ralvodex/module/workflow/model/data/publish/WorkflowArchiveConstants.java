/*
 * Entry names for the component XML and the model RAMC inside a workflow archive.
 */
package com.ralvodex.module.workflow.model.data.publish;

public class WorkflowArchiveConstants {

    public static final String WORKFLOW_COMPONENT_ENTRY_PATH = "workflow_component.xml";

    public static final String RAMC_ENTRY_PATH = "model.ramc";

}
