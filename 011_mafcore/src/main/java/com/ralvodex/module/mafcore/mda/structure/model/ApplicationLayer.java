package com.ralvodex.module.mafcore.mda.structure.model;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a package stereotyped ApplicationLayer (an application layer).
 */
public class ApplicationLayer {
    /** The wrapped package. */
    protected Package element;

    /** Creates the package, stereotyped ApplicationLayer, with no owner yet. */
    public ApplicationLayer() {
        this.element = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        this.element.addStereotype("MAFCore", "ApplicationLayer");
    }

    public ApplicationLayer(Package element) {
        this.element = element;
    }

    public Package getElement() {
        return this.element;
    }

    /** Puts the package in that owner. */
    public void setParent(Package parent) {
        this.element.setOwner(parent);
    }
}
