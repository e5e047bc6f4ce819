package com.ralvodex.module.mafcore.mda.structure.model;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a package stereotyped LogicalDataModel (a logical data model).
 */
public class LogicalDataModel {
    /** The wrapped package. */
    protected Package element;

    /** Creates the package, stereotyped LogicalDataModel, with no owner yet. */
    public LogicalDataModel() {
        this.element = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        this.element.addStereotype("MAFCore", "LogicalDataModel");
    }

    public LogicalDataModel(Package element) {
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
