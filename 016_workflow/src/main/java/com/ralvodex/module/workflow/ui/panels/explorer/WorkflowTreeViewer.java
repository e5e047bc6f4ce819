/*
 * Declares an empty package-private class with no members.
 */
package com.ralvodex.module.workflow.ui.panels.explorer;

class WorkflowTreeViewer {
}
