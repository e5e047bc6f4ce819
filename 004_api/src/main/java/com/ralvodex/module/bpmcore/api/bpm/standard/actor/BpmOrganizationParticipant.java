package com.ralvodex.module.bpmcore.api.bpm.standard.actor;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Proxy class for an Actor stereotyped "BpmOrganizationParticipant".
 */
public class BpmOrganizationParticipant {

    /**
     * Stereotype's name.
     * <p>
     * 
     */
    public static final String STEREOTYPE_NAME = "BpmOrganizationParticipant";

    /**
     * The element this class instantiates.
     */
    protected final Actor elt;

    /**
     * Indicates if the element can be instantiate as a BpmOrganizationParticipant.
     * 
     * @param elt the element to check.
     * @return true if the element can be instantiated as a BpmOrganizationParticipant.
     */
    public static boolean canInstantiate(MObject elt) {
        // Null fails the instanceof test and yields false. BpmRole declares its own static
        // canInstantiate, which hides this one rather than overriding it.
        return (elt instanceof Actor) && ((Actor) elt).isStereotyped("BPMCore", STEREOTYPE_NAME);
    }

    /**
     * Create a BpmOrganizationParticipant as a stereotyped "Actor" in the model.
     * <p>
     * 
     * @return an instance of the newly created BpmOrganizationParticipant, null in case of creation problem
     */
    public static BpmOrganizationParticipant create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        // Added before instantiate so that the stereotype check passes; without it this method
        // returns null.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Instantiate an element into this class, if matching.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an BpmOrganizationParticipant, null if the element could not be instantiated.
     */
    public static BpmOrganizationParticipant instantiate(Actor object) {
        return canInstantiate(object) ? new BpmOrganizationParticipant(object) : null;
    }

    /**
     * Safely instantiate an element into this class.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an BpmOrganizationParticipant.
     * @throws IllegalArgumentException if object does not match this class.
     */
    public static BpmOrganizationParticipant safeInstantiate(Actor object) throws IllegalArgumentException {
        if (canInstantiate(object)) {
            return new BpmOrganizationParticipant(object);
        } else {
            throw new IllegalArgumentException("BpmOrganizationParticipant: Cannot instantiate " + object + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Only an exact class match counts, so a BpmRole and a BpmOrganizationParticipant over the
        // same Actor are not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final BpmOrganizationParticipant other = (BpmOrganizationParticipant) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Get represented element.
     * <p>
     * 
     * @return the represented element.
     */
    public Actor getElement() {
        return this.elt;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        // Uses the same 23 offset as the other proxies. It hashes only the wrapped Actor, just as
        // equals compares only that Actor.
        return (prime + ((this.elt == null) ? 0 : this.elt.hashCode()));
    }

    /**
     * Protected constructor.
     * <p>
     * 
     * @param element the element to instantiate.
     */
    protected BpmOrganizationParticipant(Actor element) {
        // The Actor is stored unchecked. The factories here pass only Actors that canInstantiate
        // accepted.
        this.elt = element;
    }

    /**
     * To hold metamodel elements.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs when MdaTypes is first touched, and needs the module instance and its context
            // to be available then.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "62426be2-ab75-11df-9861-0014224f9977");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
