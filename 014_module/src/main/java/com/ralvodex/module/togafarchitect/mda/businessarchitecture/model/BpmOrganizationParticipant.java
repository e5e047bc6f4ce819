package com.ralvodex.module.togafarchitect.mda.businessarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;
import com.ralvodex.module.togafarchitect.mda.structure.model.BusinessArchitecture;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * Proxy around an Actor stereotyped BPMCore "BpmOrganizationParticipant". Most role operations
 * share the same two underlying lists, the incoming and the outgoing dependencies, and none of
 * them filters by stereotype.
 */
public class BpmOrganizationParticipant {
	
	/**************************************************
	 * Attributes                                     *
	 **************************************************/
	
	/**
	 * contained actor element.
	 */
	protected Actor element;
	
	/**************************************************
	 * Generic constructors                           *
	 **************************************************/
	
	/**
	 * Creates a new "BpmOrganizationParticipant" element.
	 */
	public BpmOrganizationParticipant() {
		// Needs the module singleton. The name comes from the profile's i18n patterns.
		element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createActor();
		ModelUtils.setStereotype(element, "BPMCore", "BpmOrganizationParticipant");
		element.setName(ProfileI18nPatterns.getName("BpmOrganizationParticipant"));
	}
	
	/**
	 * Constructor to use only when this element is a proxy to an existing Actor "BpmOrganizationParticipant" element.
	 * 
	 * @param element : the contained actor.
	 * @warning do not instantiate non-masked element.
	 */
	public BpmOrganizationParticipant(Actor element) {
		// The stereotype is not checked. Any Actor is wrapped as it is.
		this.element = element;
	}
	
	/****************************************************
	 * Generic Operations                               *
	 ****************************************************/
	
	/**
	 * Gets the contained element.
	 * 
	 * @return the Actor "BpmOrganizationParticipant" element.
	 */
	public Actor getElement() {
		return element;
	}
	
	
	/**
	 * Set the ModelTree parent of this BpmOrganizationParticipant.
	 *
	 * @param parent the parent ModelTree.
	 */
	public void setParent (ModelTree parent ) {
		element.setOwner( parent );
	}
	
	/**
	 * Set the TemplateParameter parent of this BpmOrganizationParticipant.
	 *
	 * @param parent the parent TemplateParameter.
	 */
	public void setParent (TemplateParameter parent ) {
		element.setOwnerTemplateParameter( parent );
		
	}
	/**
	 * Role Operation
	 * Gets the BusinessArchitecture role of this BpmOrganizationParticipant.
	 *
	 * @return the BusinessArchitecture.
	 */
	public BusinessArchitecture getBusinessArchitecture() {
		// Assumes the owner is a Package. Another ModelTree owner throws ClassCastException.
		return new BusinessArchitecture((org.modelio.metamodel.uml.statik.Package) element.getOwner());
	}
	
	/**
	 * Role Operation
	 * Sets the BusinessArchitecture role of this BpmOrganizationParticipant.
	 *
	 * @param model the BusinessArchitecture.
	 */
	public void addBusinessArchitecture (BusinessArchitecture model) {
		element.setOwner(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the inCommunicates role of this BpmOrganizationParticipant.
	 *
	 * @return the Communicates.
	 */
	public List<Communicates> getinCommunicates() {
		// inCommunicates, inInitiator, inResponsible, inIOFlow and targetParticipantDecomposition
		// all return every incoming dependency. With 3 incoming dependencies of mixed stereotypes,
		// each of these getters returns 3 wrappers.
		List<Communicates> res = new ArrayList<>();
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new Communicates(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the inCommunicates role of this BpmOrganizationParticipant.
	 *
	 * @param model the Communicates.
	 */
	public void addinCommunicates (Communicates model) {
		// Adding to the live incoming list makes this actor the dependency's target. Nothing stops
		// the same dependency from then showing up under every "in" role.
		element.getImpactedDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outCommunicates role of this BpmOrganizationParticipant.
	 *
	 * @return the Communicates.
	 */
	public List<Communicates> getOutCommunicates() {
		// outCommunicates, outInitiator, outResponsible, participates, outIOFlow, owner,
		// outParticipantDecomposition and TogafConsumes all read the same outgoing list
		// unfiltered.
		List<Communicates> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Communicates(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outCommunicates role of this BpmOrganizationParticipant.
	 *
	 * @param model the Communicates.
	 */
	public void addOutCommunicates (Communicates model) {
		// Adding to the live outgoing list makes this actor the dependency's source.
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the inInitiator role of this BpmOrganizationParticipant.
	 *
	 * @return the Initiator.
	 */
	public List<Initiator> getInInitiator() {
		List<Initiator> res = new ArrayList<>();
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new Initiator(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the inInitiator role of this BpmOrganizationParticipant.
	 *
	 * @param model the Initiator.
	 */
	public void addInInitiator (Initiator model) {
		element.getImpactedDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outInitiator role of this BpmOrganizationParticipant.
	 *
	 * @return the Initiator.
	 */
	public List<Initiator> getOutInitiator() {
		List<Initiator> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Initiator(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outInitiator role of this BpmOrganizationParticipant.
	 *
	 * @param model the Initiator.
	 */
	public void addOutInitiator (Initiator model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the inResponsible role of this BpmOrganizationParticipant.
	 *
	 * @return the Responsible.
	 */
	public List<Responsible> getInResponsible() {
		List<Responsible> res = new ArrayList<>();
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new Responsible(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the inResponsible role of this BpmOrganizationParticipant.
	 *
	 * @param model the Responsible.
	 */
	public void addInResponsible (Responsible model) {
		element.getImpactedDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outResponsible role of this BpmOrganizationParticipant.
	 *
	 * @return the Responsible.
	 */
	public List<Responsible> getOutResponsible() {
		List<Responsible> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Responsible(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outResponsible role of this BpmOrganizationParticipant.
	 *
	 * @param model the Responsible.
	 */
	public void addOutResponsible (Responsible model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the participates role of this BpmOrganizationParticipant.
	 *
	 * @return the Participates.
	 */
	public List<Participates> getParticipates() {
		// Same outgoing list as the "out" roles, so a Participates may wrap a dependency of
		// another stereotype.
		List<Participates> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Participates(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the participates role of this BpmOrganizationParticipant.
	 *
	 * @param model the Participates.
	 */
	public void addParticipates (Participates model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outIOFlow role of this BpmOrganizationParticipant.
	 *
	 * @return the IOFlow.
	 */
	public List<IOFlow> getOutIOFlow() {
		List<IOFlow> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new IOFlow(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outIOFlow role of this BpmOrganizationParticipant.
	 *
	 * @param model the IOFlow.
	 */
	public void addOutIOFlow (IOFlow model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the inIOFlow role of this BpmOrganizationParticipant.
	 *
	 * @return the IOFlow.
	 */
	public List<IOFlow> getInIOFlow() {
		List<IOFlow> res = new ArrayList<>();
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new IOFlow(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the inIOFlow role of this BpmOrganizationParticipant.
	 *
	 * @param model the IOFlow.
	 */
	public void addInIOFlow (IOFlow model) {
		element.getImpactedDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the owner role of this BpmOrganizationParticipant.
	 *
	 * @return the Owner.
	 */
	public List<Owner> getOwner() {
		// Returns the Owner dependencies leaving this actor, not the model owner used by
		// getBusinessArchitecture.
		List<Owner> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new Owner(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the owner role of this BpmOrganizationParticipant.
	 *
	 * @param model the Owner.
	 */
	public void addOwner (Owner model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outParticipantDecomposition role of this BpmOrganizationParticipant.
	 *
	 * @return the ParticipantDecomposition.
	 */
	public List<ParticipantDecomposition> getOutParticipantDecomposition() {
		List<ParticipantDecomposition> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new ParticipantDecomposition(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outParticipantDecomposition role of this BpmOrganizationParticipant.
	 *
	 * @param model the ParticipantDecomposition.
	 */
	public void addOutParticipantDecomposition (ParticipantDecomposition model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the TogafConsumes role of this BpmOrganizationParticipant.
	 *
	 * @return the TogafConsumes.
	 */
	public List<TogafConsumes> getTogafConsumes() {
		List<TogafConsumes> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new TogafConsumes(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the TogafConsumes role of this BpmOrganizationParticipant.
	 *
	 * @param model the TogafConsumes.
	 */
	public void addTogafConsumes (TogafConsumes model) {
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the OrganizationRoleDiagram role of this BpmOrganizationParticipant.
	 *
	 * @return the TogafOrganizationRoleDiagram.
	 */
	public List<TogafOrganizationRoleDiagram> getOrganizationRoleDiagram() {
		List<TogafOrganizationRoleDiagram> res = new ArrayList<>();
		// Every product diagram is cast to StaticDiagram. Any other diagram kind throws
		// ClassCastException.
		for (AbstractDiagram model_element : element.getProduct())
			res.add(new TogafOrganizationRoleDiagram((StaticDiagram) model_element));
		return res;
	}

	/**
	 * Role Operation
	 * Sets the OrganizationRoleDiagram role of this BpmOrganizationParticipant.
	 *
	 * @param model the TogafOrganizationRoleDiagram.
	 */
	public void addOrganizationRoleDiagram (TogafOrganizationRoleDiagram model) {
		// Adds the diagram to the actor's products. The diagram's stereotype is not checked.
		element.getProduct().add(model.getElement());
	}


	/**
	 * Role Operation
	 * Gets the targetParticipantDecomposition role of this BpmOrganizationParticipant.
	 *
	 * @return the ParticipantDecomposition.
	 */
	public List<ParticipantDecomposition> getTargetParticipantDecomposition() {
		// "target" means incoming here: the same list as the "in" roles, unlike
		// getOutParticipantDecomposition.
		List<ParticipantDecomposition> res = new ArrayList<>();
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new ParticipantDecomposition(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the targetParticipantDecomposition role of this BpmOrganizationParticipant.
	 *
	 * @param model the ParticipantDecomposition.
	 */
	public void addTargetParticipantDecomposition (ParticipantDecomposition model) {
		element.getImpactedDependency().add(model.getElement());
	}
}
