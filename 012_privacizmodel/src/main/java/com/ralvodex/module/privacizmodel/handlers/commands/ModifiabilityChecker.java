/*
 * Checks whether each non-null diagram value in the map can be edited. It collects a warning for
 * each diagram that cannot be edited, and if there is any, shows them all in one report dialog and
 * returns false.
 */
package com.ralvodex.module.privacizmodel.handlers.commands;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.ui.report.ReportDialog;
import com.ralvodex.module.privacizmodel.ui.report.ReportModel;

import java.util.Map;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;

public class ModifiabilityChecker {


    /**
     * Map keys are ignored and null diagram values are skipped, so an empty map, or one holding
     * only nulls, returns true without opening a dialog.
     */
    public static boolean isModifiable(Map<Concept, ArchimateView> focusDiagrams) {
        ReportModel report = new ReportModel();
        for (ArchimateView focusDiagram : focusDiagrams.values()) {
            if ( focusDiagram != null && !focusDiagram.isModifiable() ) {
                report.addWarning(focusDiagram,
                        Messages.getString("focus_diagram.svn.error.message", focusDiagram.getName()),
                        Messages.getString("focus_diagram.svn.error.description", focusDiagram.getName()));
            }
        }

        if (!report.isEmpty()) {
            ReportDialog.showReport(report);
            return false;
        }
        return true;
    }

}
