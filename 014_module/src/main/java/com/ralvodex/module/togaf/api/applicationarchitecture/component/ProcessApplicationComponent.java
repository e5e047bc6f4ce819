/*
 * Wraps a component stereotyped ProcessApplicationComponent, a subclass of
 * ServiceApplicationComponent. create and instantiate share the stereotype check, so every wrapper
 * built through either of them bears this stereotype. Any values are read through the inherited
 * accessors.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class ProcessApplicationComponent extends ServiceApplicationComponent {
	public static final String STEREOTYPE_NAME = "ProcessApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static ProcessApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected ProcessApplicationComponent (Component elt) {
		super(elt);
	}
	
	public static ProcessApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new ProcessApplicationComponent (elt);
	}

	
	
}
