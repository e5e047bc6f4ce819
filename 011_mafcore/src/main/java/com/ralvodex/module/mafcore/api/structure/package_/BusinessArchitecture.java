package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "BusinessArchitecture" stereotype. Its tag and property
 * accessors come from TogafElement through Layer.
 */
public class BusinessArchitecture extends Layer {

    /**
     * The String constant containing the name of the BusinessArchitecture
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "BusinessArchitecture";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of BusinessArchitecture.
     */
    public static BusinessArchitecture create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // The stereotype must be in place before instantiate, since instantiate throws without it.
        e.addStereotype("MAFCore", "BusinessArchitecture");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of BusinessArchitecture.
     */
    protected BusinessArchitecture(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a BusinessArchitecture.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "BusinessArchitecture" stereotype is not found on the
     *             element
     */
    public static BusinessArchitecture instantiate(final Package elt) throws Exception {
        // This is the public way to wrap an existing package, because the constructor is
        // protected.
        if (elt.isStereotyped("MAFCore", "BusinessArchitecture")) {
            return new BusinessArchitecture(elt);
        } else {
            throw new Exception("Missing 'BusinessArchitecture' stereotype");
        }
    }

}
