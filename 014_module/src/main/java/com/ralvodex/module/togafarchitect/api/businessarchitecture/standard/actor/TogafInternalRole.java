package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor;

import com.ralvodex.module.bpmcore.api.bpm.standard.actor.BpmRole;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents an internal role in business layer.
 * Stereotype: TogafInternalRole
 */
public class TogafInternalRole extends BpmRole {
    /**
     * Used by all static methods here together with the module name "TogafArchitect". Renaming it
     * changes which elements this class accepts.
     */
    public static final String STEREOTYPE_NAME = "TogafInternalRole";

    /**
     * @param elt the element to test
     * @return true if the element can be instantiated by a TogafInternalRole
     */
    public static boolean canInstantiate(MObject elt) {
        // The element must be an Actor, not just any model object. A null argument gives false.
        return elt instanceof Actor && ((Actor) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new TogafInternalRole.
     * <p>
     * A modelio {@link Actor} is created and the TogafInternalRole stereotype is applied.
     * @return a new TogafInternalRole when succeed else null
     */
    public static TogafInternalRole create() {
        // The stereotype must be added before wrapping, or instantiate would refuse the new
        // element and return null.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates a TogafInternalRole instance using the given element.
     * @param obj any element
     * @return a new TogafInternalRole if the given element has the corresponding stereotype applied, else returns null
     */
    public static TogafInternalRole instantiate(Actor obj) {
        // Returns null for a null element or one lacking this stereotype.
        return canInstantiate(obj) ? new TogafInternalRole(obj) : null;
    }

    /**
     * Creates a TogafInternalRole instance using the given element.
     * @param obj any element
     * @return a new TogafInternalRole
     * @throws IllegalArgumentException: if the given element has not the corresponding stereotype applied
     */
    public static TogafInternalRole safeInstantiate(Actor obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafInternalRole(obj);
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
        if (this.getClass() != obj.getClass()) {
            // Exact class match: a TogafExternalRole or actor wrapper around the same Actor is
            // unequal to this one.
            return false;
        }
        final TogafInternalRole other = (TogafInternalRole) obj;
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
        // Depends only on the element, so equal wrappers hash alike. Wrappers of other classes
        // around the same element may collide, which is allowed. A null element hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected so outside code must use the factories, which verify the stereotype before
     * wrapping.
     */
    protected TogafInternalRole(Actor elt) {
        super(elt);
    }

    /**
     * The MDA types for TogafInternalRole.
     */
    public static final class MdaTypes {
        /**
         * The TogafInternalRole stereotype element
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
            // ids are shared with every other actor and role class here.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "483c6972-ab77-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        static {
            // Runs once, on first use of MdaTypes. The module instance and its context must exist
            // by then, and init may be called again to rebind.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }

}
