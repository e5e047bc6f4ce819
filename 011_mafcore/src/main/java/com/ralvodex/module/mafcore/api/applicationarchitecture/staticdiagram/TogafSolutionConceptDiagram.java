/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafSolutionConceptDiagram; unlike the other
 * diagram wrappers it extends nothing and keeps the diagram in its own field. create makes and
 * stereotypes a new StaticDiagram and passes it to instantiate, which checks the stereotype before
 * wrapping.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafSolutionConceptDiagram {
	public static final String STEREOTYPE_NAME = "TogafSolutionConceptDiagram";

    /**
     * Set once by the constructor and returned as is by getElement.
     */
    protected final StaticDiagram elt;

    public StaticDiagram getElement() {
        return this.elt;
    }

    public static TogafSolutionConceptDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafSolutionConceptDiagram(StaticDiagram elt) {
        this.elt = elt;
    }

    public static TogafSolutionConceptDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafSolutionConceptDiagram(elt);
    }

}
