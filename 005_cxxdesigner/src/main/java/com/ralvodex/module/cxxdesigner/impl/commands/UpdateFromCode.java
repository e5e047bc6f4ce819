/*
 * Updates model elements from the code files generated for them, inside one model transaction.
 * Each selected element is mapped to the element that generates its file, and the engine lists the
 * files of those generators for the active generation target. Each file that the file manager
 * flags is parsed into data that is injected back into the model, and its stored date is then
 * refreshed. The transaction is committed only when at least one file was read, and open editors
 * are reloaded afterwards. Acceptance needs owned elements; enabling needs model-driven mode and
 * modifiable elements.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.FilesGenerationTask;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.retrieve.IRetrieveData;
import com.ralvodex.module.cxxdesigner.impl.retrieve.RetrieveParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * This command reverse Modelio elements from code. It consists in parsing code files and finding code model informations in order to restore it.
 */
public class UpdateFromCode extends DefaultModuleCommandHandler {

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        
        // Update the selected elements from code.
        try (ITransaction transaction = session.createTransaction("Update from code")) {

            // The target is taken from the first selection only, which accept guarantees exists;
            // with no target the method returns at once, and the editors are not reloaded.
            Artifact generationTarget = PtmUtils.getActiveGenTarget(selectedElements.get(0));
            if (generationTarget == null)
                return;

            try {
                // Retrieve the selected elements.
                CxxEngine generator = CxxEngine.getInstance();

                // Actually, the selected element may not be the element generated in the file.
                // Select elements to retrieve :
                Set<ModelElement> elementsToRetrieve = new HashSet<>();
                // Several selections sharing one generator collapse to a single entry in the set,
                // and selections without a generator are dropped.
                for (MObject selectedElement : selectedElements) {
                    ModelElement fileGenerator = EditorFileManager.getFileGenerator(module, (ModelElement) selectedElement);
                    if (fileGenerator != null)
                        elementsToRetrieve.add(fileGenerator);
                }

                List<FilesGenerationTask> generationTasks = generator.getAllFileGenerationTasks(elementsToRetrieve, generationTarget);

                // Parse and reverse them
                RetrieveParser parser = new RetrieveParser();
                int nbRetrieve = 0;
                IFileManager fileManager = generator.getFileManager();
                for (FilesGenerationTask task : generationTasks) {
                    ModelElement eltToRetrieve = task.getElement();
                    // Only the first file of a task that needs retrieval is parsed, because the
                    // break ends the file loop; a task with two out-of-date files gets just the
                    // first listed one read.
                    for (String f : task.getFilenames()) {
                        if (fileManager.needRetrieve(eltToRetrieve, f, generationTarget)) {
                            nbRetrieve++;
                            Path fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
        
                            // Every parsed item is injected into the task's element, then the
                            // file's last-modified time in milliseconds is stored on that element.
                            for (IRetrieveData retrieveData : parser.retrieve(fileToRetrieve))
                                retrieveData.inject(session, eltToRetrieve);
        
                            // Synchronise the file:
                            CxxFileManager.updateDate(session, eltToRetrieve, Files.getLastModifiedTime(fileToRetrieve).toMillis());
                            break;
                        }
                    }
                }

                // nbRetrieve counts the files parsed, at most one per task; with zero, the
                // transaction is rolled back instead of committed.
                if (nbRetrieve > 0) {
                    CxxDesignerModule.getInstance().getModuleContext().getLogService().info("File retrieved: "+nbRetrieve);
                    transaction.commit();
                } else {
                    transaction.rollback();
                }
            } catch (Exception exception) {
                // Errors while reading or injecting are only logged, so they never reach the error
                // dialog below.
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(exception);
            }
        } catch (Exception ex) {
            // Reached by failures outside the inner block, such as creating or closing the
            // transaction; the message carries the exception text.
            CxxMessageDialogManager.openError(CxxMessages.getString("Error.Update.Title"), //$NON-NLS-1$
                    CxxMessages.getString("Error.Update.Message", ex.getMessage())); //$NON-NLS-1$
        }
        
        // (Re)-open all editors
        CxxEditionManager.getInstance().reloadAllEditors();
    }
    
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;
        
        // A selected element with no composition owner makes the command unavailable, and an empty
        // selection is refused as well.
        for (MObject selected : selectedElements) {
            if (selected.getCompositionOwner() == null)
                return false;
        }
        
        return selectedElements.size()>0;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Enabled only in model driven mode.
        if (!CxxUtils.getInstance().isModelDrivenMode())
            return false;

        // Elements without a status are skipped; any element whose status is not modifiable
        // disables the command.
        for (MObject selectedElement : selectedElements) {
            MStatus status = selectedElement.getStatus();
            if (status == null)
                continue;
    
            if (!status.isModifiable())
                return false;
        }
        return true;
    }

}
