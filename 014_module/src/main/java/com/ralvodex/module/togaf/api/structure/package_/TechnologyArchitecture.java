package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.bpmcore.api.bpm.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror TechnologyArchitecture stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class TechnologyArchitecture extends BpmLayer {

    /** TechnologyArchitecture stereotype name. */
    public static final String STEREOTYPE_NAME = "TechnologyArchitecture";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new TechnologyArchitecture instance.
     */
    public static TechnologyArchitecture create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This must run before instantiate, which throws for a package without this stereotype.
        // The literal duplicates STEREOTYPE_NAME, so both it and the check below have to change
        // together.
        e.addStereotype("TogafArchitect", "TechnologyArchitecture");
        return TechnologyArchitecture.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected TechnologyArchitecture(org.modelio.metamodel.uml.statik.Package element) {
        super(element);
    }

    /**
     * Returns a TechnologyArchitecture instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a TechnologyArchitecture instance.
     * @return An TechnologyArchitecture instance.
     * @throws Exception Missing 'TechnologyArchitecture' stereotype
     */
    public static TechnologyArchitecture instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only the 'TechnologyArchitecture' stereotype is required. A null package fails with
        // NullPointerException on this call before the message below is ever built.
        if (!element.isStereotyped("TogafArchitect", "TechnologyArchitecture"))
            throw new Exception("Missing 'TechnologyArchitecture' stereotype");
        return new TechnologyArchitecture(element);
    }
}
