package com.ralvodex.module.cxxdesigner.impl.report;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.context.log.ILogService;

public class ReportManager {

	/**
	 * A single dialog is shared by all calls and replaced once disposed, so a new report replaces
	 * the content of an open one.
	 */
	private static ReportDialog dialog;

	/**
	 * Display report model in non modal dialog, with the C++ designer's title.
	 * @param model Report model.
	 */
	public static void showReport(final ReportModel model) {
		showGenerationReport(model, CxxMessages.getString("gui.report.title"), CxxMessages.getString("gui.report.message"));
	}

	/**
	 * Display report model in non modal dialog.
	 * @param model Report model.
	 * @param title Dialog title of the module that shows it.
	 * @param message Dialog message of the module that shows it.
	 */
	public static void showGenerationReport(final ReportModel model, final String title, final String message) {
		// Off the UI thread (a background generation), the report is shown on it; this waits until it is closed.
		if (Display.getCurrent() == null) {
			Display.getDefault().syncExec(() -> showGenerationReport(model, title, message));
			return;
		}

		// A null or empty report closes any open dialog instead of showing an empty one.
		if (model == null || model.isEmpty()) {
			if (dialog != null && !dialog.isDisposed())
				dialog.close();
			return;
		}

		if (dialog == null || dialog.isDisposed()) {
			dialog = new ReportDialog(Display.getCurrent().getActiveShell(), title, message);
		}

		dialog.setModel(model);
		dialog.open();
	}

	/**
	 * Create a new report model to store error/info and warning events.
	 * @return The empty report model to fill.
	 */
	public static ReportModel getNewReport() {
		return new ReportModel();
	}

	/**
	 * Logs messages only, without descriptions: errors, then warnings, then infos.
	 */
	public static void printGenerationReport(ReportModel report) {
		if (report == null || report.isEmpty()) {
			return;
		}

		ILogService logService = CxxDesignerModule.getInstance().getModuleContext().getLogService();

		for (ReportModel.ElementMessage errorMsg : report.getErrors()) {
			logService.error(errorMsg.message);
		}

		for (ReportModel.ElementMessage warningMsg : report.getWarnings()) {
			logService.warning(warningMsg.message);
		}

		for (ReportModel.ElementMessage infoMsg : report.getInfos()) {
			logService.info(infoMsg.message);
		}
	}
}
