/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore ServiceDataDiagram as a TogafDiagram. create
 * makes a new StaticDiagram in the module's modeling session, stereotypes it and passes it to
 * instantiate, which refuses any diagram without that stereotype.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ServiceDataDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "ServiceDataDiagram";

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    public static ServiceDataDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected ServiceDataDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * The element must already carry the stereotype; otherwise a plain Exception is thrown with
     * the message Missing 'ServiceDataDiagram' stereotype.
     */
    public static ServiceDataDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new ServiceDataDiagram(elt);
    }

}
