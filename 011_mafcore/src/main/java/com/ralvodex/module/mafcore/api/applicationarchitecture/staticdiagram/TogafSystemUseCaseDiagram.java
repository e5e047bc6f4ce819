/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafSystemUseCaseDiagram, building on the use
 * case diagram wrapper from the business architecture package. create makes and stereotypes a new
 * StaticDiagram and passes it to instantiate, which checks the stereotype before wrapping.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram.TogafUseCaseDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafSystemUseCaseDiagram extends TogafUseCaseDiagram {
	public static final String STEREOTYPE_NAME = "TogafSystemUseCaseDiagram";

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    public static TogafSystemUseCaseDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafSystemUseCaseDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Only the system use case stereotype is checked; a diagram carrying just the parent use case
     * stereotype is rejected with a plain Exception.
     */
    public static TogafSystemUseCaseDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafSystemUseCaseDiagram(elt);
    }

}
