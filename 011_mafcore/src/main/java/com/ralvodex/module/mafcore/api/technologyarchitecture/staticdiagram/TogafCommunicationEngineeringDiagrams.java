/*
 * Wraps a StaticDiagram stereotyped "TogafCommunicationEngineeringDiagrams", one of the
 * TogafPlatformDecompositionDiagram specialisations. create and instantiate return a wrapper only
 * after the tag is confirmed on the element.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafCommunicationEngineeringDiagrams extends com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram.TogafPlatformDecompositionDiagram {
	public static final String STEREOTYPE_NAME = "TogafCommunicationEngineeringDiagrams";
	@Override
	public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
			return super.getElement();
	}
	
	public static TogafCommunicationEngineeringDiagrams create() throws Exception {
		// The metaclass name "StaticDiagram" matches the type the result is cast to in the return
		// statement.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore",TogafCommunicationEngineeringDiagrams.STEREOTYPE_NAME);
		// The class-qualified static call runs this class's check, not the parent's hidden
		// version.
		return TogafCommunicationEngineeringDiagrams.instantiate((org.modelio.metamodel.diagrams.StaticDiagram)e);
	}

	protected TogafCommunicationEngineeringDiagrams(org.modelio.metamodel.diagrams.StaticDiagram elt) {
		super(elt);
	}

	public static TogafCommunicationEngineeringDiagrams instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) throws Exception {
		// The name tested must be the one create adds; both use STEREOTYPE_NAME, so renaming it
		// changes both.
		if (!elt.isStereotyped("MAFCore",TogafCommunicationEngineeringDiagrams.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafCommunicationEngineeringDiagrams.STEREOTYPE_NAME+"' stereotype");
		return new TogafCommunicationEngineeringDiagrams(elt);
	}
}
