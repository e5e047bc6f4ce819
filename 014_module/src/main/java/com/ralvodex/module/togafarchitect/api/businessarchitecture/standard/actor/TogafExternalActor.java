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
 * Represents an external actor in the business layer.
 * Stereotype: TogafExternalActor
 */
public class TogafExternalActor extends TogafActor {
    /**
     * This hides TogafActor.STEREOTYPE_NAME. The static methods in this class use this value, not
     * the parent's.
     */
    public static final String STEREOTYPE_NAME = "TogafExternalActor";

    /**
     * @param elt the element to test
     * @return true if the element can be instantiated by a TogafExternalActor
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test, so the result is false and nothing is thrown.
        return elt instanceof Actor && ((Actor) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new TogafExternalActor.
     * <p>
     * A modelio {@link Actor} is created and the TogafExternalActor stereotype is applied.
     * @return a new TogafExternalActor when succeed else null
     */
    public static TogafExternalActor create() {
        // The stereotype must be added before wrapping, or instantiate would refuse the new
        // element and return null.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates a TogafExternalActor instance using the given element.
     * @param obj any element
     * @return a new TogafExternalActor if the given element has the corresponding stereotype applied, else returns null
     */
    public static TogafExternalActor instantiate(Actor obj) {
        // Returns null for a null element or one lacking this stereotype.
        return canInstantiate(obj) ? new TogafExternalActor(obj) : null;
    }

    /**
     * Creates a TogafExternalActor instance using the given element.
     * @param obj any element
     * @return a new TogafExternalActor
     * @throws IllegalArgumentException: if the given element has not the corresponding stereotype applied
     */
    public static TogafExternalActor safeInstantiate(Actor obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafExternalActor(obj);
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
        // Exact class match: a TogafActor wrapping the same element is not equal to this one. This
        // keeps equals symmetric with the parent's check.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final TogafExternalActor other = (TogafExternalActor) obj;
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
        // Same formula as in TogafActor, so a parent and a child wrapper of one element share a
        // hash without being equal, which the hashCode contract allows. A null element hashes to
        // 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected so creation goes through the checking factories, while further subclasses can
     * still chain here.
     */
    protected TogafExternalActor(Actor elt) {
        super(elt);
    }

    /**
     * The MDA types for TogafExternalActor.
     */
    public static final class MdaTypes {
        /**
         * The TogafExternalActor stereotype element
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
            // first id differs from the parent's MdaTypes.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "7cd6ccf2-ab75-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        static {
            // Runs once, on first use of this nested class, independently of TogafActor.MdaTypes.
            // The module context must already be available at that point.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }

}
