package com.ralvodex.module.bpmarchitect.api.bpm.matrixdefinition;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Generated BpmProcessMatrix interface instantiating the generated BpmProcessMatrix.
 */
public class BpmProcessMatrix extends BpmElement {


    /**
     * MatrixDefinition's stereotype name.
     */
    public static final String STEREOTYPE_NAME = "BpmProcessMatrix";

    @Override
    public MatrixDefinition getElement() {
        // The cast holds because the only constructor takes a MatrixDefinition.
        return (MatrixDefinition) super.getElement();
    }

    /**
     * Creates a new stereotyped MatrixDefinition in the current modeling session.
     */
    public static BpmProcessMatrix create() throws Exception {
        // Needs BPMArchitectModule.getInstance() to be set, so the module constructor must have
        // run before this is called.
        ModelElement e  = (ModelElement) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("MatrixDefinition");
        e.addStereotype("BPMArchitect", "BpmProcessMatrix");
        // instantiate re-checks the stereotype added just above, so create either returns a
        // wrapper or throws.
        return instantiate((MatrixDefinition) e);
    }

    /**
     * Protected constructor.
     * <p>
     * Use instantiate or create methods instead.
     * @param elt the BpmProcessMatrix element
     */
    protected BpmProcessMatrix(MatrixDefinition elt) {
        super(elt);
    }

    /**
     * Instantiate a BpmProcessMatrix element into a BpmProcessMatrix.
     *
     * @param elt a valid MatrixDefinition stereotyped 'BpmProcessMatrix'. Cannot be null.
     * @return a BpmProcessMatrix. Cannot be null.
     * @throws Exception <i>elt</i> is null or not valid.
     */
    public static BpmProcessMatrix instantiate(MatrixDefinition elt) throws Exception {
        // The stereotype literal must match STEREOTYPE_NAME, and the module name must match
        // IBPMArchitectPeerModule.MODULE_NAME.
        if  (elt.isStereotyped("BPMArchitect", "BpmProcessMatrix")) {
            return new BpmProcessMatrix(elt);
        } else {
            throw new Exception("Missing 'BpmProcessMatrix' stereotype");
        }
    }
}
