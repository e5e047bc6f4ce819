package com.ralvodex.module.mafcore.api.businessentities.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Definition of a diagram procedural
 * 
 */
public class TogafClassHierachyDiagram extends TogafClassDiagram {

    /**
     * MAFCore::TogafClassHierachyDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafClassHierachyDiagram";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public StaticDiagram getElement() {
        // No cast is needed, because the parent already narrows to StaticDiagram.
        return super.getElement();
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafClassHierachyDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("StaticDiagram");
        // Only this stereotype is added, not the TogafClassDiagram one, even though this class
        // extends TogafClassDiagram.
        e.addStereotype("MAFCore", "TogafClassHierachyDiagram");
        // This call resolves to this class's own static instantiate, which hides the parent's.
        // TogafClassDiagram.instantiate would check a different stereotype.
        return instantiate((StaticDiagram) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafClassHierachyDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafClassHierachyDiagram stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafClassHierachyDiagram instantiate(StaticDiagram elt) throws Exception {
        // The check looks for this stereotype alone. The parent constructor reached through super
        // performs no check of its own.
        if (! elt.isStereotyped("MAFCore", "TogafClassHierachyDiagram")) {
            throw new Exception("Missing 'TogafClassHierachyDiagram' stereotype");
        }
        return new TogafClassHierachyDiagram(elt);
    }
}
