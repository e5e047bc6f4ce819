package com.ralvodex.module.mafcore.mda.structure.model;

import org.modelio.metamodel.diagrams.StaticDiagram;

/**
 * Wraps a MAFCore static diagram; the subclasses create it with their stereotype.
 */
public class TogafDiagram {
    /** The wrapped diagram. */
    protected StaticDiagram element;

    public TogafDiagram(StaticDiagram element) {
        this.element = element;
    }

    public StaticDiagram getElement() {
        return this.element;
    }
}
