package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "LogicalDataModel" stereotype. It is reached through
 * BusinessEntities and Layer down to TogafElement.
 */
public class LogicalDataModel extends BusinessEntities {

    /**
     * The String constant containing the name of the LogicalDataModel
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "LogicalDataModel";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of LogicalDataModel.
     */
    public static LogicalDataModel create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first lets the instantiate check pass.
        e.addStereotype("MAFCore", "LogicalDataModel");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of LogicalDataModel.
     */
    protected LogicalDataModel(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a LogicalDataModel.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "LogicalDataModel" stereotype is not found on the
     *             element
     */
    public static LogicalDataModel instantiate(final Package elt) throws Exception {
        // Only "LogicalDataModel" is tested here, not the stereotypes of the superclasses.
        if (elt.isStereotyped("MAFCore", "LogicalDataModel")) {
            return new LogicalDataModel(elt);
        } else {
            throw new Exception("Missing 'LogicalDataModel' stereotype");
        }
    }

}
