/*
 * Tells the diagram creation toolbar which creation contributors the Java expertise offers: class,
 * activity, sequence and state diagrams. initializeProvider stores the owning expertise, and
 * getProvider hands it back.
 */
package com.ralvodex.module.javadesigner.impl.expertise;

import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.IExpertise;

import java.util.ArrayList;
import java.util.List;

public class JavaDiagramToolbarConfigurationPoint implements IDiagramToolbarConfigurationPoint{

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
		// A new list is built on each call, so a caller that changes it does not affect later
		// results.
		List<String> diagrams = new ArrayList<>();
        diagrams.add("ClassDiagramCreationContributor");
        diagrams.add("ActivityDiagramCreationContributor");
        diagrams.add("SequenceDiagramCreationContributor");
        diagrams.add("StateDiagramCreationContributor");


        return diagrams;
	}


}
