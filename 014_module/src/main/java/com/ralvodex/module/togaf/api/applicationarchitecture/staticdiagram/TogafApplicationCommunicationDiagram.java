/*
 * Wraps a StaticDiagram stereotyped TogafApplicationCommunicationDiagram as a TogafDiagram, and is
 * the parent of several other diagram wrappers in this package. create adds a stereotyped
 * StaticDiagram to the module's current model and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafApplicationCommunicationDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafApplicationCommunicationDiagram";

	@Override
	public StaticDiagram getElement() {
	    return (StaticDiagram) super.getElement();
	}

	/**
	 * This method is static, so each subclass hides it with its own create. Calling it through
	 * this class always gives this stereotype, never a subclass's.
	 */
	public static TogafApplicationCommunicationDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafApplicationCommunicationDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafApplicationCommunicationDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafApplicationCommunicationDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A null elt fails here with a NullPointerException.
	    if (! elt.isStereotyped("TogafArchitect", "TogafApplicationCommunicationDiagram"))
	        throw new Exception("Missing 'TogafApplicationCommunicationDiagram' stereotype");
	    return new TogafApplicationCommunicationDiagram(elt);
	}

}
