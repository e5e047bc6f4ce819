package com.ralvodex.module.togaf.api.structure.matrixdefinition;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Mirror Applications Matrix stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(MatrixDefinition)} and {@link #create()}.
 */
public class ApplicationMatrix {

    /** Applications Matrix stereotype name. */
    public static final String STEREOTYPE_NAME = "ApplicationMatrix";

    /** Encapsulated model element. */
    protected final MatrixDefinition elt;

    /**
     * @return The encapsulated metamodel element.
     */
    public MatrixDefinition getElement() {
        return this.elt;
    }

    /**
     * Create a new Applications Matrix instance.
     */
    public static ApplicationMatrix create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("MatrixDefinition");
        // The stereotype has to be added before instantiate, which throws for any element lacking
        // it. The names are literals rather than STEREOTYPE_NAME, so renaming the constant alone
        // changes neither this call nor the check.
        e.addStereotype("TogafArchitect", "ApplicationMatrix");
        return ApplicationMatrix.instantiate((MatrixDefinition) e);
    }

    /**
     * Constructor used by {@link #instantiate(MatrixDefinition)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected ApplicationMatrix(MatrixDefinition element) {
        this.elt = element;
    }

    /**
     * Returns a Applications Matrix instance encapsulating the given MatrixDefinition if its check passes.
     * 
     * @param element the element to be encapsulated in a Applications Matrix instance.
     * @return An Applications Matrix instance.
     * @throws Exception Missing 'ApplicationMatrix' stereotype
     */
    public static ApplicationMatrix instantiate(MatrixDefinition element) throws Exception {
        // Only the 'ApplicationMatrix' stereotype of the 'TogafArchitect' module is tested. A null
        // element fails here with a NullPointerException rather than the message below.
        if (!element.isStereotyped("TogafArchitect", "ApplicationMatrix"))
            throw new Exception("Missing 'ApplicationMatrix' stereotype");
        return new ApplicationMatrix(element);
    }
}
