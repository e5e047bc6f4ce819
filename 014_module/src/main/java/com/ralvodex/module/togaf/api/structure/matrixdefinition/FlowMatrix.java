package com.ralvodex.module.togaf.api.structure.matrixdefinition;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Mirror Flow Matrix stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(MatrixDefinition)} and {@link #create()}.
 */
public class FlowMatrix {

    /** Flow Matrix stereotype name. */
    public static final String STEREOTYPE_NAME = "FlowMatrix";

    /** Encapsulated model element. */
    protected final MatrixDefinition elt;

    /**
     * @return The encapsulated metamodel element.
     */
    public MatrixDefinition getElement() {
        return this.elt;
    }

    /**
     * Create a new Flow Matrix instance.
     */
    public static FlowMatrix create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("MatrixDefinition");
        // Stereotyping has to come before instantiate, whose check would otherwise throw on the
        // new element. The module and stereotype names must stay identical to those tested in
        // instantiate, because STEREOTYPE_NAME is read by neither.
        e.addStereotype("TogafArchitect", "FlowMatrix");
        return FlowMatrix.instantiate((MatrixDefinition) e);
    }

    /**
     * Constructor used by {@link #instantiate(MatrixDefinition)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected FlowMatrix(MatrixDefinition element) {
        this.elt = element;
    }

    /**
     * Returns a Flow Matrix instance encapsulating the given MatrixDefinition if its check passes.
     * 
     * @param element the element to be encapsulated in a Flow Matrix instance.
     * @return An Flow Matrix instance.
     * @throws Exception Missing 'FlowMatrix' stereotype
     */
    public static FlowMatrix instantiate(MatrixDefinition element) throws Exception {
        // A null element throws NullPointerException on this call. Any other element lacking the
        // 'FlowMatrix' stereotype is refused with a plain Exception.
        if (!element.isStereotyped("TogafArchitect", "FlowMatrix"))
            throw new Exception("Missing 'FlowMatrix' stereotype");
        return new FlowMatrix(element);
    }
}
