package com.ralvodex.module.togafarchitect.mda.businessarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Proxy around a BpmnCollaboration stereotyped BPMCore "BpmMacroProcess". The field is final, so a
 * proxy can never be pointed at another collaboration.
 */
public class BpmMacroProcess {
	
	/**************************************************
	 * Final attributes                               *
	 **************************************************/
	
	/**
	 * contained bpmnCollaboration element.
	 */
	private final BpmnCollaboration element;
	
	/**************************************************
	 * Generic constructors                           *
	 **************************************************/
	
	/**
	 * Creates a new "BpmMacroProcess" element.
	 */
	public BpmMacroProcess() {
		// The stereotype and the localized default name are applied right after creation.
		element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnCollaboration();
		ModelUtils.setStereotype(element, "BPMCore", "BpmMacroProcess");
		element.setName(ProfileI18nPatterns.getName("BpmMacroProcess"));
	}
	
	/**
	 * Constructor to use only when this element is a proxy to an existing BpmnCollaboration "BpmMacroProcess" element.
	 * 
	 * @param element : the contained bpmnCollaboration.
	 * @warning do not instantiate non-masked element.
	 */
	public BpmMacroProcess(BpmnCollaboration element) {
		// The stereotype is not checked. Any BpmnCollaboration is accepted.
		this.element = element;
	}
	
	/****************************************************
	 * Generic Operations                               *
	 ****************************************************/
	
	/**
	 * Gets the contained element.
	 * 
	 * @return the BpmnCollaboration "BpmMacroProcess" element.
	 */
	public BpmnCollaboration getElement() {
		return element;
	}
	
	
	/**
	 * Set the NameSpace parent of this BpmMacroProcess.
	 *
	 * @param parent the parent NameSpace.
	 */
	public void setParent (NameSpace parent ) {
		// The owner must be a NameSpace, not just any ModelTree.
		element.setOwner( parent );
		
	}
}
