package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.ITask;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * The files that one generation script writes for one element.
 */
public class FilesGenerationTask implements ITask {
    private final ModelElement element;

    private final List<String> filenames;

    private final String actName;

    /**
     * @param element the element generated
     * @param filenames the files written, in the order that the script returns their texts
     * @param actName the name of the script ("Lib.Product" or "Product")
     */
    public FilesGenerationTask(final ModelElement element, final List<String> filenames, final String actName) {
        this.element = element;
        this.filenames = filenames;
        this.actName = actName;
    }

    public ModelElement getElement() {
        return this.element;
    }

    public List<String> getFilenames() {
        return this.filenames;
    }

    public String getActName() {
        return this.actName;
    }

    @Override
    public String toString() {
        return this.actName + " " + this.element.getName() + " " + this.filenames;
    }
}
