package com.ralvodex.module.excel.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Message boxes over the host's window.
 */
public class DialogManager {

	private DialogManager() {
	}

	public static void openError(String title, String message) {
		Display.getDefault().syncExec(() -> MessageDialog.openError(getActiveShell(), title, message));
	}

	public static void openInformation(String title, String message) {
		Display.getDefault().syncExec(() -> MessageDialog.openInformation(getActiveShell(), title, message));
	}

	/**
	 * The active window, else the first open window of the display, else null.
	 */
	public static Shell getActiveShell() {
		Display display = Display.getDefault();
		Shell shell = display.getActiveShell();
		if (shell == null && display.getShells().length > 0) {
			shell = display.getShells()[0];
		}
		return shell;
	}
}
