package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "ApplicationLayer" stereotype. It inherits the TogafElement
 * tag and property accessors through Layer.
 */
public class ApplicationLayer extends Layer {

    /**
     * The String constant containing the name of the ApplicationLayer
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "ApplicationLayer";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of ApplicationLayer.
     */
    public static ApplicationLayer create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first is what lets the instantiate check below pass.
        e.addStereotype("MAFCore", "ApplicationLayer");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of ApplicationLayer.
     */
    protected ApplicationLayer(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a ApplicationLayer.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "ApplicationLayer" stereotype is not found on the
     *             element
     */
    public static ApplicationLayer instantiate(final Package elt) throws Exception {
        // This is the public way to wrap an existing package, because the constructor is
        // protected.
        if (elt.isStereotyped("MAFCore", "ApplicationLayer")) {
            return new ApplicationLayer(elt);
        } else {
            throw new Exception("Missing 'ApplicationLayer' stereotype");
        }
    }

}
