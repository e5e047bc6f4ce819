/*
 * Generates output for the selected publisher documents under a progress dialog. accept needs at
 * least one stereotyped Artifact and refuses the selection if any Artifact lacks the stereotype,
 * while other elements are tolerated. actionPerformed keeps only those Artifacts whose target
 * directory exists or can be created and hands them to a GenerationRunnable that the dialog runs.
 * Cancellation is logged; any other failure is logged and shown in an error dialog that lists the
 * cause, including the template name and node when the cause is a TemplateNodeException.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.InterruptedGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.engine.GenerationRunnable;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

public class Generate extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;

        // The list is used only for its size; non-Artifact elements are skipped without effect.
        List<Artifact> artifacts = new ArrayList<>();
        for (MObject selected : selectedElements) {
            if (selected instanceof Artifact) {
                if (((ModelElement) selected).isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)) {
                    artifacts.add((Artifact) selected);
                } else {
                    return false;
                }
            }
        }
        // A selection with no Artifacts at all is refused.
        return artifacts.size() > 0;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        List<Artifact> documents = new ArrayList<>();

        for (MObject art : selectedElements) {
            // Non-Artifact elements are ignored, as in accept.
            if (!(art instanceof Artifact)) {
                continue;
            }
            Artifact document = (Artifact) art;

            // A document whose target directory cannot be found or created is dropped without any
            // message; if all are dropped, generation still runs with an empty list.
            if (isValidTargetDir(document)) {
                documents.add(document);
            }
        }
        generateWithProgressBar(documents, module);
    }

    private void generateWithProgressBar(List<Artifact> documents, IModule module) {
        ProgressMonitorDialog monitor = new ProgressMonitorDialog(Display.getDefault().getActiveShell());

        try {
            // The runnable is forked off the UI thread and can be cancelled, both set by the two
            // true arguments.
            monitor.run(true, true, new GenerationRunnable(documents, monitor.getShell()));
        } catch (InterruptedGenerationException e1) {
            // Cancellation gets only a log entry and no dialog.
            module.getModuleContext().getLogService().error("Generation canceled");
        } catch (Exception e2) {
            module.getModuleContext().getLogService().error(e2);
            showErrorBox(e2);
        }
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        return true;
    }

    /**
     * Checks that the document's target directory exists, creating it if needed.
     * 
     * @param selected
     *            the target document
     * @return whether the target document has a valid target directory
     */
    private boolean isValidTargetDir(Artifact selected) {
        // An empty target directory string leaves this false, so that document is skipped.
        boolean ret = false;
        String targetDir = ModelUtils.getTargetDir(selected);

        if (targetDir.length() > 0) {
            final File targetDirFile = new File(targetDir);

            if (!targetDirFile.exists()) {
                // mkdirs also creates missing parent directories; its false result marks the
                // document as invalid.
                ret = targetDirFile.mkdirs();
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * @param e
     *            the exception
     */
    private void showErrorBox(Throwable e) {
        // Display.getCurrent is null outside the UI thread, so the default display is used as a
        // fallback.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }

        List<Status> childStatuses = new ArrayList<>();
        // Only the direct cause is examined; when there is none, the dialog shows just the
        // exception's own message with no child entries.
        Throwable cause = e.getCause();
        if (cause != null) {
            if(cause instanceof TemplateNodeException){
                TemplateNodeException tne = (TemplateNodeException) cause;
                // A template-node failure becomes three entries: template name, failing node and
                // message.
                Status errorTemplate = new Status(IStatus.ERROR,
                        "DocumentPublisher",
                        I18nMessageService.getString("documentPublisher.error.generation.templatename", tne.getTemplateName()));
                childStatuses.add(errorTemplate);
                Status errorNode = new Status(IStatus.ERROR,
                        "DocumentPublisher",
                        I18nMessageService.getString("documentPublisher.error.generation.errornode", tne.getErrorSource()));
                childStatuses.add(errorNode);
                String localizedMessage = tne.getLocalizedMessage();
                Status errorCause = new Status(IStatus.ERROR,
                        "DocumentPublisher",
                        I18nMessageService.getString("documentPublisher.error.generation.errorcause", localizedMessage));
                childStatuses.add(errorCause);
            }else{
                Status status = new Status(IStatus.ERROR, "DocumentPublisher",
                        cause.getLocalizedMessage());
                childStatuses.add(status);
            }
        }
        // The children sit under a parent entry that carries the top exception's message and the
        // exception itself.
        MultiStatus ms = new MultiStatus("DocumentPublisher", IStatus.ERROR,
                childStatuses.toArray(new Status[] {}), e.getLocalizedMessage(), e);
        ErrorDialog.openError(display.getActiveShell(), I18nMessageService.getString("documentPublisher.error.generation"),
                I18nMessageService.getString("documentPublisher.error.generation.message"), ms);
    }
}
