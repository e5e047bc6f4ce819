/*
 * Wraps a component stereotyped SystemApplicationComponent, a direct subclass of
 * TogafApplicationComponent. create builds and stamps a new component, and instantiate refuses any
 * component that lacks the stereotype. The inherited accessors supply the tag and property reads
 * and writes.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class SystemApplicationComponent extends TogafApplicationComponent {
	public static final String STEREOTYPE_NAME = "SystemApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static SystemApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected SystemApplicationComponent (Component elt) {
		super(elt);
	}
	
	/**
	 * The stereotype check is the only validation; the component's other stereotypes are not
	 * examined.
	 */
	public static SystemApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new SystemApplicationComponent (elt);
	}

	
	
}
