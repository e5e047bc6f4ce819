/*
 * Wraps a static diagram tagged with the MAFCore stereotype
 * TogafBusinessServiceInformationDiagram. create asks the session's model for a new
 * "StaticDiagram" element, tags it, and validates it through instantiate. Callers holding an
 * existing diagram use instantiate directly.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBusinessServiceInformationDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafBusinessServiceInformationDiagram";

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    public static TogafBusinessServiceInformationDiagram create() throws Exception {
        // The element is requested by the metaclass name "StaticDiagram", which is why the casts
        // to StaticDiagram below are expected to hold.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafBusinessServiceInformationDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafBusinessServiceInformationDiagram instantiate(StaticDiagram elt) throws Exception {
        // A diagram without the tag yields a plain Exception such as "Missing
        // 'TogafBusinessServiceInformationDiagram' stereotype". A null elt fails here with a
        // NullPointerException.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafBusinessServiceInformationDiagram(elt);
    }
}
