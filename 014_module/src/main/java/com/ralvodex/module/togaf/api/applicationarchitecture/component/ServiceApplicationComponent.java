/*
 * Wraps a component stereotyped ServiceApplicationComponent; it is the direct parent of the
 * Entity, Interaction, Intermediary, Process and Public component wrappers. Its own create and
 * instantiate deal only with this stereotype, while the tag and property accessors come from
 * TogafApplicationComponent.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class ServiceApplicationComponent extends TogafApplicationComponent {
	/**
	 * Subclasses declare their own STEREOTYPE_NAME, and that constant hides this one only when it
	 * is referenced through the subclass.
	 */
	public static final String STEREOTYPE_NAME = "ServiceApplicationComponent";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	public static ServiceApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected ServiceApplicationComponent (Component elt) {
		super(elt);
	}
	
	/**
	 * Used directly, this only wraps components stamped with ServiceApplicationComponent itself.
	 */
	public static ServiceApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new ServiceApplicationComponent (elt);
	}

	
	
}
