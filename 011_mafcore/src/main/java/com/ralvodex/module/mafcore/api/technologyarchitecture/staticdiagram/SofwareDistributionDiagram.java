/*
 * Wraps a StaticDiagram stereotyped "SofwareDistributionDiagram" as a specialised
 * TogafPlatformDecompositionDiagram. create builds and tags a new diagram element, and instantiate
 * checks the tag on an existing one before wrapping it.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class SofwareDistributionDiagram extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafPlatformDecompositionDiagram {
	public static final String STEREOTYPE_NAME = "SofwareDistributionDiagram";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			// Returns the StaticDiagram that TogafPlatformDecompositionDiagram.getElement has
			// already cast.
			return super.getElement();
	}
	
	public static SofwareDistributionDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",SofwareDistributionDiagram.STEREOTYPE_NAME);
		return SofwareDistributionDiagram.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	/**
	 * Passes the diagram up the constructor chain without checking it.
	 */
	protected SofwareDistributionDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		super(elt);
	}

	public static SofwareDistributionDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		// Only this stereotype is tested, so a diagram tagged only
		// "TogafPlatformDecompositionDiagram" passes the parent's instantiate but throws here.
		if (!elt.isStereotyped("MAFCore",SofwareDistributionDiagram.STEREOTYPE_NAME))
			throw new Exception("Missing '"+SofwareDistributionDiagram.STEREOTYPE_NAME+"' stereotype");
		return new SofwareDistributionDiagram(elt);
	}
}
