/*
 * Shows, closes or logs report models, keeping one shared report dialog in a static field. A new
 * report replaces the contents of that dialog instead of opening another.
 */
package com.ralvodex.module.documentpublisher.report;

import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import org.eclipse.swt.widgets.Display;

public class ReportManager {

    private static ReportDialog dialog;

    public static void showGenerationReport(ReportModel report){
        // A null or empty report closes any open dialog rather than showing an empty one.
        if (report == null || report.isEmpty()){
            if (dialog != null && !dialog.isDisposed()) {
                dialog.close();
            }
        } else {

            if (dialog == null || dialog.isDisposed()) {
                Display display = Display.getCurrent();
                if (display == null) {
                    display = Display.getDefault();
                }
                dialog = new ReportDialog(display.getActiveShell());
            }
            dialog.setModel(report);
            dialog.open();
        }
    }

    public static ReportModel getNewReport(){
        return new ReportModel();
    }

	public static void printGenerationReport(ReportModel report) {
		 // Messages are logged at info level in the set's alphabetical order.
		 if (report == null || report.isEmpty()) {
			 return;
		 }else{
			 for(ReportModel.ElementMessage errorMsg : report.getInfos()){
				 	DocumentPublisherModule.getInstance().getModuleContext().getLogService().info(errorMsg.message);
				}

		 }
		
	}
}
