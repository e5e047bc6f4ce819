/*
 * Task that carries an array of model elements, given at construction and returned unchanged by
 * getSubElements.
 */
package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.ITask;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class SubElementsTask implements ITask {

    /**
     * May be null when constructed with null.
     */
    ModelElement[] elements = null;

    public ModelElement[] getSubElements() {
        return this.elements;
    }

    public SubElementsTask(ModelElement[] subElements) {
        this.elements = subElements;
    }

    @Override
    public String toString() {
        return "SubElements - " + this.elements;
    }
}
