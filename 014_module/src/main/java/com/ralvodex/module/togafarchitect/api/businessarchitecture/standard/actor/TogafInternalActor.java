package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents an internal actor in the business layer.
 * Stereotype: TogafInternalActor
 */
public class TogafInternalActor extends TogafActor {
    /**
     * This hides TogafActor.STEREOTYPE_NAME. The static methods in this class use this value, not
     * the parent's.
     */
    public static final String STEREOTYPE_NAME = "TogafInternalActor";

    /**
     * @param elt the element to test
     * @return true if the element can be instantiated by a TogafInternalActor
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test, so the result is false and nothing is thrown.
        return elt instanceof Actor && ((Actor) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new TogafInternalActor.
     * <p>
     * A modelio {@link Actor} is created and the TogafInternalActor stereotype is applied.
     * @return a new TogafInternalActor when succeed else null
     */
    public static TogafInternalActor create() {
        // The stereotype must be added before wrapping, or instantiate would refuse the new
        // element and return null.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates a TogafInternalActor instance using the given element.
     * @param obj any element
     * @return a new TogafInternalActor if the given element has the corresponding stereotype applied, else returns null
     */
    public static TogafInternalActor instantiate(Actor obj) {
        // Returns null for a null element or one lacking this stereotype.
        return canInstantiate(obj) ? new TogafInternalActor(obj) : null;
    }

    /**
     * Creates a TogafInternalActor instance using the given element.
     * @param obj any element
     * @return a new TogafInternalActor
     * @throws IllegalArgumentException: if the given element has not the corresponding stereotype applied
     */
    public static TogafInternalActor safeInstantiate(Actor obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafInternalActor(obj);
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
        // Exact class match: TogafActor or TogafExternalActor wrappers of the same element are not
        // equal to this one. This keeps equals symmetric.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final TogafInternalActor other = (TogafInternalActor) obj;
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
        // Same formula as the parent's, so different wrapper classes around one element share a
        // hash without being equal, which the contract allows. A null element hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected so creation goes through the checking factories, while subclasses can still chain
     * here.
     */
    protected TogafInternalActor(Actor elt) {
        super(elt);
    }

    /**
     * The MDA types for TogafInternalActor.
     */
    public static final class MdaTypes {
        /**
         * The TogafInternalActor stereotype element
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initializes the MDA types for the given IModuleContext.
         * @param ctx the module context
         */
        public static void init(IModuleContext ctx) {
            // These ids are fixed, so the opened model must hold elements with them. Only the
            // first id is specific to this class.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "d1a288ca-ab75-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        static {
            // Runs once, on first use of this nested class, separately from the parent's MdaTypes.
            // The module context must already be available then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }

}
