package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "BusinessEntities" stereotype. It also serves as the
 * superclass of LogicalDataModel.
 */
public class BusinessEntities extends Layer {

    /**
     * The String constant containing the name of the BusinessEntities
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "BusinessEntities";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of BusinessEntities.
     */
    public static BusinessEntities create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first is what lets the instantiate check pass.
        e.addStereotype("MAFCore", "BusinessEntities");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of BusinessEntities.
     */
    protected BusinessEntities(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a BusinessEntities.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "BusinessEntities" stereotype is not found on the
     *             element
     */
    public static BusinessEntities instantiate(final Package elt) throws Exception {
        // Only the presence of the "BusinessEntities" stereotype is tested.
        if (elt.isStereotyped("MAFCore", "BusinessEntities")) {
            return new BusinessEntities(elt);
        } else {
            throw new Exception("Missing 'BusinessEntities' stereotype");
        }
    }

}
