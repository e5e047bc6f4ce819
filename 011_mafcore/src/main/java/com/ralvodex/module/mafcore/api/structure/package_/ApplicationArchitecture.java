package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "ApplicationArchitecture" stereotype. Its tag and property
 * accessors come from TogafElement through Layer.
 */
public class ApplicationArchitecture extends Layer {

    /**
     * The String constant containing the name of the ApplicationArchitecture
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "ApplicationArchitecture";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of ApplicationArchitecture.
     */
    public static ApplicationArchitecture create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // The stereotype must be added before instantiate is called, since instantiate throws
        // without it.
        e.addStereotype("MAFCore", "ApplicationArchitecture");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of ApplicationArchitecture.
     */
    protected ApplicationArchitecture(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a ApplicationArchitecture.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "ApplicationArchitecture" stereotype is not found
     *             on the element
     */
    public static ApplicationArchitecture instantiate(final Package elt) throws Exception {
        // Only the presence of this stereotype is checked; nothing else about the package is
        // tested.
        if (elt.isStereotyped("MAFCore", "ApplicationArchitecture")) {
            return new ApplicationArchitecture(elt);
        } else {
            throw new Exception("Missing 'ApplicationArchitecture' stereotype");
        }
    }

}
