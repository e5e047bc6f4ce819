/*
 * Wraps a UML Port stereotyped ServiceAccess as a BpmElement and is the base of the provided and
 * required access types. create adds a stereotyped Port to the module's current model and returns
 * it through instantiate, which rejects a Port lacking the stereotype.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.port;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Port;

public class ServiceAccess extends BpmElement {
	public static final String STEREOTYPE_NAME = "ServiceAccess";

	@Override
	public Port getElement() {
	    // The constructor accepts only a Port, which is what this cast expects back from
	    // BpmElement.
	    return (Port) super.getElement();
	}

	public static ServiceAccess create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
	    e.addStereotype("TogafArchitect", "ServiceAccess");
	    
	    return instantiate((Port) e);
	}

	protected ServiceAccess(Port elt) {
	    super(elt);
	}

	public static ServiceAccess instantiate(Port elt) throws Exception {
	    if (! elt.isStereotyped("TogafArchitect", "ServiceAccess"))
	        throw new Exception("Missing 'ServiceAccess' stereotype");
	    return new ServiceAccess(elt);
	}

}
