/*
 * Wraps a Modelio Port stereotyped MAFCore ProvidedServiceAccess as a kind of ServiceAccess.
 * create builds a new Port in the modeling session, stereotypes it and hands it to instantiate,
 * which checks the stereotype before wrapping.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.port;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Port;

public class ProvidedServiceAccess extends ServiceAccess {
	public static final String STEREOTYPE_NAME = "ProvidedServiceAccess";

    @Override
    public Port getElement() {
        return super.getElement();
    }

    public static ProvidedServiceAccess create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
		// Only this stereotype is added, not ServiceAccess, because STEREOTYPE_NAME here resolves
		// to this class's own field, which hides the parent's.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((Port) e);
    }

    protected ProvidedServiceAccess(Port elt) {
        super(elt);
    }

    public static ProvidedServiceAccess instantiate(Port elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new ProvidedServiceAccess(elt);
    }

}
