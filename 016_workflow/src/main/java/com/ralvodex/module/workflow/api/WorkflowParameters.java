/*
 * Declares an empty interface that has no constants or methods.
 */
package com.ralvodex.module.workflow.api;

public interface WorkflowParameters {
	
	
}
