/*
 * Generates C++ files for the selected elements in non-forced mode, all inside one model
 * transaction. The active generation target is looked up from the first selection, and a default
 * project is created when there is none. The selections become a set of file generator elements,
 * which FileModificationAnalyzer turns into generation tasks and a map of outdated elements. Those
 * outdated elements are retrieved into the model first, then GenerationRunnable runs with forced
 * generation off under a progress dialog. The shared report decides commit or rollback and is
 * shown whenever it is not empty.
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

public class GenerateSmart extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        // Errors from every stage land in this report, and its error state picks commit or
        // rollback at the end.
        ReportModel report = ReportManager.getNewReport();
        // Opened before the target lookup, so model changes from creating a default project share
        // this transaction's outcome.
        try (ITransaction t = session.createTransaction("Create Project")) {
            // Only the first selected element decides the target; all selections are generated
            // into that one project.
            Artifact generationTarget = PtmUtils.getActiveGenTarget(selectedElements.get(0));
            if (generationTarget == null) {
                generationTarget = PtmUtils.createDefaultProject(module, selectedElements.get(0));
            }
            ILogService LOG = module.getModuleContext().getLogService();
            LOG.info("Start generate at " + LocalDateTime.now());
            CxxEngine generator = CxxEngine.getInstance();

            try {
                Set<ModelElement> elementsToGenerate = new HashSet<>();
                // Each selection adds at most one entry: its file generator if found, else the
                // artifact, else a package with a represented element. Other elements are dropped.
                // The set keeps a shared generator only once.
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

                // Generation starts only with an error-free report; otherwise a cancellation error
                // is added, which triggers the rollback below.
                if (report.getErrors().isEmpty()) {
                    ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                    dialog.open();
                    // The progress total is twice the task count, for example 3 tasks give 6
                    // units, as passed to GenerationRunnable.
                    int max = generationTasks.size() * 2;
                    GenerationRunnable runnable = new GenerationRunnable(generator,
                            elementsToGenerate,
                            generationTarget,
                            report,
                            max);
                    // False leaves the choice of which files to rewrite to GenerationRunnable;
                    // GenerateForced passes true.
                    runnable.setForcedGeneration(false);
                    // Forked and cancelable; the call returns only when the runnable has finished.
                    dialog.run(true, true, runnable);
                }
                else {
                    report.addError(CxxMessages.getString("Error.GenerationCanceled"), null, CxxMessages.getString("Error.GenerationCanceled.InitialReverse")); //$NON-NLS-1$ //$NON-NLS-2$
                }

            } catch (RuntimeException | InvocationTargetException | InterruptedException | CanceledException e) {
                // Any failure during analysis, retrieval or generation, cancellation included,
                // becomes a report error and leads to rollback.
                report.addError(CxxMessages.getString("Error.Generation.Title"), null, CxxMessages.getUserMessage("Error.Generation.Message", e)); //$NON-NLS-1$ //$NON-NLS-2$
            } finally {
                LOG.info("End generate at " + LocalDateTime.now());
                // Editors are reloaded after generation and again at the end, once the transaction
                // is closed.
                CxxEditionManager.getInstance().reloadAllEditors();
            }
            // Model changes made during retrieval and generation are kept only if no stage
            // reported an error.
            if (!report.hasErrors()) {
                t.commit();
            }
            else {
                t.rollback();
            }

        } catch (RuntimeException e) {
            // Runtime failures outside the inner block, such as target lookup or the transaction
            // itself, are reported the same way.
            report.addError(CxxMessages.getString("Error.Generation.Title"), null, CxxMessages.getUserMessage("Error.Generation.Message", e));
        }

        if (!report.isEmpty())
            ReportManager.showReport(report);
        CxxEditionManager.getInstance().reloadAllEditors();
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (super.accept(selectedElements, module)) {
            // A single element without a composition owner refuses the whole selection, and an
            // empty selection is refused too.
            for (MObject selected : selectedElements) {
                if (selected.getCompositionOwner() == null)
                    return false;
            }
            return selectedElements.size() > 0;
        }
        return false;
    }

}
