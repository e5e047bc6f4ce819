package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "BPMRoot" stereotype. It extends TogafRoot, not
 * TogafElement, so it has no tag or property accessors.
 */
public class BPMRoot extends TogafRoot {

    /**
     * The String constant containing the name of the BPMRoot
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "BPMRoot";

    @Override
    public Package getElement() {
        // Returns the same Package that TogafRoot.getElement returns.
        return super.getElement();
    }

    /**
     * Create a new instance of BPMRoot.
     */
    public static BPMRoot create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype before instantiate lets the check pass.
        e.addStereotype("MAFCore", "BPMRoot");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of BPMRoot.
     */
    protected BPMRoot(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a BPMRoot.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "BPMRoot" stereotype is not found on the element
     */
    public static BPMRoot instantiate(final Package elt) throws Exception {
        // Only the presence of the "BPMRoot" stereotype is tested.
        if (elt.isStereotyped("MAFCore", "BPMRoot")) {
            return new BPMRoot(elt);
        } else {
            throw new Exception("Missing 'BPMRoot' stereotype");
        }
    }

}
