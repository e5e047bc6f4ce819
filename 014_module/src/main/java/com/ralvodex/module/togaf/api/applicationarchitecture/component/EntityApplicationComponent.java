/*
 * Wraps a component stereotyped EntityApplicationComponent; it sits below
 * ServiceApplicationComponent and so also inherits the TogafApplicationComponent accessors. Only
 * this class's stereotype is added and checked, and the parent stereotypes are not applied to new
 * components.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class EntityApplicationComponent extends ServiceApplicationComponent {
	public static final String STEREOTYPE_NAME = "EntityApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static EntityApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected EntityApplicationComponent (Component elt) {
		super(elt);
	}
	
	/**
	 * Returns a new wrapper on every call, so two calls on one component give two distinct
	 * objects.
	 */
	public static EntityApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new EntityApplicationComponent (elt);
	}

	
	
}
