package com.ralvodex.module.togafarchitect.mda.businessarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;
import com.ralvodex.module.togafarchitect.mda.structure.model.BusinessArchitecture;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * Proxy around a Signal stereotyped BPMCore "BpmEvent". It can be owned by a ModelTree or by a
 * TemplateParameter.
 */
public class BpmEvent {
	
	/**************************************************
	 * Attributes                                     *
	 **************************************************/
	
	/**
	 * contained signal element.
	 */
	protected Signal element;
	
	/**************************************************
	 * Generic constructors                           *
	 **************************************************/
	
	/**
	 * Creates a new "BpmEvent" element.
	 */
	public BpmEvent() {
		// The default name comes from the profile's i18n patterns, so it follows the user's
		// locale.
		element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createSignal();
		ModelUtils.setStereotype(element, "BPMCore", "BpmEvent");
		element.setName(ProfileI18nPatterns.getName("BpmEvent"));
	}
	
	/**
	 * Constructor to use only when this element is a proxy to an existing Signal "BpmEvent" element.
	 * 
	 * @param element : the contained Signal.
	 * @warning do not instantiate non-masked element.
	 */
	public BpmEvent(Signal element) {
		// The stereotype is not checked. Any Signal is wrapped as it is.
		this.element = element;
	}
	
	/****************************************************
	 * Generic Operations                               *
	 ****************************************************/
	
	/**
	 * Gets the contained element.
	 * 
	 * @return the Signal "BpmEvent" element.
	 */
	public Signal getElement() {
		return element;
	}
	
	
	/**
	 * Set the ModelTree parent of this BpmEvent.
	 *
	 * @param parent the parent ModelTree.
	 */
	public void setParent (ModelTree parent ) {
		// Use this overload for a normal tree owner. The TemplateParameter overload sets a
		// different owner link.
		element.setOwner( parent );
		
	}
	
	/**
	 * Set the TemplateParameter parent of this BpmEvent.
	 *
	 * @param parent the parent TemplateParameter.
	 */
	public void setParent (TemplateParameter parent ) {
		element.setOwnerTemplateParameter( parent );
		
	}
	/**
	 * Role Operation
	 * Gets the BusinessArchitecture role of this BpmEvent.
	 *
	 * @return the BusinessArchitecture.
	 */
	public BusinessArchitecture getBusinessArchitecture() {
		// Assumes the owner is a Package. Any other ModelTree owner throws ClassCastException. A
		// new wrapper is built on every call.
		return new BusinessArchitecture((org.modelio.metamodel.uml.statik.Package) element.getOwner());
	}
	
	/**
	 * Role Operation
	 * Sets the BusinessArchitecture role of this BpmEvent.
	 *
	 * @param model the BusinessArchitecture.
	 */
	public void addBusinessArchitecture (BusinessArchitecture model) {
		element.setOwner(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the outIOFlow role of this BpmEvent.
	 *
	 * @return the IOFlow.
	 */
	public List<IOFlow> getOutIOFlow() {
		// Wraps every outgoing dependency as an IOFlow, whatever its stereotype. The list is built
		// fresh, so changing it does not change the model.
		List<IOFlow> res = new ArrayList<>();
		for (Dependency model_element : element.getDependsOnDependency())
			res.add(new IOFlow(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the outIOFlow role of this BpmEvent.
	 *
	 * @param model the IOFlow.
	 */
	public void addOutIOFlow (IOFlow model) {
		// Adds to the live outgoing-dependency list of the signal, so the dependency's source
		// becomes this event.
		element.getDependsOnDependency().add(model.getElement());
	}
	
	/**
	 * Role Operation
	 * Gets the inIOFlow role of this BpmEvent.
	 *
	 * @return the IOFlow.
	 */
	public List<IOFlow> getInIOFlow() {
		List<IOFlow> res = new ArrayList<>();
		// Reads all incoming dependencies, with no stereotype filter.
		for (Dependency model_element : element.getImpactedDependency())
			res.add(new IOFlow(model_element));
		return res;
	}
	
	/**
	 * Role Operation
	 * Sets the inIOFlow role of this BpmEvent.
	 *
	 * @param model the IOFlow.
	 */
	public void addInIOFlow (IOFlow model) {
		element.getImpactedDependency().add(model.getElement());
	}
}
