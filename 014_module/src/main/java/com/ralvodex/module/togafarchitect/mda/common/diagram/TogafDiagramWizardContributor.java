package com.ralvodex.module.togafarchitect.mda.common.diagram;

import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * A wrapper of {@link AbstractDiagramWizardContributor} overriding its {@link #checkCanCreateIn(ModelElement)} behavior to
 * impose an "owner status must be modifiable" (or CMS managed for CMS nodes) rule
 */
public abstract class TogafDiagramWizardContributor extends AbstractDiagramWizardContributor {

    /**
     * The "style" parameter is cast to String, so a value of any other type throws here.
     */
    protected String getStyle() {
        return (String) getParameters().get("style");
    }

    public void dispose() {
        // nothing to do
    }

    /**
     * Since && binds tighter than ||, creation is allowed when the owner is modifiable, or when it
     * is a CMS node that is CMS managed.
     */
    protected boolean checkCanCreateIn(ModelElement owner) {
        MStatus status = owner.getStatus();
        return status.isModifiable() || owner.getMClass().isCmsNode() && status.isCmsManaged();
    }
}
