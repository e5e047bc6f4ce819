/*
 * Base wrapper for static diagrams tagged with the MAFCore stereotype
 * TogafFunctionalDecompositionDiagram. Unlike its sibling classes, it stores the diagram itself
 * instead of extending TogafDiagram. create tags a new diagram and validates it through
 * instantiate.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafFunctionalDecompositionDiagram {
    public static final String STEREOTYPE_NAME = "TogafFunctionalDecompositionDiagram";
    /**
     * Assigned once by the constructor. TogafBusinessFootPrintDiagram reads it through getElement.
     */
    protected final StaticDiagram elt;

    public StaticDiagram getElement() {
        return this.elt;
    }

    public static TogafFunctionalDecompositionDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafFunctionalDecompositionDiagram(StaticDiagram elt) {
        // The constructor stores elt unchecked. The stereotype rule is enforced only in
        // instantiate, so subclasses calling super(elt) skip this class's check.
        this.elt = elt;
    }

    public static TogafFunctionalDecompositionDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafFunctionalDecompositionDiagram(elt);
    }
}
