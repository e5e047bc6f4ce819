package com.ralvodex.module.mafcore.mda.structure.model;

import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a package stereotyped BusinessArchitecture.
 */
public class BusinessArchitecture {
    /** The wrapped package. */
    protected Package element;

    public BusinessArchitecture(Package element) {
        this.element = element;
    }

    public Package getElement() {
        return this.element;
    }
}
