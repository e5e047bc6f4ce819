/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafValueChainDiagram. create
 * requests a new StaticDiagram from the session model, tags it, and passes it to instantiate,
 * which throws for untagged diagrams and wraps tagged ones.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafValueChainDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafValueChainDiagram";

    @Override
    public StaticDiagram getElement() {
        // Safe to cast, since the constructor is reachable only with a StaticDiagram argument.
        return (StaticDiagram) super.getElement();
    }

    public static TogafValueChainDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        // Without this tag, the instantiate call below would reject the newly created diagram.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafValueChainDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafValueChainDiagram instantiate(StaticDiagram elt) throws Exception {
        // Only the exact name "TogafValueChainDiagram" under module "MAFCore" satisfies this
        // check.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafValueChainDiagram(elt);
    }
}
