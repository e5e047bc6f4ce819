package com.ralvodex.module.mafcore.api.structure.matrixdefinition;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Generic flow matrix procedural
 * 
 */
public class FlowMatrix {

    /**
     * MAFCore::FlowMatrix
     */
    public static final String STEREOTYPE_NAME = "FlowMatrix";

    /**
     * Managed ModelElement
     */
    protected final MatrixDefinition elt;

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    public MatrixDefinition getElement() {
        // The wrapper keeps the same element for its whole life, since the field is final.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static FlowMatrix create() throws Exception {
        // This is the same metaclass as ApplicationMatrix and ProcessMatrix use. The FlowMatrix
        // stereotype added next is the only difference.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("MatrixDefinition");
        // This must come before instantiate, whose check would otherwise throw.
        e.addStereotype("MAFCore", "FlowMatrix");
        return instantiate((MatrixDefinition) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected FlowMatrix(MatrixDefinition elt) {
        // No stereotype check happens here; instantiate is the method that enforces it.
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::FlowMatrix stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static FlowMatrix instantiate(MatrixDefinition elt) throws Exception {
        // Only the FlowMatrix stereotype passes. A null elt throws NullPointerException.
        if (! elt.isStereotyped("MAFCore", "FlowMatrix")) {
            throw new Exception("Missing 'FlowMatrix' stereotype");
        }
        return new FlowMatrix(elt);
    }
}
