/*
 * Specializes the functional decomposition wrapper for static diagrams tagged with the MAFCore
 * stereotype TogafBusinessFootPrintDiagram. create makes and tags a diagram, and instantiate
 * checks for that tag before wrapping it.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBusinessFootPrintDiagram extends TogafFunctionalDecompositionDiagram {
    public static final String STEREOTYPE_NAME = "TogafBusinessFootPrintDiagram";

    @Override
    public StaticDiagram getElement() {
        // No cast is needed, since the parent already declares StaticDiagram as its return type.
        return super.getElement();
    }

    public static TogafBusinessFootPrintDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        // Only this class's stereotype is added here; the parent's
        // TogafFunctionalDecompositionDiagram stereotype is not. The parent constructor reached
        // through super(elt) does not check for either one.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafBusinessFootPrintDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafBusinessFootPrintDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafBusinessFootPrintDiagram(elt);
    }
}
