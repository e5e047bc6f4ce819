package com.ralvodex.module.togafarchitect.mda.businessarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;
import com.ralvodex.module.togafarchitect.mda.structure.model.BusinessArchitecture;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Dependency;

/**
 * A Package-based proxy that reuses BusinessArchitecture for storage, so element is the inherited
 * Package field.
 */
public class BpmOrganizationUnit extends BusinessArchitecture {
	
	/**************************************************
	 * Generic constructors                           *
	 **************************************************/
	
	/**
	 * Creates a new "BpmOrganizationUnit" element.
	 */
	public BpmOrganizationUnit() {
		// The package has to be created inside the super call. The stereotype and the localized
		// name are then applied to the inherited element.
		super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(element, "BPMCore", "BpmOrganizationUnit");
		element.setName(ProfileI18nPatterns.getName("BpmOrganizationUnit"));
	}
	
	/**
	 * Constructor to use only when this element is a proxy to an existing Package "BpmOrganizationUnit" element.
	 * 
	 * @param element : the contained package.
	 * @warning do not instantiate non-masked element.
	 */
	public BpmOrganizationUnit(org.modelio.metamodel.uml.statik.Package element) {
		// The stereotype is not checked. Any Package is wrapped as it is.
		super(element);
	}
	
	/**
	 * Role Operation
	 * Gets the BusinessArchitecture role of this BpmOrganizationUnit.
	 *
	 * @return the BusinessArchitecture.
	 */
	public BusinessArchitecture getBusinessArchitecture() {
		// Returns the enclosing package as a BusinessArchitecture, not this unit. An owner that is
		// not a Package throws ClassCastException.
		return new BusinessArchitecture((org.modelio.metamodel.uml.statik.Package) element.getOwner());
	}

	/**
	 * Role Operation
	 * Sets the BusinessArchitecture role of this BpmOrganizationUnit.
	 *
	 * @param model the BusinessArchitecture.
	 */
	public void addBusinessArchitecture (BusinessArchitecture model) {
		element.setOwner(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the responsible role of this BpmOrganizationUnit.
	 *
	 * @return the Responsible.
	 */
	public List<Responsible> getResponsible() {
		List<Responsible> res = new ArrayList<>();
		// Here Responsible is read from incoming dependencies. A participant's outResponsible
		// reads outgoing ones.
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new Responsible(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the responsible role of this BpmOrganizationUnit.
	 *
	 * @param model the Responsible.
	 */
	public void addResponsible (Responsible model) {
		element.getImpactedDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the participates role of this BpmOrganizationUnit.
	 *
	 * @return the Participates.
	 */
	public List<Participates> getParticipates() {
		List<Participates> res = new ArrayList<>();
		// participates, initiator and owner all read the same outgoing list, with no stereotype
		// filter.
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Participates(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the participates role of this BpmOrganizationUnit.
	 *
	 * @param model the Participates.
	 */
	public void addParticipates (Participates model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the initiator role of this BpmOrganizationUnit.
	 *
	 * @return the Initiator.
	 */
	public List<Initiator> getInitiator() {
		List<Initiator> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Initiator(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the initiator role of this BpmOrganizationUnit.
	 *
	 * @param model the Initiator.
	 */
	public void addInitiator (Initiator model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the owner role of this BpmOrganizationUnit.
	 *
	 * @return the Owner.
	 */
	public List<Owner> getOwner() {
		// Returns the Owner dependencies leaving this package, not its model owner.
		List<Owner> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Owner(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the owner role of this BpmOrganizationUnit.
	 *
	 * @param model the Owner.
	 */
	public void addOwner (Owner model) {
		element.getDependsOnDependency().add(model.getElement());
	}
}
