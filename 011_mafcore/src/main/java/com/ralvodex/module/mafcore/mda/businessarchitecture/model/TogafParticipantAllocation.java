/*
 * Wraps a Dependency stereotyped TogafParticipantAllocation, either newly created in the current
 * modeling session or an existing one adopted as is; setParent then wires its two ends.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.model;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ModelUtils;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafParticipantAllocation {
	protected Dependency element;

	/**
	 * Creates the dependency, stereotypes it and blanks its name.
	 */
	public TogafParticipantAllocation() {
		this.element = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createDependency();
		ModelUtils.setStereotype(element, "MAFCore", "TogafParticipantAllocation");
		this.element.setName("");
	}

	public TogafParticipantAllocation(Dependency element) {
		this.element = element;
	}
	
	/**
	 * The source becomes the impacted end and the destination the depends-on end.
	 */
	public void setParent(ModelElement source, ModelElement destination) {
		element.setImpacted(source);
		element.setDependsOn(destination);
	}

	public Dependency getElement() {
		return element;
	}


}
