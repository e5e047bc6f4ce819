/*
 * Supplies the diagram toolbar with four wizard contributor names for the owning expertise. The
 * framework hands the expertise in through initializeProvider, and getProvider returns it
 * unchanged.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.ArrayList;
import java.util.List;

public class BpmDiagramToolbarConfigurationPoint implements IDiagramToolbarConfigurationPoint {

    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public List<String> getDiagramToolbarContributions() {
        // A new ArrayList is built on every call, so a caller that edits the returned list does
        // not change what later calls return.
        List<String> diagrams = new ArrayList<>();
        diagrams.add("OrganizationDiagramWizardContributor");
        diagrams.add("ProcessContextDiagramWizardContributor");
        diagrams.add("ProcessMapDiagramWizardContributor");
        diagrams.add("TraceabilityDiagramWizardContributor");
        return diagrams;
    }

}
