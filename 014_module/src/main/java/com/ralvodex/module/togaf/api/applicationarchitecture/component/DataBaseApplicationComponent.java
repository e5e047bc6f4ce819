/*
 * Wraps a component stereotyped DataBaseApplicationComponent and inherits the tag and property
 * accessors of TogafApplicationComponent. create builds a new component in the session model,
 * stamps it and passes it to instantiate for the stereotype check.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class DataBaseApplicationComponent extends TogafApplicationComponent {
	/**
	 * Hides the parent's constant of the same name, so code written in the parent still reads the
	 * parent's value.
	 */
	public static final String STEREOTYPE_NAME = "DataBaseApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static DataBaseApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected DataBaseApplicationComponent (Component elt) {
		super(elt);
	}
	
	public static DataBaseApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new DataBaseApplicationComponent (elt);
	}

	
	
}
