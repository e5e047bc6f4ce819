/*
 * Wraps a StaticDiagram stereotyped "TogafEnvironmentAndLocationsDiagram". It sits one level below
 * TogafApplicationAndUserLocationDiagram, so its constructor passes the diagram through that class
 * and TogafPlatformDecompositionDiagram on the way to TogafDiagram.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafEnvironmentAndLocationsDiagram extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafApplicationAndUserLocationDiagram {
	public static final String STEREOTYPE_NAME = "TogafEnvironmentAndLocationsDiagram";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			// Returns the element from the parent chain, whose getElement ends in the cast to
			// StaticDiagram in TogafPlatformDecompositionDiagram.
			return super.getElement();
	}
	
	public static TogafEnvironmentAndLocationsDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",TogafEnvironmentAndLocationsDiagram.STEREOTYPE_NAME);
		return TogafEnvironmentAndLocationsDiagram.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	protected TogafEnvironmentAndLocationsDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		super(elt);
	}

	public static TogafEnvironmentAndLocationsDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		// Only "TogafEnvironmentAndLocationsDiagram" is tested, so a diagram tagged only
		// "TogafApplicationAndUserLocationDiagram" throws here even though this class extends that
		// one.
		if (!elt.isStereotyped("MAFCore",TogafEnvironmentAndLocationsDiagram.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafEnvironmentAndLocationsDiagram.STEREOTYPE_NAME+"' stereotype");
		return new TogafEnvironmentAndLocationsDiagram(elt);
	}
}
