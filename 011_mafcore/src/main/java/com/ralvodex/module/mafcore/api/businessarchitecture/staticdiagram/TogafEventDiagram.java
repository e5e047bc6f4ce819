/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafEventDiagram. create makes a new
 * diagram in the modeling session, tags it, and passes it through instantiate, whose check guards
 * every wrapper built here.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafEventDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafEventDiagram";

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    public static TogafEventDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Tagging precedes instantiate, whose check would otherwise reject the new element.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafEventDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafEventDiagram instantiate(StaticDiagram elt) throws Exception {
        // An untagged diagram is rejected with an exception instead of being wrapped.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafEventDiagram(elt);
    }
}
