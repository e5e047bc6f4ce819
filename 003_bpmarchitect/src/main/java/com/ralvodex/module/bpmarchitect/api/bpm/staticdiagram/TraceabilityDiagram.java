package com.ralvodex.module.bpmarchitect.api.bpm.staticdiagram;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Generated TraceabilityDiagram interface instantiating the generated TraceabilityDiagram.
 */
public class TraceabilityDiagram extends BpmElement {


    /**
     * StaticDiagram's stereotype name.
     */
    public static final String STEREOTYPE_NAME = "TraceabilityDiagram";

    @Override
    public StaticDiagram getElement() {
        // The cast holds because the only constructor takes a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    /**
     * Creates a new stereotyped StaticDiagram in the current modeling session.
     */
    public static TraceabilityDiagram create() throws Exception {
        // Needs BPMArchitectModule.getInstance() to be set, so the module constructor must have
        // run before this is called.
        ModelElement e  = (ModelElement) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("BPMArchitect", "TraceabilityDiagram");
        // instantiate re-checks the stereotype added just above, so create either returns a
        // wrapper or throws.
        return instantiate((StaticDiagram) e);
    }

    /**
     * Protected constructor.
     * <p>
     * Use instantiate or create methods instead.
     * @param elt the TraceabilityDiagram element
     */
    protected TraceabilityDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Instantiate a TraceabilityDiagram element into a TraceabilityDiagram.
     *
     * @param elt a valid StaticDiagram stereotyped 'TraceabilityDiagram'. Cannot be null.
     * @return a TraceabilityDiagram. Cannot be null.
     * @throws Exception <i>elt</i> is null or not valid.
     */
    public static TraceabilityDiagram instantiate(StaticDiagram elt) throws Exception {
        // The stereotype literal must match STEREOTYPE_NAME, and the module name must match
        // IBPMArchitectPeerModule.MODULE_NAME.
        if  (elt.isStereotyped("BPMArchitect", "TraceabilityDiagram")) {
            return new TraceabilityDiagram(elt);
        } else {
            throw new Exception("Missing 'TraceabilityDiagram' stereotype");
        }
    }
}
