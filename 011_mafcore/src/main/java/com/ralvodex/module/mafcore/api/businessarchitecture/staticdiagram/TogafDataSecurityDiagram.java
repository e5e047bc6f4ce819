/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafDataSecurityDiagram. New diagrams
 * come from create, which tags a fresh element and then validates it. Existing diagrams go
 * straight to instantiate, which rejects untagged ones.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafDataSecurityDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafDataSecurityDiagram";

    @Override
    public StaticDiagram getElement() {
        // The cast is safe only because every constructor call in this class receives a
        // StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    public static TogafDataSecurityDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafDataSecurityDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafDataSecurityDiagram instantiate(StaticDiagram elt) throws Exception {
        // The stereotype is looked up by module name "MAFCore" and STEREOTYPE_NAME. A mismatch in
        // either string makes every create call throw.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafDataSecurityDiagram(elt);
    }
}
