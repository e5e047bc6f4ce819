/*
 * Wraps a UML Component that carries the MAFCore CloudComponent stereotype, stored in the final
 * field elt. create asks the modeling session for a new Component, adds the stereotype and passes
 * it through instantiate. instantiate is the same gate used for existing Components, and it throws
 * if the stereotype is absent.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class CloudComponent  {
	public static final String STEREOTYPE_NAME = "CloudComponent";
	public Component getElement() { return elt; }
	
	protected final Component elt;
	public static CloudComponent create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		
		e.addStereotype("MAFCore","CloudComponent");
		
		return instantiate((Component) e);
		
	}
	
	
	protected CloudComponent (Component elt){
		this.elt = elt;
		
	}
	
	
	
	public static CloudComponent instantiate (Component elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","CloudComponent"))
			throw new Exception("Missing 'CloudComponent' stereotype");
		
		return new CloudComponent(elt);
	}
	
	
	
	
}
