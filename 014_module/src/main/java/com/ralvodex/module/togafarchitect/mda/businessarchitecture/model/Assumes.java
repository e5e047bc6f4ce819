package com.ralvodex.module.togafarchitect.mda.businessarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Proxy around a Dependency stereotyped BPMCore "Assumes". The impacted end is read as a
 * TogafActor and the depends-on end as a BpmRole.
 */
public class Assumes {
	
	/**************************************************
	 * Attributes                                     *
	 **************************************************/
	
	/**
	 * contained dependency element.
	 */
	protected Dependency element;
	
	/**************************************************
	 * Generic constructors                           *
	 **************************************************/
	
	/**
	 * Creates a new "Assumes" element.
	 */
	public Assumes() {
		// Needs the module singleton and its modeling session. The new dependency has no ends
		// until setParent or the add methods are called.
		element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createDependency();
		ModelUtils.setStereotype(element, "BPMCore", "Assumes");
		element.setName("");
	}
	
	/**
	 * Constructor to use only when this element is a proxy to an existing Dependency "Assumes" element.
	 * 
	 * @param element : the contained dependency.
	 * @warning do not instantiate non-masked element.
	 */
	public Assumes(Dependency element) {
		// The stereotype is not checked. Any Dependency is accepted and wrapped as it is.
		this.element = element;
	}
	
	/**
	 * Sets the source and destination of this dependency.
	 *
	 * @param source the impacted element.
	 * @param destination the element depended on.
	 */
	public void setParent(ModelElement source, ModelElement destination) {
		// The source becomes the impacted end and the destination the depends-on end. This is the
		// same as addTogafActor followed by addBpmRole.
		element.setImpacted(source);
		element.setDependsOn(destination);
	}
	
	/****************************************************
	 * Generic Operations                               *
	 ****************************************************/
	
	/**
	 * Gets the contained element.
	 * 
	 * @return the Dependency "Assumes" element.
	 */
	public Dependency getElement() {
		return element;
	}
	
	
	/**
	 * Role Operation
	 * Gets the TogafActor role of this Assumes.
	 *
	 * @return the TogafActor.
	 */
	public TogafActor getTogafActor() {
		// Returns a new wrapper on each call. Throws ClassCastException if the impacted end is not
		// an Actor.
		return new TogafActor((Actor) element.getImpacted());
	}
	
	/**
	 * Role Operation
	 * Sets the TogafActor role of this Assumes.
	 *
	 * @param model the TogafActor.
	 */
	public void addTogafActor (TogafActor model) {
		// A dependency has a single impacted end, so "add" replaces the previous actor.
		element.setImpacted(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the BpmRole role of this Assumes.
	 *
	 * @return the BpmRole.
	 */
	public BpmRole getBpmRole() {
		// Throws ClassCastException if the depends-on end is not an Actor.
		return new BpmRole((Actor) element.getDependsOn());
	}
	
	/**
	 * Role Operation
	 * Sets the BpmRole role of this Assumes.
	 *
	 * @param model the BpmRole.
	 */
	public void addBpmRole (BpmRole model) {
		element.setDependsOn(model.getElement());
	}
}
