/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafApplicationCommunicationDiagram as a
 * TogafDiagram, and is the parent of the migration, benefits, enterprise manageability, process
 * system realization and project context diagram wrappers. create builds and stereotypes a new
 * StaticDiagram, then instantiate checks the stereotype and wraps it.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafApplicationCommunicationDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafApplicationCommunicationDiagram";

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    public static TogafApplicationCommunicationDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    /**
     * Protected so subclasses can wrap their own diagrams through super without passing this
     * class's stereotype check.
     */
    protected TogafApplicationCommunicationDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafApplicationCommunicationDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafApplicationCommunicationDiagram(elt);
    }

}
