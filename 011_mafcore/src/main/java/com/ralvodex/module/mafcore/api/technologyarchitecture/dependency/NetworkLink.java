/*
 * Wraps a UML Dependency stereotyped MAFCore NetworkLink, held in the final field elt. create
 * builds a new Dependency in the modeling session, adds the stereotype and hands it to
 * instantiate. instantiate also wraps existing Dependencies and throws an Exception when the
 * NetworkLink stereotype is missing.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class NetworkLink  {
	public static final String STEREOTYPE_NAME = "NetworkLink";
	public Dependency getElement() { return elt; }
	
	protected final Dependency elt;
	public static NetworkLink create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		
		e.addStereotype("MAFCore","NetworkLink");
		
		return instantiate((Dependency) e);
		
	}
	
	
	/**
	 * Protected so that callers go through instantiate.
	 */
	protected NetworkLink (Dependency elt){
		this.elt = elt;
		
	}
	
	
	
	public static NetworkLink instantiate (Dependency elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","NetworkLink"))
			throw new Exception("Missing 'NetworkLink' stereotype");
		
		return new NetworkLink(elt);
	}
	
	
	
	
}
