package com.ralvodex.module.togaf.api.applicationarchitecture.interface_;

import com.ralvodex.module.togaf.api.businessarchitecture.interface_.TogafService;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Typed wrapper around an Interface that carries the TogafArchitect TogafISService stereotype.
 */
public class TogafISService extends TogafService {

    /**
     * Keep equal to the literal used in create and instantiate, which do not read this constant.
     */
    public static final String STEREOTYPE_NAME = "TogafISService";

    /**
     * Get the element
     */
    @Override
    public org.modelio.metamodel.uml.statik.Interface getElement() {
        return (org.modelio.metamodel.uml.statik.Interface) super.getElement();
    }

    /**
     * Create an element and instantiate it with the corresponding metaclass implementation
     * @return the created element
     * @throws Exception if an error occurred while creating the element.
     */
    public static TogafISService create() throws Exception {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
        // The stereotype must be added before instantiate, because instantiate rejects any element
        // without it.
        e.addStereotype("TogafArchitect", "TogafISService");
        
        return instantiate((org.modelio.metamodel.uml.statik.Interface) e);
    }

    /**
     * Constructor
     */
    protected TogafISService(org.modelio.metamodel.uml.statik.Interface elt) {
        super(elt);
    }

    /**
     * Instantiate an element with the corresponding metaclass implementation
     */
    public static TogafISService instantiate(org.modelio.metamodel.uml.statik.Interface elt) throws Exception {
        // Only stereotyped Interfaces get wrapped; anything else throws a plain Exception.
        if (!elt.isStereotyped("TogafArchitect", "TogafISService")) 
            throw new Exception("Missing 'TogafISService' stereotype");
        return new TogafISService(elt);
    }
}
