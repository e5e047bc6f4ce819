package com.ralvodex.module.mafcore.api.businessentities.statemachinediagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Definition of a diagram procedural
 * 
 */
public class TogafDataLifeCycleDiagram extends TogafDiagram {

    /**
     * MAFCore::TogafDataLifeCycleDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafDataLifeCycleDiagram";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public StateMachineDiagram getElement() {
        // The cast always holds, because the constructor accepts only a StateMachineDiagram even
        // though the parent stores it as an AbstractDiagram.
        return (StateMachineDiagram) super.getElement();
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafDataLifeCycleDiagram create() throws Exception {
        // The metaclass name passed to createElement must match the cast used below. Any other
        // name makes that cast throw ClassCastException.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("StateMachineDiagram");
        // The stereotype is added before instantiate, which rejects elements that lack it.
        e.addStereotype("MAFCore", "TogafDataLifeCycleDiagram");
        return instantiate((StateMachineDiagram) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafDataLifeCycleDiagram(StateMachineDiagram elt) {
        super(elt);
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafDataLifeCycleDiagram stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafDataLifeCycleDiagram instantiate(StateMachineDiagram elt) throws Exception {
        // A null elt fails here with a NullPointerException.
        if (! elt.isStereotyped("MAFCore", "TogafDataLifeCycleDiagram")) {
            throw new Exception("Missing 'TogafDataLifeCycleDiagram' stereotype");
        }
        return new TogafDataLifeCycleDiagram(elt);
    }
}
