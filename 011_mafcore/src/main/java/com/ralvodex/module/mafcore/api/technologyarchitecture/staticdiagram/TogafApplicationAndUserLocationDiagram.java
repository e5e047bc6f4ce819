/*
 * Wraps a StaticDiagram stereotyped "TogafApplicationAndUserLocationDiagram". It extends
 * TogafPlatformDecompositionDiagram and is also the parent of TogafEnvironmentAndLocationsDiagram,
 * so changes to its constructor or getElement reach that subclass as well.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafApplicationAndUserLocationDiagram extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafPlatformDecompositionDiagram {
	public static final String STEREOTYPE_NAME = "TogafApplicationAndUserLocationDiagram";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			return super.getElement();
	}
	
	public static TogafApplicationAndUserLocationDiagram create() throws Exception {
		// Creates the diagram in the model of the module's current modeling session and tags it
		// before instantiate checks it.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",TogafApplicationAndUserLocationDiagram.STEREOTYPE_NAME);
		return TogafApplicationAndUserLocationDiagram.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	protected TogafApplicationAndUserLocationDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		// TogafEnvironmentAndLocationsDiagram also reaches this constructor through super, and its
		// diagrams carry a different stereotype, so no check of this class's own tag belongs here.
		super(elt);
	}

	public static TogafApplicationAndUserLocationDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		if (!elt.isStereotyped("MAFCore",TogafApplicationAndUserLocationDiagram.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafApplicationAndUserLocationDiagram.STEREOTYPE_NAME+"' stereotype");
		return new TogafApplicationAndUserLocationDiagram(elt);
	}
}
