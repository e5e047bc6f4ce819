/*
 * Wraps a StaticDiagram stereotyped TogafProcessSystemRealizationDiagram and types it as a
 * TogafApplicationCommunicationDiagram. create adds a stereotyped StaticDiagram to the module's
 * current model and returns it through instantiate, which throws for an unstereotyped diagram.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProcessSystemRealizationDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafProcessSystemRealizationDiagram";

	@Override
	public StaticDiagram getElement() {
	    return super.getElement();
	}

	public static TogafProcessSystemRealizationDiagram create() throws Exception {
	    // The new element goes into the model returned by the modeling session of the
	    // TogafArchitectModule instance.
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafProcessSystemRealizationDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafProcessSystemRealizationDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafProcessSystemRealizationDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A diagram stereotyped only as the parent type fails here with an Exception.
	    if (! elt.isStereotyped("TogafArchitect", "TogafProcessSystemRealizationDiagram"))
	        throw new Exception("Missing 'TogafProcessSystemRealizationDiagram' stereotype");
	    return new TogafProcessSystemRealizationDiagram(elt);
	}

}
