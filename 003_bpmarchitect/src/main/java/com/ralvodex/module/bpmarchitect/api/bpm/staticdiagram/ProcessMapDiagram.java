package com.ralvodex.module.bpmarchitect.api.bpm.staticdiagram;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Generated ProcessMapDiagram interface instantiating the generated ProcessMapDiagram.
 */
public class ProcessMapDiagram extends BpmElement {


    /**
     * StaticDiagram's stereotype name.
     */
    public static final String STEREOTYPE_NAME = "ProcessMapDiagram";

    @Override
    public StaticDiagram getElement() {
        // The cast holds because the only constructor takes a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    /**
     * Creates a new stereotyped StaticDiagram in the current modeling session.
     */
    public static ProcessMapDiagram create() throws Exception {
        // Needs BPMArchitectModule.getInstance() to be set, so the module constructor must have
        // run before this is called.
        ModelElement e  = (ModelElement) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("BPMArchitect", "ProcessMapDiagram");
        // instantiate re-checks the stereotype added just above, so create either returns a
        // wrapper or throws.
        return instantiate((StaticDiagram) e);
    }

    /**
     * Protected constructor.
     * <p>
     * Use instantiate or create methods instead.
     * @param elt the ProcessMapDiagram element
     */
    protected ProcessMapDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Instantiate a ProcessMapDiagram element into a ProcessMapDiagram.
     *
     * @param elt a valid StaticDiagram stereotyped 'ProcessMapDiagram'. Cannot be null.
     * @return a ProcessMapDiagram. Cannot be null.
     * @throws Exception <i>elt</i> is null or not valid.
     */
    public static ProcessMapDiagram instantiate(StaticDiagram elt) throws Exception {
        // The stereotype literal must match STEREOTYPE_NAME, and the module name must match
        // IBPMArchitectPeerModule.MODULE_NAME.
        if  (elt.isStereotyped("BPMArchitect", "ProcessMapDiagram")) {
            return new ProcessMapDiagram(elt);
        } else {
            throw new Exception("Missing 'ProcessMapDiagram' stereotype");
        }
    }
}
