package com.ralvodex.module.bpmcore.api.bpm.actor;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * This class represents 'BpmOrganizationParticipant' elements.
 */
public class BpmOrganizationParticipant {

    /**
     * Stereotype name for 'BpmOrganizationParticipant' stereotype.
     */
    public static final String STEREOTYPE_NAME = "BpmOrganizationParticipant";

	/**
	 * The wrapped element.
	 */
    protected final Actor elt;

    /**
     * @return the wrapped element.
     */
    public Actor getElement() {
        return this.elt;
    }


    /**
     * Creates a new instance of BpmOrganizationParticipant.
     * @return the instance of the new element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmOrganizationParticipant create() throws Exception {
        // The metaclass name "Actor" must stay in step with the cast below, or the cast fails at
        // run time.
        ModelElement e = (ModelElement) BPMCoreModule.getInstance()
                        .getModuleContext().getModelingSession().getModel().createElement("Actor");
        // The stereotype is added before wrapping because instantiate rejects any element that
        // lacks it.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates an instance of this wrapped element.
     * @param element the element to wrap.
     */
    protected BpmOrganizationParticipant(Actor element) {
        // No stereotype check here; instantiate is the checked entry point.
        this.elt = element;
    }

    /**
     * Instantiates an element with its wrapping class.
     * @param elt the element to instantiate.
     * @return the wrapping instance corresponding to the given extended element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmOrganizationParticipant instantiate(Actor elt) throws Exception {
        // A null element fails here with NullPointerException.
        if (!elt.isStereotyped("BPMCore", STEREOTYPE_NAME))
            throw new Exception("Missing 'BpmOrganizationParticipant' stereotype");
        return new BpmOrganizationParticipant(elt);
    }
}
