package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Typed wrapper around a Component that carries the TogafArchitect TogafSystemFederation
 * stereotype.
 */
public class TogafSystemFederation extends SystemApplicationComponent {

    /**
     * Keep equal to the literal used in create and instantiate, which do not read this constant.
     */
    public static final String STEREOTYPE_NAME = "TogafSystemFederation";

    /**
     * Get the element
     */
    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        return (org.modelio.metamodel.uml.statik.Component) super.getElement();
    }

    /**
     * Create an element and instantiate it with the corresponding metaclass implementation
     * @return the created element
     * @throws Exception if an error occurred while creating the element.
     */
    public static TogafSystemFederation create() throws Exception {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
        // The stereotype must be added before instantiate, because instantiate rejects any element
        // without it.
        e.addStereotype("TogafArchitect", "TogafSystemFederation");
        
        return instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    /**
     * Constructor
     */
    protected TogafSystemFederation(org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    /**
     * Instantiate an element with the corresponding metaclass implementation
     */
    public static TogafSystemFederation instantiate(org.modelio.metamodel.uml.statik.Component elt) throws Exception {
        // Only stereotyped Components get wrapped; anything else throws a plain Exception.
        if (!elt.isStereotyped("TogafArchitect", "TogafSystemFederation")) 
            throw new Exception("Missing 'TogafSystemFederation' stereotype");
        return new TogafSystemFederation(elt);
    }
}
