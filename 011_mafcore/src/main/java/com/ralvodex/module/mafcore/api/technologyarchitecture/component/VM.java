/*
 * Wraps a UML Component stereotyped MAFCore VM and keeps it in the final field elt. create makes a
 * new Component in the modeling session, adds the stereotype, then wraps it through instantiate.
 * instantiate rejects any Component without the VM stereotype by throwing an Exception.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

public class VM  {
	public static final String STEREOTYPE_NAME = "VM";
	public Component getElement() { return elt; }
	
	protected final Component elt;
	public static VM create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		
		e.addStereotype("MAFCore","VM");
		
		return instantiate((Component) e);
		
	}
	
	
	protected VM (Component elt){
		this.elt = elt;
		
	}
	
	
	
	public static VM instantiate (Component elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","VM"))
			throw new Exception("Missing 'VM' stereotype");
		
		return new VM(elt);
	}
	
	
	
	
}
