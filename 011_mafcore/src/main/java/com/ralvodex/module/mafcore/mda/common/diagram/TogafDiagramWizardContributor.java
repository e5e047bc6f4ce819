package com.ralvodex.module.mafcore.mda.common.diagram;

import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Base of the MAFCore diagram wizards: the diagram style comes from the wizard's "style" parameter, and a
 * diagram may be created under a modifiable owner only.
 */
public abstract class TogafDiagramWizardContributor extends AbstractDiagramWizardContributor {

    protected String getStyle() {
        return getParameters().get("style");
    }

    /** The wizards answer the older host's accept(MObject). */
    @Override
    public boolean accept(ModelElement owner) {
        return accept((MObject) owner);
    }

    public boolean accept(MObject owner) {
        return super.accept((ModelElement) owner);
    }

    @Override
    public void dispose() {
        // nothing held
    }

    @Override
    protected boolean checkCanCreateIn(ModelElement owner) {
        return owner.isModifiable();
    }
}
