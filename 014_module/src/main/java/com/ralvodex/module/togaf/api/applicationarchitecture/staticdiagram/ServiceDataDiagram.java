/*
 * Wraps a StaticDiagram stereotyped ServiceDataDiagram as a TogafDiagram. create adds a new
 * StaticDiagram to the module's current model and applies the stereotype, then calls instantiate,
 * whose check throws for a diagram without it.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ServiceDataDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "ServiceDataDiagram";

	@Override
	public StaticDiagram getElement() {
	    // Narrows the base result to StaticDiagram; the constructor takes only a StaticDiagram,
	    // which is what this cast expects back.
	    return (StaticDiagram) super.getElement();
	}

	public static ServiceDataDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "ServiceDataDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected ServiceDataDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static ServiceDataDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A null elt fails with a NullPointerException before any Exception is built.
	    if (! elt.isStereotyped("TogafArchitect", "ServiceDataDiagram"))
	        throw new Exception("Missing 'ServiceDataDiagram' stereotype");
	    return new ServiceDataDiagram(elt);
	}

}
