/*
 * Wraps a StaticDiagram stereotyped TogafDataDisseminationDiagram and types it as a
 * TogafClassDiagram from the business-entities package, not as an application communication
 * diagram. create adds a stereotyped StaticDiagram to the module's current model and returns it
 * through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.api.businessentities.staticdiagram.TogafClassDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafDataDisseminationDiagram extends TogafClassDiagram {
	public static final String STEREOTYPE_NAME = "TogafDataDisseminationDiagram";

	@Override
	public StaticDiagram getElement() {
	    // Delegates to TogafClassDiagram.getElement, which already returns a StaticDiagram.
	    return super.getElement();
	}

	public static TogafDataDisseminationDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafDataDisseminationDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafDataDisseminationDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafDataDisseminationDiagram instantiate(StaticDiagram elt) throws Exception {
	    // Throws a plain Exception naming the missing stereotype when elt lacks it.
	    if (! elt.isStereotyped("TogafArchitect", "TogafDataDisseminationDiagram"))
	        throw new Exception("Missing 'TogafDataDisseminationDiagram' stereotype");
	    return new TogafDataDisseminationDiagram(elt);
	}

}
