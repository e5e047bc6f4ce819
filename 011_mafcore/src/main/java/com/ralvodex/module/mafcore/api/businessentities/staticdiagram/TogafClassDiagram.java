package com.ralvodex.module.mafcore.api.businessentities.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Definition of a diagram procedural
 * 
 */
public class TogafClassDiagram extends TogafDiagram {

    /**
     * MAFCore::TogafClassDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafClassDiagram";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public StaticDiagram getElement() {
        // The cast holds for instances made through the constructor, which accepts only a
        // StaticDiagram. Subclasses reuse this narrowing.
        return (StaticDiagram) super.getElement();
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafClassDiagram create() throws Exception {
        // The name given to createElement must match the StaticDiagram cast below, or that cast
        // throws ClassCastException.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("StaticDiagram");
        // This runs before instantiate, because instantiate refuses an element without this exact
        // stereotype.
        e.addStereotype("MAFCore", "TogafClassDiagram");
        return instantiate((StaticDiagram) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafClassDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafClassDiagram stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafClassDiagram instantiate(StaticDiagram elt) throws Exception {
        // Only the TogafClassDiagram stereotype is accepted here. A null elt throws
        // NullPointerException.
        if (! elt.isStereotyped("MAFCore", "TogafClassDiagram")) {
            throw new Exception("Missing 'TogafClassDiagram' stereotype");
        }
        return new TogafClassDiagram(elt);
    }
}
