/*
 * Wraps a UML Component stereotyped MAFCore Cloud and keeps it in the final field elt. create
 * makes a new Component, adds the stereotype, then wraps it through instantiate. instantiate
 * throws when a Component lacks the Cloud stereotype.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class Cloud  {
	public static final String STEREOTYPE_NAME = "Cloud";
	public Component getElement() { return elt; }
	
	protected final Component elt;
	public static Cloud create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		
		// Applied before instantiate so that its check passes.
		e.addStereotype("MAFCore","Cloud");
		
		return instantiate((Component) e);
		
	}
	
	
	protected Cloud (Component elt){
		this.elt = elt;
		
	}
	
	
	
	public static Cloud instantiate (Component elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","Cloud"))
			throw new Exception("Missing 'Cloud' stereotype");
		
		return new Cloud(elt);
	}
	
	
	
	
}
