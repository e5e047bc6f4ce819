package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "BusinessLayer" stereotype. Its tag and property accessors
 * come from TogafElement through Layer.
 */
public class BusinessLayer extends Layer {

    /**
     * The String constant containing the name of the BusinessLayer
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "BusinessLayer";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of BusinessLayer.
     */
    public static BusinessLayer create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // The stereotype must be added before instantiate, which throws without it.
        e.addStereotype("MAFCore", "BusinessLayer");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of BusinessLayer.
     */
    protected BusinessLayer(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a BusinessLayer.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "BusinessLayer" stereotype is not found on the
     *             element
     */
    public static BusinessLayer instantiate(final Package elt) throws Exception {
        // Only the presence of this stereotype is tested.
        if (elt.isStereotyped("MAFCore", "BusinessLayer")) {
            return new BusinessLayer(elt);
        } else {
            throw new Exception("Missing 'BusinessLayer' stereotype");
        }
    }

}
