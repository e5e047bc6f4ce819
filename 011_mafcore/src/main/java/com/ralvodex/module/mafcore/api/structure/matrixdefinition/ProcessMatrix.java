package com.ralvodex.module.mafcore.api.structure.matrixdefinition;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Generic process matrix procedural
 * 
 */
public class ProcessMatrix {

    /**
     * MAFCore::ProcessMatrix
     */
    public static final String STEREOTYPE_NAME = "ProcessMatrix";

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
        // Returns the MatrixDefinition bound at construction; the final field keeps it fixed.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static ProcessMatrix create() throws Exception {
        // The MatrixDefinition created here is the same kind as those of ApplicationMatrix and
        // FlowMatrix. The ProcessMatrix stereotype is what marks it.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("MatrixDefinition");
        // The stereotype is added before instantiate so its stereotype check passes.
        e.addStereotype("MAFCore", "ProcessMatrix");
        return instantiate((MatrixDefinition) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected ProcessMatrix(MatrixDefinition elt) {
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::ProcessMatrix stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static ProcessMatrix instantiate(MatrixDefinition elt) throws Exception {
        // Rejects a MatrixDefinition lacking this stereotype. A null elt throws
        // NullPointerException.
        if (! elt.isStereotyped("MAFCore", "ProcessMatrix")) {
            throw new Exception("Missing 'ProcessMatrix' stereotype");
        }
        return new ProcessMatrix(elt);
    }
}
