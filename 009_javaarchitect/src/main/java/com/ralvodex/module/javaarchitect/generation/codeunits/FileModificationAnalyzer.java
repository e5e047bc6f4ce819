/*
 * Before generation, code units whose files were edited after the last generation are sorted into
 * those to be reverse engineered and those to be overwritten. For each modified file whose element
 * is modifiable, the decision comes either from the stored retrieve mode or from a modal dialog
 * run on the UI thread. Answering "all" in the dialog stops the questions for the rest of the run
 * and is remembered in lastRetrieveMode, so later calls on the same analyzer skip the dialog too.
 * Cancelling, in the dialog or the progress monitor, ends the computation with an
 * InterruptedException.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Manages the retrieve/overwrite of dirty modifiable Java elements files.
 */
public class FileModificationAnalyzer {
    /**
     * Persists between calls to computeOutdatedElements; it is set to Retrieve or Keep once the
     * user picks the matching "all" answer.
     */
    private JavaArchitectParameters.RetrieveMode lastRetrieveMode = JavaArchitectParameters.RetrieveMode.Ask;

    public FileModificationAnalyzer(final JavaArchitectParameters.RetrieveMode defaultRetrieveMode) {
        this.lastRetrieveMode = defaultRetrieveMode;
    }

    /**
     * Compute the modifiable code units that need a reverse engineering.
     *
     * Warning : This method is time consuming !
     *
     * @param codeUnits the code units to test.
     * @param progress UI progress monitor.
     * @return the modifiable Java java files that should be reverse engineered
     * @throws InterruptedException if the user clicks on the 'cancel' button of the confirmation box.
     */
    public Set<ICodeUnit> computeOutdatedElements(final Collection<ICodeUnit> codeUnits, final IModelioProgress progress) throws InterruptedException {
        // Progress monitor
        SubProgress mon = SubProgress.convert(progress, codeUnits.size());
        mon.subTask(Messages.getString("generation.progress.computeOutdatedElements")); //$NON-NLS-1$

        // Confirmation boxes ?
        boolean confirmBox = true;
        LocalRetrieveMode retrieveBehavior = LocalRetrieveMode.RETRIEVE;
        // Ask starts with dialogs and a per-file RETRIEVE default; Retrieve and Keep skip dialogs
        // and decide for every file at once.
        switch (this.lastRetrieveMode) {
        case Ask:
            confirmBox = true;
            break;
        case Retrieve:
            confirmBox = false;
            retrieveBehavior = LocalRetrieveMode.RETRIEVE_ALL;
            break;
        case Keep:
            confirmBox = false;
            retrieveBehavior = LocalRetrieveMode.KEEP_ALL;
            break;
        default:
            break;
        }

        // Elements
        Set<ICodeUnit> outdatedElements = new HashSet<>();
        for (ICodeUnit codeUnit : codeUnits) {
            ModelElement element = codeUnit.getPrimaryElement();

            // Check for dirty modifiable files
            if (codeUnit.isFileModified()) {
                // Ask each time the dialog box one by one :-(
                MStatus status = element.getStatus();
                // Unmodified files and read-only elements are never returned; with KEEP_ALL chosen
                // the loop only keeps ticking progress and checking cancellation.
                if (status.isModifiable() && retrieveBehavior != LocalRetrieveMode.KEEP_ALL) {
                    // After a RETRIEVE or KEEP answer the dialog appears again for the next
                    // modified file; only RETRIEVE_ALL or KEEP_ALL end the questions.
                    if (confirmBox) {
                        final Path currentFile = codeUnit.getFilePath();
                        retrieveBehavior = getRetrieveBehavior(currentFile);
                        if (retrieveBehavior == LocalRetrieveMode.RETRIEVE_ALL || retrieveBehavior == LocalRetrieveMode.KEEP_ALL) {
                            confirmBox = false;
                        } else if (retrieveBehavior == LocalRetrieveMode.CANCEL) {
                            throw new InterruptedException();
                        }
                    }

                    // A KEEP answer falls through all branches, so the file is left out and will
                    // be overwritten.
                    if (retrieveBehavior == LocalRetrieveMode.RETRIEVE) {
                        outdatedElements.add(codeUnit);
                    } else if (retrieveBehavior == LocalRetrieveMode.RETRIEVE_ALL) {
                        outdatedElements.add(codeUnit);
                        this.lastRetrieveMode = JavaArchitectParameters.RetrieveMode.Retrieve;
                    } else if (retrieveBehavior == LocalRetrieveMode.KEEP_ALL) {
                        this.lastRetrieveMode = JavaArchitectParameters.RetrieveMode.Keep;
                    }
                }
            } // Next

            // Checked once per code unit, so a cancel takes effect after the current unit at most.
            if (mon.isCanceled()) {
                throw new InterruptedException();
            }

            mon.worked(1);
        }
        mon.done();

        return outdatedElements;
    }

    /**
     * syncExec runs the dialog on the SWT UI thread and blocks this thread until the user answers,
     * so the result is ready when it returns.
     */
    private LocalRetrieveMode getRetrieveBehavior(final Path currentFile) {
        ReverseDialogRunnable r = new ReverseDialogRunnable(currentFile.toString());
        Display.getDefault().syncExec(r);
        return r.getResult();
    }

    /**
     * Implements ask for back-update dialog box.
     */
    private static class ReverseDialogRunnable implements Runnable {
        /**
         * Holds the index of the pressed button as returned by MessageDialog.open.
         */
        private int result = 0;
        private String path;

        public ReverseDialogRunnable(final String path) {
            this.path = path;
        }

        @Override
        public void run() {
                // The button order here must match the index mapping in getResult: 0 retrieve, 1
                // retrieve all, 2 keep, 3 keep all, 4 cancel.
                MessageDialog dialog = new MessageDialog(
                        Display.getDefault().getActiveShell(),
                        Messages.getString("Gui.AskForReverseBox.Title"), //$NON-NLS-1$
                        null, // accept the default window icon
                        Messages.getString("Gui.AskForReverseBox.Label", this.path), // $NON-NLS-1
                        MessageDialog.QUESTION, new String[] {
                                Messages.getString("Gui.AskForReverseBox.RetrieveButton"), //$NON-NLS-1$
                                Messages.getString("Gui.AskForReverseBox.RetrieveAllButton"), //$NON-NLS-1$
                                Messages.getString("Gui.AskForReverseBox.KeepButton"), //$NON-NLS-1$
                                Messages.getString("Gui.AskForReverseBox.KeepAllButton"), //$NON-NLS-1$
                                Messages.getString("Gui.AskForReverseBox.CancelButton") }, //$NON-NLS-1$
                        0); // default index
                this.result = dialog.open();
        }

        public LocalRetrieveMode getResult() {
            // Any index outside 0 to 3, including the cancel button's 4 or a window closed without
            // a choice, maps to CANCEL.
            switch (this.result) {
            case 0:
                return LocalRetrieveMode.RETRIEVE;
            case 1:
                return LocalRetrieveMode.RETRIEVE_ALL;
            case 2:
                return LocalRetrieveMode.KEEP;
            case 3:
                return LocalRetrieveMode.KEEP_ALL;
            default:
                return LocalRetrieveMode.CANCEL;
            }
        }
    }

    /**
     * Modes for read and user interaction.
     */
    private enum LocalRetrieveMode {
        RETRIEVE,
        RETRIEVE_ALL,
        KEEP,
        KEEP_ALL,
        CANCEL
    }
}
