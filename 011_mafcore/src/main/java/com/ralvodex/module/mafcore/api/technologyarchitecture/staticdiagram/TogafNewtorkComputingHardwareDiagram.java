/*
 * Wraps a StaticDiagram stereotyped "TogafNewtorkComputingHardwareDiagram" under
 * TogafPlatformDecompositionDiagram. create produces a tagged element in the current model, and
 * instantiate wraps any StaticDiagram that carries the tag.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafNewtorkComputingHardwareDiagram extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafPlatformDecompositionDiagram {
	/**
	 * Must match the stereotype name under "MAFCore" exactly, since create and instantiate both
	 * use this constant.
	 */
	public static final String STEREOTYPE_NAME = "TogafNewtorkComputingHardwareDiagram";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			return super.getElement();
	}
	
	public static TogafNewtorkComputingHardwareDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",TogafNewtorkComputingHardwareDiagram.STEREOTYPE_NAME);
		return TogafNewtorkComputingHardwareDiagram.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	protected TogafNewtorkComputingHardwareDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		super(elt);
	}

	public static TogafNewtorkComputingHardwareDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		// No other stereotype is checked, and a null elt throws a NullPointerException on this
		// call before any message is built.
		if (!elt.isStereotyped("MAFCore",TogafNewtorkComputingHardwareDiagram.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafNewtorkComputingHardwareDiagram.STEREOTYPE_NAME+"' stereotype");
		return new TogafNewtorkComputingHardwareDiagram(elt);
	}
}
