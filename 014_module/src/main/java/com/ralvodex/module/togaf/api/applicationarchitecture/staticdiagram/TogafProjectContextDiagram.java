/*
 * Wraps a StaticDiagram stereotyped TogafProjectContextDiagram and types it as a
 * TogafApplicationCommunicationDiagram. create adds a stereotyped StaticDiagram to the module's
 * current model and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProjectContextDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafProjectContextDiagram";

	@Override
	public StaticDiagram getElement() {
	    // The parent already narrows the result to StaticDiagram, so this only delegates.
	    return super.getElement();
	}

	public static TogafProjectContextDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    // This must come before instantiate, whose check would otherwise throw.
	    e.addStereotype("TogafArchitect", "TogafProjectContextDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafProjectContextDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafProjectContextDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A null elt fails with a NullPointerException.
	    if (! elt.isStereotyped("TogafArchitect", "TogafProjectContextDiagram"))
	        throw new Exception("Missing 'TogafProjectContextDiagram' stereotype");
	    return new TogafProjectContextDiagram(elt);
	}

}
