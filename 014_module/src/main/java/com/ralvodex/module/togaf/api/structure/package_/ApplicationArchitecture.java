package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.bpmcore.api.bpm.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror ApplicationArchitecture stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class ApplicationArchitecture extends BpmLayer {

    /** ApplicationArchitecture stereotype name. */
    public static final String STEREOTYPE_NAME = "ApplicationArchitecture";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new ApplicationArchitecture instance.
     */
    public static ApplicationArchitecture create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This must run before instantiate, which throws for a package lacking this stereotype.
        // The literal duplicates STEREOTYPE_NAME, so it and the check below have to change
        // together.
        e.addStereotype("TogafArchitect", "ApplicationArchitecture");
        return ApplicationArchitecture.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected ApplicationArchitecture(org.modelio.metamodel.uml.statik.Package element) {
        super(element);
    }

    /**
     * Returns a ApplicationArchitecture instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a ApplicationArchitecture instance.
     * @return An ApplicationArchitecture instance.
     * @throws Exception Missing 'ApplicationArchitecture' stereotype
     */
    public static ApplicationArchitecture instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only the 'ApplicationArchitecture' stereotype is tested here; no other stereotype is
        // required. A null package throws NullPointerException on this call rather than the
        // Exception below.
        if (!element.isStereotyped("TogafArchitect", "ApplicationArchitecture"))
            throw new Exception("Missing 'ApplicationArchitecture' stereotype");
        return new ApplicationArchitecture(element);
    }
}
