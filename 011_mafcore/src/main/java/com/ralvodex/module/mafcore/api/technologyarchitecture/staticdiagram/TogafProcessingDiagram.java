/*
 * Wraps a StaticDiagram stereotyped "TogafProcessingDiagram" as a
 * TogafPlatformDecompositionDiagram subtype. create tags a new diagram, and instantiate verifies
 * the tag on an existing one before wrapping it.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProcessingDiagram extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafPlatformDecompositionDiagram {
	public static final String STEREOTYPE_NAME = "TogafProcessingDiagram";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			return super.getElement();
	}
	
	public static TogafProcessingDiagram create() throws Exception {
		// The diagram is added to the model of the module's current modeling session, then tagged
		// before the check in instantiate.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",TogafProcessingDiagram.STEREOTYPE_NAME);
		return TogafProcessingDiagram.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	protected TogafProcessingDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		super(elt);
	}

	public static TogafProcessingDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		// Fails with a plain Exception such as "Missing 'TogafProcessingDiagram' stereotype"; the
		// parent's stereotype is neither required nor enough.
		if (!elt.isStereotyped("MAFCore",TogafProcessingDiagram.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafProcessingDiagram.STEREOTYPE_NAME+"' stereotype");
		return new TogafProcessingDiagram(elt);
	}
}
