/*
 * Narrows the TOGAF use case wrapper to static diagrams tagged with the MAFCore stereotype
 * TogafBusinessUseCaseDiagram. create builds and tags a new diagram, then returns it through
 * instantiate's stereotype check.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBusinessUseCaseDiagram extends TogafUseCaseDiagram {
    public static final String STEREOTYPE_NAME = "TogafBusinessUseCaseDiagram";

    @Override
    public StaticDiagram getElement() {
        // The parent already returns StaticDiagram, so this override only restates the type.
        return super.getElement();
    }

    public static TogafBusinessUseCaseDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafBusinessUseCaseDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafBusinessUseCaseDiagram instantiate(StaticDiagram elt) throws Exception {
        // Only this class's stereotype is tested; the diagram need not also carry the parent's
        // TogafUseCaseDiagram stereotype to pass.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafBusinessUseCaseDiagram(elt);
    }
}
