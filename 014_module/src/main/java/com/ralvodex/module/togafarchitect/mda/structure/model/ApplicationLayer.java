package com.ralvodex.module.togafarchitect.mda.structure.model;

import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a package stereotyped ApplicationLayer (an application layer).
 */
public class ApplicationLayer {
    /** The wrapped package. */
    protected Package element;

    public ApplicationLayer(Package element) {
        this.element = element;
    }

    public Package getElement() {
        return this.element;
    }
}
