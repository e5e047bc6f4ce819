package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.bpmcore.api.bpm.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror Business layer stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class BusinessLayer extends BpmLayer {

    /** Business layer stereotype name. */
    public static final String STEREOTYPE_NAME = "BusinessLayer";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new Business layer instance.
     */
    public static BusinessLayer create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // The stereotype is added before instantiate; without it the check there would throw on
        // every call to create. Module and stereotype literals must match those in instantiate,
        // since STEREOTYPE_NAME is not read.
        e.addStereotype("TogafArchitect", "BusinessLayer");
        return BusinessLayer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected BusinessLayer(org.modelio.metamodel.uml.statik.Package element) {
        super(element);
    }

    /**
     * Returns a Business layer instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a Business layer instance.
     * @return An Business layer instance.
     * @throws Exception Missing 'BusinessLayer' stereotype
     */
    public static BusinessLayer instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only the 'BusinessLayer' stereotype is required. A null package throws
        // NullPointerException on this call rather than the Exception below.
        if (!element.isStereotyped("TogafArchitect", "BusinessLayer"))
            throw new Exception("Missing 'BusinessLayer' stereotype");
        return new BusinessLayer(element);
    }
}
