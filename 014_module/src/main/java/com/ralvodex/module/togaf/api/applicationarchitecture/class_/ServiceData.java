/*
 * Wraps a UML class stereotyped ServiceData and narrows the base element to Class. create makes
 * and tags a new class in the session model, while instantiate accepts only a class that already
 * bears the stereotype.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.class_;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ServiceData extends BpmElement {
	public static final String STEREOTYPE_NAME = "ServiceData";
	
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement () {
		return (org.modelio.metamodel.uml.statik.Class) super.getElement();
	}

	public static ServiceData create() throws Exception {
		// The metaclass is named by a string, so the Class cast in the return step depends on the
		// session returning a Class for "Class".
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((org.modelio.metamodel.uml.statik.Class) e);
	}	

	protected ServiceData (org.modelio.metamodel.uml.statik.Class elt) {
		super(elt);
	}
	
	/**
	 * Throws a plain Exception rather than an extension-specific one when the stereotype is
	 * absent, so callers must catch Exception.
	 */
	public static ServiceData instantiate (org.modelio.metamodel.uml.statik.Class elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new ServiceData (elt);
	}

	
	
}
