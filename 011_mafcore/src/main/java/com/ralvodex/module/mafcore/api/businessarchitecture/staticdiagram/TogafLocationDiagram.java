/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafLocationDiagram. create builds
 * and tags a new diagram, then delegates to instantiate, which throws if the tag is absent and
 * otherwise wraps the element.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafLocationDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafLocationDiagram";

    @Override
    public StaticDiagram getElement() {
        // Valid because both factory methods supply a StaticDiagram to the constructor.
        return (StaticDiagram) super.getElement();
    }

    public static TogafLocationDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafLocationDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafLocationDiagram instantiate(StaticDiagram elt) throws Exception {
        // For example, a static diagram tagged only TogafEventDiagram fails here with "Missing
        // 'TogafLocationDiagram' stereotype".
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafLocationDiagram(elt);
    }
}
