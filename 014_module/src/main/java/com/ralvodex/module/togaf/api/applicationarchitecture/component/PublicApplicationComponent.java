/*
 * Wraps a component stereotyped PublicApplicationComponent, another ServiceApplicationComponent
 * subclass. create stamps a new session component and passes it to instantiate. instantiate guards
 * the protected constructor with the stereotype check.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class PublicApplicationComponent extends ServiceApplicationComponent {
	public static final String STEREOTYPE_NAME = "PublicApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static PublicApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected PublicApplicationComponent (Component elt) {
		super(elt);
	}
	
	/**
	 * Checks only PublicApplicationComponent under this module's name and throws a plain Exception
	 * otherwise.
	 */
	public static PublicApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new PublicApplicationComponent (elt);
	}

	
	
}
