package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.bpmcore.api.bpm.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror Business entities stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class BusinessEntities extends BpmLayer {

    /** Business entities stereotype name. */
    public static final String STEREOTYPE_NAME = "BusinessEntities";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new Business entities instance.
     */
    public static BusinessEntities create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This must precede instantiate, which rejects a package without this stereotype. The
        // literal repeats STEREOTYPE_NAME and must change together with the check below.
        e.addStereotype("TogafArchitect", "BusinessEntities");
        return BusinessEntities.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected BusinessEntities(org.modelio.metamodel.uml.statik.Package element) {
        // LogicalDataModel reaches this constructor directly, so packages wrapped by that subclass
        // skip the 'BusinessEntities' test in instantiate.
        super(element);
    }

    /**
     * Returns a Business entities instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a Business entities instance.
     * @return An Business entities instance.
     * @throws Exception Missing 'BusinessEntities' stereotype
     */
    public static BusinessEntities instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // A null package throws NullPointerException here. Any package without the
        // 'BusinessEntities' stereotype gets a plain Exception.
        if (!element.isStereotyped("TogafArchitect", "BusinessEntities"))
            throw new Exception("Missing 'BusinessEntities' stereotype");
        return new BusinessEntities(element);
    }
}
