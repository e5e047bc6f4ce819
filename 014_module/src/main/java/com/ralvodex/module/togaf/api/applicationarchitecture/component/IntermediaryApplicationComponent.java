/*
 * Wraps a component stereotyped IntermediaryApplicationComponent under
 * ServiceApplicationComponent. New components are created in the session model reached through the
 * module singleton, stamped with the stereotype and then validated by instantiate, which is also
 * the entry point for existing components.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class IntermediaryApplicationComponent extends ServiceApplicationComponent {
	public static final String STEREOTYPE_NAME = "IntermediaryApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	/**
	 * Any exception from the model calls propagates unchanged, and in that case no wrapper is
	 * returned.
	 */
	public static IntermediaryApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected IntermediaryApplicationComponent (Component elt) {
		super(elt);
	}
	
	public static IntermediaryApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new IntermediaryApplicationComponent (elt);
	}

	
	
}
