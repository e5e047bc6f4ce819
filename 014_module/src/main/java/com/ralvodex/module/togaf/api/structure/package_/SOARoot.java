package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror SOA root stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class SOARoot extends TogafRoot {

    /** SOA root stereotype name. */
    public static final String STEREOTYPE_NAME = "SOARoot";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new SOA root instance.
     */
    public static SOARoot create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This is added first so that instantiate accepts the new package; the literal must match
        // the one tested there.
        e.addStereotype("TogafArchitect", "SOARoot");
        return SOARoot.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected SOARoot(org.modelio.metamodel.uml.statik.Package element) {
        // TogafRoot's constructor only stores the element, so an SOARoot need not carry the
        // 'TogafRoot' stereotype. TogafRoot.instantiate is not called on this path.
        super(element);
    }

    /**
     * Returns a SOA root instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a SOA root instance.
     * @return An SOA root instance.
     * @throws Exception Missing 'SOARoot' stereotype
     */
    public static SOARoot instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only 'SOARoot' is checked. A null package throws NullPointerException on this call
        // rather than the Exception below.
        if (!element.isStereotyped("TogafArchitect", "SOARoot"))
            throw new Exception("Missing 'SOARoot' stereotype");
        return new SOARoot(element);
    }
}
