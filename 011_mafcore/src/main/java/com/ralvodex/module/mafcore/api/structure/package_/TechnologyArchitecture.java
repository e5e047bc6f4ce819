package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "TechnologyArchitecture" stereotype. Its tag and property
 * accessors come from TogafElement through Layer.
 */
public class TechnologyArchitecture extends Layer {

    /**
     * The String constant containing the name of the TechnologyArchitecture
     * stereotype.
     */
    public static final String STEREOTYPE_NAME = "TechnologyArchitecture";

    @Override
    public Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    /**
     * Create a new instance of TechnologyArchitecture.
     */
    public static TechnologyArchitecture create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // The stereotype must be added before instantiate is called, since instantiate throws
        // without it.
        e.addStereotype("MAFCore", "TechnologyArchitecture");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of TechnologyArchitecture.
     */
    protected TechnologyArchitecture(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a TechnologyArchitecture.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "TechnologyArchitecture" stereotype is not found on
     *             the element
     */
    public static TechnologyArchitecture instantiate(final Package elt) throws Exception {
        // This is the public way to wrap an existing package, because the constructor is
        // protected.
        if (elt.isStereotyped("MAFCore", "TechnologyArchitecture")) {
            return new TechnologyArchitecture(elt);
        } else {
            throw new Exception("Missing 'TechnologyArchitecture' stereotype");
        }
    }

}
