/*
 * Wraps a UML Port stereotyped RequiredServiceAccess as a kind of ServiceAccess; create adds a new
 * stereotyped Port to the module's current model and returns it through instantiate, which checks
 * the stereotype.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.port;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Port;

public class RequiredServiceAccess extends ServiceAccess {
	public static final String STEREOTYPE_NAME = "RequiredServiceAccess";

	@Override
	public Port getElement() {
	    return super.getElement();
	}

	/**
	 * This method is static, so it hides ServiceAccess.create rather than overriding it. The class
	 * named in the call decides which stereotype the new Port gets.
	 */
	public static RequiredServiceAccess create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
	    e.addStereotype("TogafArchitect", "RequiredServiceAccess");
	    
	    return instantiate((Port) e);
	}

	protected RequiredServiceAccess(Port elt) {
	    super(elt);
	}

	public static RequiredServiceAccess instantiate(Port elt) throws Exception {
	    // Only RequiredServiceAccess is tested here, not the ServiceAccess stereotype.
	    if (! elt.isStereotyped("TogafArchitect", "RequiredServiceAccess"))
	        throw new Exception("Missing 'RequiredServiceAccess' stereotype");
	    return new RequiredServiceAccess(elt);
	}

}
