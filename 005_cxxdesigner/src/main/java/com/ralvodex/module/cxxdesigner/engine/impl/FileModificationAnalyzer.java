package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Finds the files that a generation writes, and among them those edited since their last generation,
 * whose edits must be read into the model first.
 */
public class FileModificationAnalyzer {
    private final IModule module;

    private final Map<ModelElement, String> outdatedElements = new LinkedHashMap<>();

    public FileModificationAnalyzer(final IModule module) {
        this.module = module;
    }

    /**
     * @return the tasks that generating the elements takes
     * @throws CanceledException when the analysis is canceled
     */
    public List<FilesGenerationTask> analyzeFiles(final Set<ModelElement> elements, final Artifact target, final CxxEngine engine)
            throws CanceledException {
        this.outdatedElements.clear();
        final List<FilesGenerationTask> tasks = engine.getAllFileGenerationTasks(elements, target);
        final IFileManager fileManager = engine.getFileManager();
        for (final FilesGenerationTask task : tasks) {
            for (final String file : task.getFilenames()) {
                if (fileManager.needRetrieve(task.getElement(), file, target)) {
                    this.module.getModuleContext().getLogService().info("edited since generated: " + file);
                    this.outdatedElements.put(task.getElement(), file);
                    break;
                }
            }
        }
        return tasks;
    }

    /** @return the elements whose file was edited since generated, with that file */
    public Map<ModelElement, String> getOutdatedElements() {
        return this.outdatedElements;
    }
}
