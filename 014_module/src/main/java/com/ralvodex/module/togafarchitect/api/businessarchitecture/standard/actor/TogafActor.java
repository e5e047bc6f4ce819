package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor;

import com.ralvodex.module.bpmcore.api.bpm.standard.actor.BpmOrganizationParticipant;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents an actor or a role in business layer.
 * Stereotype : TogafActor
 */
public class TogafActor extends BpmOrganizationParticipant {
    /**
     * Subclasses declare their own constant, which hides this one. Each class's static methods
     * therefore test its own stereotype name, paired with the module name "TogafArchitect".
     */
    public static final String STEREOTYPE_NAME = "TogafActor";

    /**
     * @param elt the element to test
     * @return true if the element can be instantiated by a TogafActor
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test, so the result is false and nothing is thrown.
        return elt instanceof Actor && ((Actor) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new TogafActor.
     * <p>
     * A modelio {@link Actor} is created and the TogafActor stereotype is applied.
     * @return a new TogafActor when succeed else null
     */
    public static TogafActor create() {
        // The stereotype must be added before wrapping, or instantiate would refuse the new
        // element and return null.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates a TogafActor instance using the given element.
     * @param obj any element
     * @return a new TogafActor if the given element has the corresponding stereotype applied, else returns null
     */
    public static TogafActor instantiate(Actor obj) {
        // Returns null for a null element or one lacking this stereotype.
        return canInstantiate(obj) ? new TogafActor(obj) : null;
    }

    /**
     * Creates a TogafActor instance using the given element.
     * @param obj any element
     * @return a new TogafActor
     * @throws IllegalArgumentException: if the given element has not the corresponding stereotype applied
     */
    public static TogafActor safeInstantiate(Actor obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafActor(obj);
        }
        // This line is also reached for a null argument, and the message then reads "null".
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // This compares exact classes, not instanceof. A subclass wrapper around the same element
        // is therefore unequal, which keeps equals symmetric across the hierarchy.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final TogafActor other = (TogafActor) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * The modelio element corresponding to this.
     */
    @Override
    public Actor getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Reads the field directly while equals uses getElement, so both must give the same
        // element for equal objects to hash alike. A null element hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected so outside callers go through the factory methods, which check the stereotype
     * first.
     */
    protected TogafActor(Actor elt) {
        super(elt);
    }

    /**
     * The MDA types for TogafActor.
     */
    public static final class MdaTypes {
        /**
         * The TogafActor stereotype element
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initializes the MDA types for the given IModuleContext.
         * @param ctx the module context
         */
        public static void init(IModuleContext ctx) {
            // These ids are fixed, so the opened model must hold elements with them. The last two
            // ids are shared by every actor and role class in this package.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "57451e42-ab75-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        static {
            // Runs once, on first use of MdaTypes, and needs the module instance and its context
            // to exist by then. Calling init again rebinds all three fields.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }

}
