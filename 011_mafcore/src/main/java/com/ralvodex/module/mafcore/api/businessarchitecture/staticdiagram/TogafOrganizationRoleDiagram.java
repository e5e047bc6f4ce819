/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafOrganizationRoleDiagram. create
 * produces a new tagged diagram and validates it via instantiate. instantiate alone wraps existing
 * diagrams, throwing when the tag is missing.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafOrganizationRoleDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafOrganizationRoleDiagram";

    @Override
    public StaticDiagram getElement() {
        // The cast is sound because both factory methods take or create a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    public static TogafOrganizationRoleDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // The tag is applied before validation; reversing the two steps would make create always
        // throw.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafOrganizationRoleDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafOrganizationRoleDiagram instantiate(StaticDiagram elt) throws Exception {
        // Null input fails with a NullPointerException before any stereotype test.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafOrganizationRoleDiagram(elt);
    }
}
