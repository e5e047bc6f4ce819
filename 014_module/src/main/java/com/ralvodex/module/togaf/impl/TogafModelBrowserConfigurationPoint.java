/*
 * Configures the model browser with a filter that hides certain kinds of UML element unless they
 * carry a stereotype from the module named "TogafArchitect" or "DocumentPublisher", and shows
 * everything else. The host passes an expertise to initializeProvider, and getProvider hands it
 * back. getModelFilter builds a new anonymous filter on each call, while the label provider and
 * options are returned as null.
 */
package com.ralvodex.module.togaf.impl;

import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.model.browser.api.cp.IDynamicLabelProviderRegistry;
import com.garvato.modelio.model.browser.api.cp.IDynamicModelFilter;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;

import java.util.Properties;

import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class TogafModelBrowserConfigurationPoint implements IModelBrowserConfigurationPoint {

	/**
	 * Null until initializeProvider stores the expertise given by the host.
	 */
	private IExpertise provider;

	
	@Override
	public IExpertise getProvider() {
		return provider;
	}

	@Override
	public void initializeProvider(IExpertise expertiseProvider) {
		provider = expertiseProvider;

	}

	@Override
	public IDynamicModelFilter getModelFilter() {
		return new IDynamicModelFilter() {
			@Override
			public boolean select(Object parentElement, Object element) {
				// Objects that are not ModelElements, and elements outside the listed kinds, fall
				// through to true and stay visible.
				if (element instanceof ModelElement) {
					if (isPotentialTogafElement((ModelElement) element)) {
						// For example, a Class whose only stereotype comes from another module is
						// hidden, while the same Class with a stereotype from either named module
						// is shown.
						return hasTogafStereotype((ModelElement) element) || hasDocPubStereotype((ModelElement) element); 
					}
				}
				
				return true;
			}
			private boolean hasTogafStereotype(ModelElement element) {
				// Returns on the first stereotype whose owning module has exactly this name; an
				// element with no stereotypes yields false.
				for(Stereotype s : element.getExtension()) {
					ModuleComponent module = s.getModule();
					if(module.getName().equals("TogafArchitect")) {
						return true;
					}
				}
				return false;
			}
			private boolean hasDocPubStereotype(ModelElement element) {
				for(Stereotype s : element.getExtension()) {
					ModuleComponent module = s.getModule();
					if(module.getName().equals("DocumentPublisher")) {
						return true;
					}
				}
				return false;
			}
			private boolean isPotentialTogafElement(ModelElement element) {

				return element instanceof org.modelio.metamodel.uml.behavior.usecaseModel.Actor ||
						element instanceof org.modelio.metamodel.uml.statik.Artifact ||
						element instanceof org.modelio.metamodel.uml.statik.Class ||
						element instanceof org.modelio.metamodel.uml.statik.Component ||
						element instanceof org.modelio.metamodel.uml.statik.DataType ||
						element instanceof org.modelio.metamodel.uml.statik.Enumeration ||
						element instanceof org.modelio.metamodel.uml.statik.Interface ||
						element instanceof org.modelio.metamodel.uml.statik.Node ||
						element instanceof org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;

			}
		};
	}

	@Override
	public IDynamicLabelProviderRegistry getLabelProvider() {
		return null;
	}

	@Override
	public Properties getOptions() {
		return null;
	}

}
