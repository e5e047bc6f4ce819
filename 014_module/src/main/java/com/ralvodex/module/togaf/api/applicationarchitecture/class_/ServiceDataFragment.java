/*
 * Wraps a UML class stereotyped ServiceDataFragment. create builds a new class in the session
 * model, tags it with this module's stereotype and then wraps it through instantiate. An existing
 * class must already carry the stereotype to be wrapped.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.class_;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ServiceDataFragment extends BpmElement {
	public static final String STEREOTYPE_NAME = "ServiceDataFragment";
	
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement () {
		return (org.modelio.metamodel.uml.statik.Class) super.getElement();
	}

	public static ServiceDataFragment create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
		// Tagging happens before wrapping so that the check in instantiate passes for the new
		// class.
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((org.modelio.metamodel.uml.statik.Class) e);
	}	

	protected ServiceDataFragment (org.modelio.metamodel.uml.statik.Class elt) {
		super(elt);
	}
	
	/**
	 * Any class lacking this exact module and stereotype pair is refused with an Exception that
	 * names the missing stereotype.
	 */
	public static ServiceDataFragment instantiate (org.modelio.metamodel.uml.statik.Class elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new ServiceDataFragment (elt);
	}

	
	
}
