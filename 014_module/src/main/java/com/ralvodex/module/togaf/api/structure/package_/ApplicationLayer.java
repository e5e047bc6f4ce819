package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.bpmcore.api.bpm.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror Application layer stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class ApplicationLayer extends BpmLayer {

    /** Application layer stereotype name. */
    public static final String STEREOTYPE_NAME = "ApplicationLayer";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new Application layer instance.
     */
    public static ApplicationLayer create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // Adding the stereotype first is what lets instantiate accept the new package; removing
        // this line makes create always throw. Keep these literals in step with the check in
        // instantiate, since STEREOTYPE_NAME is not used.
        e.addStereotype("TogafArchitect", "ApplicationLayer");
        return ApplicationLayer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected ApplicationLayer(org.modelio.metamodel.uml.statik.Package element) {
        super(element);
    }

    /**
     * Returns a Application layer instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a Application layer instance.
     * @return An Application layer instance.
     * @throws Exception Missing 'ApplicationLayer' stereotype
     */
    public static ApplicationLayer instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only 'ApplicationLayer' from 'TogafArchitect' is checked. A null package fails with
        // NullPointerException on this call instead of the Exception below.
        if (!element.isStereotyped("TogafArchitect", "ApplicationLayer"))
            throw new Exception("Missing 'ApplicationLayer' stereotype");
        return new ApplicationLayer(element);
    }
}
