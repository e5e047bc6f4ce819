package com.ralvodex.module.mafcore.api.structure.matrixdefinition;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Generic application matrix procedural
 * 
 */
public class ApplicationMatrix {

    /**
     * MAFCore::ApplicationMatrix
     */
    public static final String STEREOTYPE_NAME = "ApplicationMatrix";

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
        // Returns the same MatrixDefinition passed to the constructor; the final field never
        // changes.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static ApplicationMatrix create() throws Exception {
        // ApplicationMatrix, FlowMatrix and ProcessMatrix all create a MatrixDefinition. Only the
        // stereotype added next tells them apart.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("MatrixDefinition");
        // The stereotype is added before instantiate, which checks for this stereotype alone.
        e.addStereotype("MAFCore", "ApplicationMatrix");
        return instantiate((MatrixDefinition) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected ApplicationMatrix(MatrixDefinition elt) {
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::ApplicationMatrix stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static ApplicationMatrix instantiate(MatrixDefinition elt) throws Exception {
        // A MatrixDefinition stereotyped FlowMatrix or ProcessMatrix is rejected here. A null elt
        // throws NullPointerException.
        if (! elt.isStereotyped("MAFCore", "ApplicationMatrix")) {
            throw new Exception("Missing 'ApplicationMatrix' stereotype");
        }
        return new ApplicationMatrix(elt);
    }
}
