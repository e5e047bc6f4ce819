package com.ralvodex.module.cxxdesigner.impl.gui;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal popups displayer.
 * <p>
 * This class does not prevent against popus queuing (popups will appear only when the Modelio windows is focused).
 */
public class CxxMessageDialogManager {

    /**
     * Display a 'Confirm' modal popup.
     *
     * @param title the popup title.
     * @param message the popup message.
     * @return true if the confirm button has been pressed.
     */
    public static boolean openConfirm(final String title, final String message) {
        // Unlike the other dialogs, this one opens directly on the calling thread, so it must be
        // called from the SWT UI thread.
        return MessageDialog.openConfirm(getShell(), title, message);
    }

    /**
     * Display a 'Question' modal popup.
     *
     * @param questionTitle the popup title.
     * @param questionMessage the popup message.
     * @return true if the yes button has been pressed.
     */
    public static boolean openQuestion(final String questionTitle, final String questionMessage) {
        final Display display = Display.getDefault();

        final Supplier<Boolean> asyncCall = () -> {
            // The active shell is looked up inside the UI runnable, because SWT widgets may only
            // be touched on that thread. It may be null when no window has focus, and the dialog
            // then opens without a parent.
            final Shell shell = display.getActiveShell();
            return MessageDialog.openQuestion(shell, questionTitle, questionMessage);
        };

        // Using display::syncExec as the executor runs the supplier on the UI thread while the
        // caller waits. Because syncExec returns only after the dialog closes, join returns the
        // user's answer immediately. An exception thrown by the dialog is rethrown by join,
        // wrapped in a CompletionException.
        final CompletableFuture<Boolean> cf = CompletableFuture.supplyAsync(asyncCall, display::syncExec);
        return cf.join();
    }

    /**
     * Gets a shell.
     *
     * @return the active shell of the current display, or of the default display if there is no current one.
     */
    private static Shell getShell() {
        // getCurrent returns null when the caller is not on a UI thread.
        Display display = Display.getCurrent();
        if (display == null) {
            // No current display, returns the default one.
            display = Display.getDefault();
        }
        // May return null when no window is active.
        return display.getActiveShell();
    }

    /**
     * Display a 'Error' modal popup.
     *
     * @param errorTitle the popup title.
     * @param errorMessage the popup message.
     * @return always true.
     */
    public static boolean openError(final String errorTitle, final String errorMessage) {
        final Display display = Display.getDefault();

        final Runnable asyncCall = () -> {
            final Shell shell = display.getActiveShell();
            MessageDialog.openError(shell, errorTitle, errorMessage);
        };

        // syncExec blocks the calling thread until the dialog is closed, so the method can be
        // called from any thread. On the UI thread itself, the runnable runs directly.
        display.syncExec(asyncCall);
        return true;
    }

    /**
     * Display a 'Information' modal popup.
     *
     * @param infoTitle the popup title.
     * @param infoMessage the popup message.
     * @return always true.
     */
    public static boolean openInformation(final String infoTitle, final String infoMessage) {
        final Display display = Display.getDefault();

        final Runnable asyncCall = () -> {
            final Shell shell = display.getActiveShell();
            MessageDialog.openInformation(shell, infoTitle, infoMessage);
        };

        display.syncExec(asyncCall);
        return true;
    }

    /**
     * Display a 'Warning' modal popup.
     *
     * @param warningTitle the popup title.
     * @param warningMessage the popup message.
     * @return always true.
     */
    public static boolean openWarning(final String warningTitle, final String warningMessage) {
        final Display display = Display.getDefault();

        final Runnable asyncCall = () -> {
            final Shell shell = display.getActiveShell();
            MessageDialog.openWarning(shell, warningTitle, warningMessage);
        };

        display.syncExec(asyncCall);
        return true;
    }

    /**
     * Display an exception to the user.
     *
     * @param titleKey The dialog box title message identifier
     * @param messageKey the dialog box main message identifier
     * @param ex the Exception to display
     */
    public static void reportException(final String titleKey, final String messageKey, final Throwable ex) {
        CxxMessageDialogManager.openError(CxxMessages.getString(titleKey), CxxMessages.getUserMessage(messageKey, ex));
    }

}
