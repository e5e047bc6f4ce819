/*
 * Wraps a model attribute that carries the ApplicationArchitectureAttribute stereotype. A wrapper
 * comes from create, which builds and stereotypes a new attribute in the current modeling session,
 * or from instantiate, which wraps an existing attribute after checking its stereotype.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.attribute_;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

public class ApplicationArchitectureAttribute extends BpmElement {
	public static final String STEREOTYPE_NAME = "ApplicationArchitectureAttribute";
	
	@Override
	public Attribute getElement () {
		return (Attribute) super.getElement();
	}

	/**
	 * The stereotype must be added before instantiate runs, because instantiate rejects an
	 * attribute that lacks it.
	 */
	public static ApplicationArchitectureAttribute create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Attribute");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Attribute) e);
	}	

	/**
	 * Does no stereotype check, so outside this class only subclasses and same-package code can
	 * reach it.
	 */
	protected ApplicationArchitectureAttribute (Attribute elt) {
		super(elt);
	}
	
	public static ApplicationArchitectureAttribute instantiate (Attribute elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new ApplicationArchitectureAttribute (elt);
	}

	
	
}
