/*
 * Regenerates C++ files for the selected elements even when they have not changed, all inside one
 * model transaction. It resolves the active generation target from the first selection and creates
 * a default project when none exists. Each selection is then mapped to the element that generates
 * its file, and FileModificationAnalyzer turns that set into tasks and a map of outdated elements.
 * Outdated elements are first retrieved back into the model, then GenerationRunnable runs with
 * forced generation in a progress dialog. The shared report decides between commit and rollback,
 * and it is shown at the end if it holds any entry.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.GenerationRunnable;
import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.CanceledException;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.FileModificationAnalyzer;
import com.ralvodex.module.cxxdesigner.engine.impl.FilesGenerationTask;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.report.ReportManager;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;
import com.ralvodex.module.cxxdesigner.impl.retrieve.RetrieveParser;

import java.lang.reflect.InvocationTargetException;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GenerateForced extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // This one report gathers errors from every stage; whether it has errors chooses commit or
        // rollback further down.
        ReportModel report = ReportManager.getNewReport();
        IModelingSession session = module.getModuleContext().getModelingSession();
        // The transaction is opened before the target is resolved, so model changes made while
        // creating a default project share the same commit or rollback.
        try (ITransaction t = session.createTransaction("Create Project")) {
            // The target comes from the first selected element only; every selected element is
            // generated into it.
            Artifact generationTarget = PtmUtils.getActiveGenTarget((selectedElements.get(0)));
            if (generationTarget == null) {
                generationTarget = PtmUtils.createDefaultProject(module, selectedElements.get(0));
            }

            ILogService LOG = module.getModuleContext().getLogService();
            LOG.info("Start generate at " + LocalDateTime.now());
            CxxEngine generator = CxxEngine.getInstance();

            try {
                Set<ModelElement> elementsToGenerate = new HashSet<>();
                // Each selection adds at most one entry: its file generator if one is found, else
                // the artifact itself, else a package that has a represented element. Any other
                // element is skipped. The set holds each generator once even when several
                // selections lead to it.
                for (MObject selectedElement : selectedElements) {
                    ModelElement fileGenerator = EditorFileManager.getFileGenerator(module, (ModelElement) selectedElement);
                    if (fileGenerator != null) {
                        elementsToGenerate.add(fileGenerator);
                    }
                    else if (selectedElement instanceof Artifact) {
                        elementsToGenerate.add((Artifact) selectedElement);
                    }
                    else if (selectedElement instanceof org.modelio.metamodel.uml.statik.Package
                            && ((org.modelio.metamodel.uml.statik.Package) selectedElement).getRepresented() != null) {
                        elementsToGenerate.add((org.modelio.metamodel.uml.statik.Package) selectedElement);
                    }
                }

                // And analyze files in order to know which one need to be
                // generated or regenerated
                FileModificationAnalyzer analyser = new FileModificationAnalyzer(module);
                List<FilesGenerationTask> generationTasks = analyser.analyzeFiles(elementsToGenerate,
                        generationTarget,
                        generator);
                Map<ModelElement, String> outdatedElements = analyser.getOutdatedElements();

                // Retrieve first in case of outdated elements
                if (!outdatedElements.isEmpty()) {
                    IFileManager fileManager = generator.getFileManager();
                    RetrieveParser parser = new RetrieveParser();
                    parser.retrieve(session, generationTarget, outdatedElements, fileManager);
                }

                // Generation starts only if the report holds no errors at this point; otherwise a
                // cancellation error is added, which leads to the rollback below.
                if (report.getErrors().isEmpty()) {
                    ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                    dialog.open();
                    // The progress total is twice the task count, for example 5 tasks give 10
                    // units; GenerationRunnable uses this value.
                    int max = generationTasks.size() * 2;
                    GenerationRunnable runnable = new GenerationRunnable(generator,
                            elementsToGenerate,
                            generationTarget,
                            report,
                            max);
                    // True makes the runnable generate files regardless of the analyzer's change
                    // checks; GenerateSmart passes false here.
                    runnable.setForcedGeneration(true);
                    // Runs in a forked thread with cancel enabled; the JFace call returns only
                    // after the runnable ends.
                    dialog.run(true, true, runnable);
                }
                else {
                    report.addError(CxxMessages.getString("Error.GenerationCanceled"), null, CxxMessages.getString("Error.GenerationCanceled.InitialReverse")); //$NON-NLS-1$ //$NON-NLS-2$
                }

            } catch (InvocationTargetException | RuntimeException | InterruptedException | CanceledException e) {
                // Failures in analysis, retrieval or generation, cancellation included, become
                // report errors and so force the rollback below.
                report.addError(CxxMessages.getString("Error.Generation.Title"), null, CxxMessages.getUserMessage("Error.Generation.Message", e)); //$NON-NLS-1$ //$NON-NLS-2$
            } finally {
                LOG.info("End generate at " + LocalDateTime.now());
                // Editors are reloaded here right after generation, and again at the end after the
                // transaction has closed.
                CxxEditionManager.getInstance().reloadAllEditors();
            }

            // Model changes made during retrieval and generation are kept only when no stage
            // reported an error.
            if (!report.hasErrors()) {
                t.commit();
            }
            else {
                t.rollback();
            }
        } catch (RuntimeException e) {
            // Runtime failures outside the inner block, such as resolving the target or creating
            // the transaction, are reported the same way.
            report.addError(CxxMessages.getString("Error.Generation.Title"), null, CxxMessages.getUserMessage("Error.Generation.Message", e));
        }

        if (!report.isEmpty())
            ReportManager.showReport(report);

        CxxEditionManager.getInstance().reloadAllEditors();
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Offered only for a non-empty selection in which every element has a composition owner.
        if (super.accept(selectedElements, module)) {
            for (MObject selected : selectedElements) {
                if (selected.getCompositionOwner() == null)
                    return false;
            }
            return selectedElements.size() > 0;
        }
        return false;
    }

}
