/*
 * Wraps a Dependency stereotyped MAFCore TogafLocalization and holds it in its own field rather
 * than through TogafElement. Instances come from create(), which makes and stereotypes a new
 * Dependency, or from instantiate(), which checks the stereotype on an existing one.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * TOGAF model element : TogafLocalization.
 */
public class TogafLocalization {
    public static final String STEREOTYPE_NAME = "TogafLocalization";

    /**
     * Set once by the constructor and returned unchanged by getElement; subclasses can read it
     * directly.
     */
    protected final Dependency elt;

    public Dependency getElement() {
        return elt;
    }

    public static TogafLocalization create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        e.addStereotype("MAFCore", "TogafLocalization");
        return instantiate((Dependency) e);
    }

    protected TogafLocalization(Dependency elt) {
        this.elt=elt;
    }

    public static TogafLocalization instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafLocalization")) {
                throw new Exception("Missing 'TogafLocalization' stereotype");
        }
        return new TogafLocalization(elt);
    }

}
