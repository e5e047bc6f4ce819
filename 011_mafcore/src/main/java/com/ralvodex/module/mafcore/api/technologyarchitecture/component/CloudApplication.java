/*
 * Wraps a UML Component stereotyped MAFCore CloudApplication, held in the final field elt. create
 * builds a new Component in the modeling session, adds the stereotype and hands the Component to
 * instantiate. instantiate also wraps existing Components and throws an Exception when the
 * CloudApplication stereotype is missing.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class CloudApplication  {
	public static final String STEREOTYPE_NAME = "CloudApplication";
	public Component getElement() { return elt; }
	
	protected final Component elt;
	public static CloudApplication create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		
		e.addStereotype("MAFCore","CloudApplication");
		
		return instantiate((Component) e);
		
	}
	
	
	/**
	 * Protected so that wrapping goes through the check in instantiate.
	 */
	protected CloudApplication (Component elt){
		this.elt = elt;
		
	}
	
	
	
	public static CloudApplication instantiate (Component elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","CloudApplication"))
			throw new Exception("Missing 'CloudApplication' stereotype");
		
		return new CloudApplication(elt);
	}
	
	
	
	
}
