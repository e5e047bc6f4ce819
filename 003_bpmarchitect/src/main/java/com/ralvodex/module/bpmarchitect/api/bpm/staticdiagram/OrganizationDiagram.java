package com.ralvodex.module.bpmarchitect.api.bpm.staticdiagram;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Generated OrganizationDiagram interface instantiating the generated OrganizationDiagram.
 */
public class OrganizationDiagram extends BpmElement {


    /**
     * StaticDiagram's stereotype name.
     */
    public static final String STEREOTYPE_NAME = "OrganizationDiagram";

    @Override
    public StaticDiagram getElement() {
        // The cast holds because the only constructor takes a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    /**
     * Creates a new stereotyped StaticDiagram in the current modeling session.
     */
    public static OrganizationDiagram create() throws Exception {
        // Needs BPMArchitectModule.getInstance() to be set, so the module constructor must have
        // run before this is called.
        ModelElement e  = (ModelElement) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("BPMArchitect", "OrganizationDiagram");
        // instantiate re-checks the stereotype added just above, so create either returns a
        // wrapper or throws.
        return instantiate((StaticDiagram) e);
    }

    /**
     * Protected constructor.
     * <p>
     * Use instantiate or create methods instead.
     * @param elt the OrganizationDiagram element
     */
    protected OrganizationDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Instantiate a OrganizationDiagram element into a OrganizationDiagram.
     *
     * @param elt a valid StaticDiagram stereotyped 'OrganizationDiagram'. Cannot be null.
     * @return a OrganizationDiagram. Cannot be null.
     * @throws Exception <i>elt</i> is null or not valid.
     */
    public static OrganizationDiagram instantiate(StaticDiagram elt) throws Exception {
        // The stereotype literal must match STEREOTYPE_NAME, and the module name must match
        // IBPMArchitectPeerModule.MODULE_NAME.
        if  (elt.isStereotyped("BPMArchitect", "OrganizationDiagram")) {
            return new OrganizationDiagram(elt);
        } else {
            throw new Exception("Missing 'OrganizationDiagram' stereotype");
        }
    }
}
