package com.ralvodex.module.mafcore.api.structure.abstractdiagram;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;

import org.modelio.metamodel.diagrams.AbstractDiagram;

/**
 * Generic predefined diagram procedural
 * 
 */
public abstract class TogafDiagram extends TogafElement {

    /**
     * MAFCore::TogafDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafDiagram";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public AbstractDiagram getElement() {
        // The cast holds because the constructor accepts only an AbstractDiagram. Subclasses
        // narrow this further to their own diagram type.
        return (AbstractDiagram) super.getElement();
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafDiagram(AbstractDiagram elt) {
        super(elt);
    }
}
