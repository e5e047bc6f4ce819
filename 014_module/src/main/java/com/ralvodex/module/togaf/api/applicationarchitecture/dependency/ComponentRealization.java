package com.ralvodex.module.togaf.api.applicationarchitecture.dependency;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Typed wrapper around a Dependency, not a Component, that carries the TogafArchitect
 * ComponentRealization stereotype.
 */
public class ComponentRealization extends BpmElement {

    /**
     * Keep equal to the literal used in create and instantiate, which do not read this constant.
     */
    public static final String STEREOTYPE_NAME = "ComponentRealization";

    /**
     * Get the element
     */
    @Override
    public org.modelio.metamodel.uml.infrastructure.Dependency getElement() {
        return (org.modelio.metamodel.uml.infrastructure.Dependency) super.getElement();
    }

    /**
     * Create an element and instantiate it with the corresponding metaclass implementation
     * @return the created element
     * @throws Exception if an error occurred while creating the element.
     */
    public static ComponentRealization create() throws Exception {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // The stereotype must be added before instantiate, because instantiate rejects any element
        // without it.
        e.addStereotype("TogafArchitect", "ComponentRealization");
        
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) e);
    }

    /**
     * Constructor
     */
    protected ComponentRealization(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }

    /**
     * Instantiate an element with the corresponding metaclass implementation
     */
    public static ComponentRealization instantiate(org.modelio.metamodel.uml.infrastructure.Dependency elt) throws Exception {
        // Only stereotyped Dependencies get wrapped; anything else throws a plain Exception.
        if (!elt.isStereotyped("TogafArchitect", "ComponentRealization")) 
            throw new Exception("Missing 'ComponentRealization' stereotype");
        return new ComponentRealization(elt);
    }
}
