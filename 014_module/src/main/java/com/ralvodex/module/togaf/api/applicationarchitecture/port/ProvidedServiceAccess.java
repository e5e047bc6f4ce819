/*
 * Wraps a UML Port stereotyped ProvidedServiceAccess as a kind of ServiceAccess. create makes a
 * Port in the module's current model, adds the stereotype, and returns the Port through the
 * checking instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.port;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Port;

public class ProvidedServiceAccess extends ServiceAccess {
	public static final String STEREOTYPE_NAME = "ProvidedServiceAccess";

	@Override
	public Port getElement() {
	    return super.getElement();
	}

	public static ProvidedServiceAccess create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
	    e.addStereotype("TogafArchitect", "ProvidedServiceAccess");
	    
	    return instantiate((Port) e);
	}

	protected ProvidedServiceAccess(Port elt) {
	    super(elt);
	}

	public static ProvidedServiceAccess instantiate(Port elt) throws Exception {
	    // Only this exact stereotype is tested, so a Port stereotyped ServiceAccess alone is
	    // rejected here even though the class extends ServiceAccess.
	    if (! elt.isStereotyped("TogafArchitect", "ProvidedServiceAccess"))
	        throw new Exception("Missing 'ProvidedServiceAccess' stereotype");
	    return new ProvidedServiceAccess(elt);
	}

}
