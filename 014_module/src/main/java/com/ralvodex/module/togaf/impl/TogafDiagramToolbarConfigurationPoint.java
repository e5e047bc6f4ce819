/*
 * Lists the diagram wizard contributors the TOGAF expertise adds to the diagram toolbar, and keeps
 * the expertise passed to initializeProvider as its provider.
 */
package com.ralvodex.module.togaf.impl;

import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.IExpertise;

import java.util.ArrayList;
import java.util.List;

public class TogafDiagramToolbarConfigurationPoint implements IDiagramToolbarConfigurationPoint{

	private IExpertise provider;
	@Override
	public IExpertise getProvider() {
		return provider;
	}

	@Override
	public void initializeProvider(IExpertise expertise) {
		provider = expertise;

	}

	@Override
	public List<String> getDiagramToolbarContributions() {
		// A new list of the same five contributor names is built on each call, so a caller can
		// change it without affecting later calls.
		List<String> diagrams = new ArrayList<String>();
		diagrams.add("TogafClassDiagramWizardContributor");
		diagrams.add("TogafApplicationAndUserLocationDiagramWizardContributor");
		diagrams.add("TogafApplicationCommunicationDiagramWizardContributor");
		diagrams.add("TogafSystemUseCaseDiagramWizardContributor");
		diagrams.add("TogafMatrixDiagramWizardContributor");
		return diagrams;
	}

}
