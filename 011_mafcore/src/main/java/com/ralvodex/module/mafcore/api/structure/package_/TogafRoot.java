package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "TogafRoot" stereotype. Unlike Layer, it does not extend
 * TogafElement, so it has no tag or property accessors.
 */
public class TogafRoot {

    /**
     * The String constant containing the name of the TogafRoot
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "TogafRoot";

    /**
     * Typed as Package from the start, so getElement needs no cast.
     */
    protected final Package elt;

    public Package getElement() {
        return this.elt;
    }

    /**
     * Create a new instance of TogafRoot.
     */
    public static TogafRoot create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first is what lets the instantiate check pass.
        e.addStereotype("MAFCore", "TogafRoot");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of TogafRoot.
     */
    protected TogafRoot(final Package elt) {
        this.elt = elt;
    }

    /**
     * Instantiates an element as a TogafRoot.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "TogafRoot" stereotype is not found on the element
     */
    public static TogafRoot instantiate(final Package elt) throws Exception {
        // Only the presence of the "TogafRoot" stereotype is tested before wrapping.
        if (elt.isStereotyped("MAFCore", "TogafRoot")) {
            return new TogafRoot(elt);
        } else {
            throw new Exception("Missing 'TogafRoot' stereotype");
        }
    }

}
