/*
 * Wraps a StaticDiagram stereotyped TogafSystemUseCaseDiagram and types it as a
 * TogafUseCaseDiagram from the business-architecture package. create adds a new StaticDiagram to
 * the module's current model, stereotypes it, and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.api.businessarchitecture.staticdiagram.TogafUseCaseDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafSystemUseCaseDiagram extends TogafUseCaseDiagram {
	public static final String STEREOTYPE_NAME = "TogafSystemUseCaseDiagram";

	@Override
	public StaticDiagram getElement() {
	    // Delegates to TogafUseCaseDiagram.getElement, which already returns a StaticDiagram.
	    return super.getElement();
	}

	public static TogafSystemUseCaseDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafSystemUseCaseDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafSystemUseCaseDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafSystemUseCaseDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A diagram stereotyped only as TogafUseCaseDiagram is rejected here with an Exception.
	    if (! elt.isStereotyped("TogafArchitect", "TogafSystemUseCaseDiagram"))
	        throw new Exception("Missing 'TogafSystemUseCaseDiagram' stereotype");
	    return new TogafSystemUseCaseDiagram(elt);
	}

}
