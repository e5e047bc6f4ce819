/*
 * Base wrapper for the technology-architecture static diagram types, built on TogafDiagram. It
 * narrows the element to StaticDiagram and provides the constructor its subclasses chain through.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafPlatformDecompositionDiagram
		extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafPlatformDecompositionDiagram";

	@Override
	public StaticDiagram getElement() {
		// The cast holds for instances built here as long as TogafDiagram returns the element its
		// constructor received, which is always a StaticDiagram.
		return (StaticDiagram) super.getElement();
	}

	public static TogafPlatformDecompositionDiagram create()
			throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");

		// Uses a literal equal to STEREOTYPE_NAME, so a rename must also update this literal and
		// the two in instantiate.
		e.addStereotype("MAFCore", "TogafPlatformDecompositionDiagram");
		// This unqualified static call binds to this class's instantiate, so the result is a plain
		// TogafPlatformDecompositionDiagram; subclasses declare their own create.
		return instantiate((StaticDiagram) e);
	}

	protected TogafPlatformDecompositionDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static TogafPlatformDecompositionDiagram instantiate(StaticDiagram elt)
			throws Exception {
		if (!elt.isStereotyped("MAFCore", "TogafPlatformDecompositionDiagram")) {
			throw new Exception("Missing 'TogafPlatformDecompositionDiagram' stereotype");
		}
		return new TogafPlatformDecompositionDiagram(elt);
	}
}
