/*
 * Wraps a StaticDiagram stereotyped TogafApplicationMigrationDiagram and types it as a
 * TogafApplicationCommunicationDiagram. create adds a stereotyped StaticDiagram to the module's
 * current model and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafApplicationMigrationDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafApplicationMigrationDiagram";

	@Override
	public StaticDiagram getElement() {
	    // The parent already narrows the result to StaticDiagram, so this only delegates and adds
	    // no cast.
	    return super.getElement();
	}

	public static TogafApplicationMigrationDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafApplicationMigrationDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafApplicationMigrationDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafApplicationMigrationDiagram instantiate(StaticDiagram elt) throws Exception {
	    // Only this stereotype is tested. A diagram carrying only
	    // TogafApplicationCommunicationDiagram is rejected, even though this class extends that
	    // one.
	    if (! elt.isStereotyped("TogafArchitect", "TogafApplicationMigrationDiagram"))
	        throw new Exception("Missing 'TogafApplicationMigrationDiagram' stereotype");
	    return new TogafApplicationMigrationDiagram(elt);
	}

}
