package com.ralvodex.module.togafarchitect.api.businessentities.standard.class_;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a UML Class carrying the BusinessEntity stereotype of the TogafArchitect module.
 */
public class BusinessEntity extends BpmElement {
    public static final String STEREOTYPE_NAME = "BusinessEntity";

    /**
     * Checks whether the given element can be instantiated into a {@link BusinessEntity} <b>SAFELY</b>
     *
     * @param elt the element to check
     * @return <i>true</i> if <i>elt</i> can be instantiated into a {@link BusinessEntity}, <i>false</i> otherwise.
     */
    public static boolean canInstantiate(MObject elt) {
        // Fully qualified throughout this class, since a bare Class would resolve to
        // java.lang.Class.
        return ((elt instanceof org.modelio.metamodel.uml.statik.Class)
                && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }

    /**
     * Creates a {@link BusinessEntity}
     *
     * @return the new created element
     */
    public static BusinessEntity create() {
        // "Class" here names the UML metaclass, matching the cast two lines below.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("Class");
        // Added before instantiate, which would otherwise find no stereotype and return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    /**
     * Instantiates an element of type {@link org.modelio.metamodel.uml.statik.Class} into a {@link BusinessEntity} if possible. Null if not.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link BusinessEntity} associated to the {@link org.modelio.metamodel.uml.statik.Class}
     */
    public static BusinessEntity instantiate(org.modelio.metamodel.uml.statik.Class obj) {
        // Null, a non-Class element or a missing stereotype all lead to null, never an exception.
        return canInstantiate(obj) ? new BusinessEntity(obj) : null;
    }

    /**
     * Instantiates an element of type {@link org.modelio.metamodel.uml.statik.Class} into a {@link BusinessEntity} if possible.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link BusinessEntity} associated to the {@link org.modelio.metamodel.uml.statik.Class}
     * @throws IllegalArgumentException thrown if the element type or stereotype is incorrect
     */
    public static BusinessEntity safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new BusinessEntity(obj);
        }
        // Reached for null too, which is printed as "null" in the message.
        throw new IllegalArgumentException("BusinessEntity: Cannot instantiate " + obj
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
        // Requires identical runtime classes, so a subclass wrapper of the same Class is never
        // equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BusinessEntity other = (BusinessEntity) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element here Class
     *
     * @return the instantiated element
     */
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The constructor only accepts a UML Class, so this narrowing cast holds.
        return (org.modelio.metamodel.uml.statik.Class) super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, matching equals. A null element yields 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Protected and unchecked, so callers outside subclasses use instantiate or safeInstantiate.
     */
    protected BusinessEntity(org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs when MdaTypes is first touched, so the module singleton needs its context at
            // that moment.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Looks up each stereotype by fixed identifier and overwrites the fields on every call.
         */
        public static void init(IModuleContext ctx) {
            BusinessEntity.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "146eb72a-ab73-11df-9861-0014224f9977");
            BusinessEntity.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            BusinessEntity.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
                    .findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
