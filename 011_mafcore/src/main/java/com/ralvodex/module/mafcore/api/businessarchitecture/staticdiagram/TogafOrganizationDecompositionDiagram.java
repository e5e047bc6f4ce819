/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafOrganizationDecompositionDiagram.
 * create asks the current modeling session for a new StaticDiagram and tags it. It then routes the
 * diagram through instantiate, which guards construction with a stereotype check.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafOrganizationDecompositionDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafOrganizationDecompositionDiagram";

    @Override
    public StaticDiagram getElement() {
        // Narrows the inherited getElement result. This holds because the protected constructor
        // receives only StaticDiagram instances.
        return (StaticDiagram) super.getElement();
    }

    public static TogafOrganizationDecompositionDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        // Adding the tag first is what lets the following instantiate call pass its check.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafOrganizationDecompositionDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafOrganizationDecompositionDiagram instantiate(StaticDiagram elt) throws Exception {
        // The exception message embeds STEREOTYPE_NAME, so it names the exact tag that was
        // missing.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafOrganizationDecompositionDiagram(elt);
    }
}
