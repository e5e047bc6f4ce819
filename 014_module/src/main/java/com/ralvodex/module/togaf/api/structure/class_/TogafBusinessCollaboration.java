/*
 * Wraps a model Class stereotyped "TogafBusinessCollaboration" without a BpmElement base, keeping
 * the element in its own final field. create builds a Class through the module's modeling session,
 * tags it, and passes it to instantiate. instantiate builds the wrapper only for a stereotyped
 * Class and throws otherwise.
 */
package com.ralvodex.module.togaf.api.structure.class_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBusinessCollaboration {
	/**
	 * Set once by the constructor; getElement returns this same reference.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;

	public final static String STEREOTYPE_NAME = "TogafBusinessCollaboration";

	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}

	public static TogafBusinessCollaboration create() throws Exception {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
				.getModuleContext().getModelingSession().getModel()
				.createElement("Class");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	protected TogafBusinessCollaboration(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}

	/**
	 * Throws for an unstereotyped Class; a Class that passes is wrapped as given.
	 */
	public static TogafBusinessCollaboration instantiate(org.modelio.metamodel.uml.statik.Class elt)
			throws Exception {
		if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
			return new TogafBusinessCollaboration(elt);
		else
			throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
	}

}
