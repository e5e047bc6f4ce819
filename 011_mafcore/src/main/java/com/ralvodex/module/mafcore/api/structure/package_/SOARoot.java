package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "SOARoot" stereotype. It extends TogafRoot, not
 * TogafElement, so it has no tag or property accessors.
 */
public class SOARoot extends TogafRoot {

    /**
     * The String constant containing the name of the SOARoot
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "SOARoot";

    @Override
    public Package getElement() {
        // Returns the same Package that TogafRoot.getElement returns.
        return super.getElement();
    }

    /**
     * Create a new instance of SOARoot.
     */
    public static SOARoot create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype before instantiate lets the check pass.
        e.addStereotype("MAFCore", "SOARoot");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of SOARoot.
     */
    protected SOARoot(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a SOARoot.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "SOARoot" stereotype is not found on the element
     */
    public static SOARoot instantiate(final Package elt) throws Exception {
        // Only the presence of the "SOARoot" stereotype is tested.
        if (elt.isStereotyped("MAFCore", "SOARoot")) {
            return new SOARoot(elt);
        } else {
            throw new Exception("Missing 'SOARoot' stereotype");
        }
    }

}
