/*
 * Wraps a UML Dependency that carries the MAFCore stereotype ServiceProcessSupport, giving typed
 * access through the TogafElement base type. Either create() builds a new Dependency in the
 * current modeling session's model and stereotypes it, or instantiate() wraps an existing one.
 * Both paths end in the stereotype check, so a wrapper made by either of them holds a stereotyped
 * Dependency.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * TOGAF model element : ServiceProcessSupport.
 */
public class ServiceProcessSupport extends TogafElement {
    /**
     * Same text as the literal stereotype name in create() and instantiate(), so renaming one
     * means renaming all three.
     */
    public static final String STEREOTYPE_NAME = "ServiceProcessSupport";

    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }

    public static ServiceProcessSupport create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        e.addStereotype("MAFCore", "ServiceProcessSupport");
        return instantiate((Dependency) e);
    }

    protected ServiceProcessSupport(Dependency elt) {
        super(elt);
    }

    public static ServiceProcessSupport instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "ServiceProcessSupport")) {
                throw new Exception("Missing 'ServiceProcessSupport' stereotype");
        }
        return new ServiceProcessSupport(elt);
    }

}
