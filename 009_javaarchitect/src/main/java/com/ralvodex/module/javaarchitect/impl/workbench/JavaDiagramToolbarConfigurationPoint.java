/*
 * Names the diagram creation contributors shown in the Java expertise toolbar and keeps the
 * expertise it was initialized with.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.ArrayList;
import java.util.List;

public class JavaDiagramToolbarConfigurationPoint implements IDiagramToolbarConfigurationPoint {
    private IExpertise provider;

	@Override
	public IExpertise getProvider() {
		// Null until initializeProvider has been called.
		return this.provider;
	}

	@Override
	public void initializeProvider(IExpertise vp) {
		this.provider = vp;
	}

    @Override
    public List<String> getDiagramToolbarContributions() {
        // A new modifiable list is built on each call, so a caller may change it without affecting
        // later results.
        List<String> diagrams = new ArrayList<String>();
        diagrams.add("ClassDiagramCreationContributor");
        diagrams.add("ActivityDiagramCreationContributor");
        diagrams.add("SequenceDiagramCreationContributor");
        diagrams.add("StateDiagramCreationContributor");
        return diagrams;
    }

}
