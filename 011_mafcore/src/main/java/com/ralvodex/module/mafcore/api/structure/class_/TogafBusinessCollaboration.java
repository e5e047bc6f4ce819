package com.ralvodex.module.mafcore.api.structure.class_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Class associated to an application function
 * 
 */
public class TogafBusinessCollaboration {

    /**
     * MAFCore::TogafBusinessCollaboration
     */
    public static final String STEREOTYPE_NAME = "TogafBusinessCollaboration";

    /**
     * Managed ModelElement
     */
    protected final org.modelio.metamodel.uml.statik.Class elt;

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The element is fixed at construction. This class keeps its own field rather than
        // extending TogafElement.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafBusinessCollaboration create() throws Exception {
        // createElement("Class") yields the UML Class metaclass. It is cast below by full name so
        // it is not taken for java.lang.Class, which every file sees without an import.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("Class");
        // The stereotype is added first so that the check in instantiate passes.
        e.addStereotype("MAFCore", "TogafBusinessCollaboration");
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafBusinessCollaboration(org.modelio.metamodel.uml.statik.Class elt) {
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafBusinessCollaboration stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafBusinessCollaboration instantiate(org.modelio.metamodel.uml.statik.Class elt) throws Exception {
        // A null elt throws NullPointerException here.
        if (! elt.isStereotyped("MAFCore", "TogafBusinessCollaboration")) {
            throw new Exception("Missing 'TogafBusinessCollaboration' stereotype");
        }
        return new TogafBusinessCollaboration(elt);
    }
}
