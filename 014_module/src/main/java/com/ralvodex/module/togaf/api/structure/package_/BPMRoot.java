package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror BPM root stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class BPMRoot extends TogafRoot {

    /** BPM root stereotype name. */
    public static final String STEREOTYPE_NAME = "BPMRoot";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new BPM root instance.
     */
    public static BPMRoot create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This is added first so that instantiate accepts the new package; the literal has to
        // match the one checked there.
        e.addStereotype("TogafArchitect", "BPMRoot");
        return BPMRoot.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected BPMRoot(org.modelio.metamodel.uml.statik.Package element) {
        // TogafRoot's constructor only stores the element, so a BPMRoot need not carry the
        // 'TogafRoot' stereotype. TogafRoot.instantiate is never called on this path.
        super(element);
    }

    /**
     * Returns a BPM root instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a BPM root instance.
     * @return An BPM root instance.
     * @throws Exception Missing 'BPMRoot' stereotype
     */
    public static BPMRoot instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only 'BPMRoot' is tested. A null package fails with NullPointerException on this call.
        if (!element.isStereotyped("TogafArchitect", "BPMRoot"))
            throw new Exception("Missing 'BPMRoot' stereotype");
        return new BPMRoot(element);
    }
}
