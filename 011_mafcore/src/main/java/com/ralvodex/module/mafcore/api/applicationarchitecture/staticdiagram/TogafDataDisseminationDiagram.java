/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafDataDisseminationDiagram, building on the
 * class diagram wrapper from the business entities package. create makes and stereotypes a new
 * StaticDiagram and hands it to instantiate, which checks the stereotype before constructing the
 * wrapper.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.businessentities.staticdiagram.TogafClassDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafDataDisseminationDiagram extends TogafClassDiagram {
	public static final String STEREOTYPE_NAME = "TogafDataDisseminationDiagram";

    /**
     * Relies on the parent already returning StaticDiagram, so no cast is needed here.
     */
    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    public static TogafDataDisseminationDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafDataDisseminationDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafDataDisseminationDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafDataDisseminationDiagram(elt);
    }

}
