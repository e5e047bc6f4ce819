/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafUseCaseDiagram and serves as the
 * parent of TogafBusinessUseCaseDiagram. create tags a new diagram and checks it through
 * instantiate.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafUseCaseDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafUseCaseDiagram";

    @Override
    public StaticDiagram getElement() {
        // Narrows the element type. The cast holds because every constructor call passes a
        // StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    public static TogafUseCaseDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafUseCaseDiagram(StaticDiagram elt) {
        // The constructor is protected so that TogafBusinessUseCaseDiagram can reuse it. That
        // subclass performs only its own stereotype check.
        super(elt);
    }

    public static TogafUseCaseDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafUseCaseDiagram(elt);
    }
}
