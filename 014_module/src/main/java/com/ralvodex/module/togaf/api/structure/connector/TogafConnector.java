/*
 * Wraps a Connector stereotyped "TogafConnector" in a standalone class holding the element in a
 * final field. create makes a Connector in the session model, adds the TogafArchitect stereotype,
 * then calls instantiate. instantiate checks for that stereotype before constructing and throws
 * when it is absent.
 */
package com.ralvodex.module.togaf.api.structure.connector;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Connector;

public class TogafConnector {
	protected final Connector elt;

	public final static String STEREOTYPE_NAME = "TogafConnector";

	public Connector getElement() {
		return this.elt;
	}

	/**
	 * Stereotyping before instantiate is required, as instantiate rejects an untagged Connector.
	 */
	public static TogafConnector create() throws Exception {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
				.getModuleContext().getModelingSession().getModel()
				.createElement("Connector");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Connector) e);
	}

	protected TogafConnector(Connector elt) {
		this.elt = elt;
	}

	public static TogafConnector instantiate(Connector elt)
			throws Exception {
		if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
			return new TogafConnector(elt);
		else
			throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
	}

}
