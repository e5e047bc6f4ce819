package com.ralvodex.module.mafcore.api.dataarchitecture.modelelement;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Project data element
 * 
 */
public abstract class PersistentElement extends TogafElement {

    /**
     * MAFCore::PersistentElement
     */
    public static final String STEREOTYPE_NAME = "PersistentElement";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public ModelElement getElement() {
        // Returns the element without narrowing. The class is abstract with a protected
        // constructor, so only subclasses can build it and fix the metaclass.
        return super.getElement();
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected PersistentElement(ModelElement elt) {
        super(elt);
    }
}
