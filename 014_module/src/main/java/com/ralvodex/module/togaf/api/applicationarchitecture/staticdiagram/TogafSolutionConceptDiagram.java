/*
 * Wraps a StaticDiagram stereotyped TogafSolutionConceptDiagram. Unlike the other diagram wrappers
 * here, it extends no base class and keeps the diagram itself. create adds a stereotyped
 * StaticDiagram to the module's current model and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafSolutionConceptDiagram {
	public static final String STEREOTYPE_NAME = "TogafSolutionConceptDiagram";

	/**
	 * Set once by the constructor and returned unchanged by getElement.
	 */
	protected final StaticDiagram elt;

	public StaticDiagram getElement() {
	    return this.elt;
	}

	public static TogafSolutionConceptDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafSolutionConceptDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafSolutionConceptDiagram(StaticDiagram elt) {
	    this.elt = elt;
	}

	public static TogafSolutionConceptDiagram instantiate(StaticDiagram elt) throws Exception {
	    // Only this stereotype is tested; a null elt fails with a NullPointerException.
	    if (! elt.isStereotyped("TogafArchitect", "TogafSolutionConceptDiagram"))
	        throw new Exception("Missing 'TogafSolutionConceptDiagram' stereotype");
	    return new TogafSolutionConceptDiagram(elt);
	}

}
