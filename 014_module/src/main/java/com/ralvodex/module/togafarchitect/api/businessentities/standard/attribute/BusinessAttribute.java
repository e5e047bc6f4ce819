package com.ralvodex.module.togafarchitect.api.businessentities.standard.attribute;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a UML Attribute carrying the BusinessAttribute stereotype of the TogafArchitect module.
 */
public class BusinessAttribute extends BpmElement {
    public static final String STEREOTYPE_NAME = "BusinessAttribute";

    /**
     * Checks whether the given element can be instantiated into a {@link BusinessAttribute} <b>SAFELY</b>
     *
     * @param elt the element to check
     * @return <i>true</i> if <i>elt</i> can be instantiated into a {@link BusinessAttribute}, <i>false</i> otherwise.
     */
    public static boolean canInstantiate(MObject elt) {
        // Both metaclass and stereotype must match. A null element gives false.
        return ((elt instanceof Attribute)
                && ((Attribute) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }

    /**
     * Creates a {@link BusinessAttribute}
     *
     * @return the new created element
     */
    public static BusinessAttribute create() {
        // The metaclass is named by string, so the cast to Attribute below relies on this name.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("Attribute");
        // Must precede instantiate, which returns null for an attribute without this stereotype.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Attribute) e);
    }

    /**
     * Instantiates an element of type {@link Attribute} into a {@link BusinessAttribute} if possible. Null if not.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link BusinessAttribute} associated to the {@link Attribute}
     */
    public static BusinessAttribute instantiate(Attribute obj) {
        // Null input returns null, as does an attribute lacking the stereotype.
        return canInstantiate(obj) ? new BusinessAttribute(obj) : null;
    }

    /**
     * Instantiates an element of type {@link Attribute} into a {@link BusinessAttribute} if possible.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link BusinessAttribute} associated to the {@link Attribute}
     * @throws IllegalArgumentException thrown if the element type or stereotype is incorrect
     */
    public static BusinessAttribute safeInstantiate(Attribute obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new BusinessAttribute(obj);
        }
        // The message includes the element's string form, or "null" for a null argument.
        throw new IllegalArgumentException("BusinessAttribute: Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes keeps a subclass wrapper of the same attribute unequal to this
        // one, in both directions.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BusinessAttribute other = (BusinessAttribute) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element here Attribute
     *
     * @return the instantiated element
     */
    @Override
    public Attribute getElement() {
        return (Attribute) super.getElement();
    }

    @Override
    public int hashCode() {
        // For example, an element hashing to 7 gives 30, and a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * No stereotype check here. Wrappers are made through the static factories or subclasses.
     */
    protected BusinessAttribute(Attribute elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // First access to MdaTypes runs this, taking the context from the module singleton.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Can be called again to rebind STEREOTYPE_ELT to another context's session.
         */
        public static void init(IModuleContext ctx) {
            BusinessAttribute.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "abb48cb2-ab73-11df-9861-0014224f9977");
            BusinessAttribute.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            BusinessAttribute.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
                    .findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
