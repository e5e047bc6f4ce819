package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror TOGAF root stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class TogafRoot {

    /** TOGAF root stereotype name. */
    public static final String STEREOTYPE_NAME = "TogafRoot";

    /** Encapsulated model element. */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * @return The encapsulated metamodel element.
     */
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Create a new TOGAF root instance.
     */
    public static TogafRoot create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // The stereotype is added before instantiate, whose check would otherwise reject the new
        // package. The literal repeats STEREOTYPE_NAME and must match the check below.
        e.addStereotype("TogafArchitect", "TogafRoot");
        return TogafRoot.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected TogafRoot(org.modelio.metamodel.uml.statik.Package element) {
        // BPMRoot and SOARoot reach this constructor with no 'TogafRoot' test, so this field may
        // hold a package that lacks that stereotype.
        this.elt = element;
    }

    /**
     * Returns a TOGAF root instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a TOGAF root instance.
     * @return An TOGAF root instance.
     * @throws Exception Missing 'TogafRoot' stereotype
     */
    public static TogafRoot instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // A null package throws NullPointerException here. A package without 'TogafRoot' gets a
        // plain Exception.
        if (!element.isStereotyped("TogafArchitect", "TogafRoot"))
            throw new Exception("Missing 'TogafRoot' stereotype");
        return new TogafRoot(element);
    }
}
