package com.ralvodex.module.togafarchitect.transfo.datamodel;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.structure.model.LogicalDataModel;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Create Data Model packages out from a list of business entity packages.
 */
public class DataModelGenerator {

    /**
     * Filled by addBusinessEntity and never cleared, so a second generate() copies the same
     * packages again.
     */
    private List<MObject> businessEntities;

    /** The module whose profile holds the LogicalDataModel stereotype. */
    private String moduleName = "TogafArchitect";

    /**
     * Default constructor
     */
    public DataModelGenerator() {

        this.businessEntities = new ArrayList<>();

    }

    /** For the profile of another module (MAFCore). */
    public DataModelGenerator(String moduleName) {
        this();
        this.moduleName = moduleName;
    }

    /**
     * Add a Business Entity package to be included in Data Model generation
     *
     * @param businessEntity
     *            the business entity package
     */
    public void addBusinessEntity(Package businessEntity) {
        this.businessEntities.add(businessEntity);
    }

    /**
     * Execute data model generation
     *
     * @param owner
     *            the owner of the new created data model
     */

    public void generate(Package owner) {

        LogicalDataModel datamodel = new LogicalDataModel(this.moduleName);
        datamodel.setParent(owner);

        Package root = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createPackage();
        // The copies go under this package. StereotypeMigration marks a package RootDataModel only
        // when its owner carries the module's LogicalDataModel stereotype.
        root.setOwner(datamodel.getElement());
        root.setName("datamodel");

        TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getModelManipulationService()
                .copyTo(businessEntities, root);

        // Runs after copyTo, so only the copies under root are restereotyped and the source
        // packages are left as they were.
        root.accept(new StereotypeMigration(this.moduleName));

    }

}
