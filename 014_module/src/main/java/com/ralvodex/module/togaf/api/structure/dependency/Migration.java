/*
 * Wraps a Dependency stereotyped "Migration" in a standalone class storing the element in a final
 * field. create asks the module's modeling session for a new Dependency, tags it, and hands it to
 * instantiate. instantiate wraps it only when the stereotype is present and throws otherwise.
 */
package com.ralvodex.module.togaf.api.structure.dependency;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class Migration {

	protected final Dependency elt;

	public final static String STEREOTYPE_NAME = "Migration";

	public Dependency getElement() {
		return this.elt;
	}

	public static Migration create() throws Exception {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
				.getModuleContext().getModelingSession().getModel()
				.createElement("Dependency");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return instantiate((Dependency) e);
	}

	protected Migration(Dependency elt) {
		this.elt = elt;
	}

	/**
	 * Throws "Missing 'Migration' stereotype" for an untagged Dependency instead of returning a
	 * wrapper.
	 */
	public static Migration instantiate(Dependency elt) throws Exception {
		if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
			return new Migration(elt);
		else
			throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
	}

}
