package com.ralvodex.module.togaf.api.structure.matrixdefinition;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Mirror Process Matrix stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(MatrixDefinition)} and {@link #create()}.
 */
public class ProcessMatrix {

    /** Process Matrix stereotype name. */
    public static final String STEREOTYPE_NAME = "ProcessMatrix";

    /** Encapsulated model element. */
    protected final MatrixDefinition elt;

    /**
     * @return The encapsulated metamodel element.
     */
    public MatrixDefinition getElement() {
        return this.elt;
    }

    /**
     * Create a new Process Matrix instance.
     */
    public static ProcessMatrix create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("MatrixDefinition");
        // This is added before instantiate so that its stereotype check passes; without it, create
        // would always throw. The names are literals, not STEREOTYPE_NAME, and must match those
        // tested below.
        e.addStereotype("TogafArchitect", "ProcessMatrix");
        return ProcessMatrix.instantiate((MatrixDefinition) e);
    }

    /**
     * Constructor used by {@link #instantiate(MatrixDefinition)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected ProcessMatrix(MatrixDefinition element) {
        this.elt = element;
    }

    /**
     * Returns a Process Matrix instance encapsulating the given MatrixDefinition if its check passes.
     * 
     * @param element the element to be encapsulated in a Process Matrix instance.
     * @return An Process Matrix instance.
     * @throws Exception Missing 'ProcessMatrix' stereotype
     */
    public static ProcessMatrix instantiate(MatrixDefinition element) throws Exception {
        // Null input throws NullPointerException from this call. A MatrixDefinition without the
        // 'TogafArchitect' 'ProcessMatrix' stereotype gets a plain Exception and no wrapper.
        if (!element.isStereotyped("TogafArchitect", "ProcessMatrix"))
            throw new Exception("Missing 'ProcessMatrix' stereotype");
        return new ProcessMatrix(element);
    }
}
