/*
 * Wraps a UML Artifact stereotyped MAFCore TechnologyArtifact, built on TogafElement. create makes
 * a new Artifact in the modeling session, applies the stereotype and goes through instantiate.
 * instantiate runs the same check when wrapping existing artifacts, and an artifact without the
 * stereotype raises an Exception instead of being wrapped.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.artifact;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

public class TechnologyArtifact extends TogafElement {
	public static final String STEREOTYPE_NAME = "TechnologyArtifact";
	public Artifact getElement() { return (Artifact)  super.getElement(); }
	
	public static TechnologyArtifact create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Artifact");
		
		e.addStereotype("MAFCore","TechnologyArtifact");
		
		return instantiate((Artifact) e);
		
	}
	
	
	/**
	 * Protected, which leaves instantiate as the checked way in.
	 */
	protected TechnologyArtifact (Artifact elt){
		super(elt);
		
	}
	
	
	
	public static TechnologyArtifact instantiate (Artifact elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","TechnologyArtifact"))
			throw new Exception("Missing 'TechnologyArtifact' stereotype");
		
		return new TechnologyArtifact(elt);
	}
	
	
	
	
}
