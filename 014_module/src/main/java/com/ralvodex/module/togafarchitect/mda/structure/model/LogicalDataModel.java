package com.ralvodex.module.togafarchitect.mda.structure.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a package stereotyped LogicalDataModel (a logical data model).
 */
public class LogicalDataModel {
    /** The wrapped package. */
    protected Package element;

    /** Creates the package, stereotyped LogicalDataModel of that module's profile, with no owner yet. */
    public LogicalDataModel(String moduleName) {
        this.element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        this.element.addStereotype(moduleName, "LogicalDataModel");
    }

    public Package getElement() {
        return this.element;
    }

    /** Puts the package in that owner. */
    public void setParent(Package parent) {
        this.element.setOwner(parent);
    }
}
