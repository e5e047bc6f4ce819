/*
 * Wraps a UML Operation stereotyped BusinessOperation by the TogafArchitect module. New operations
 * come from create, which makes the element in the current modeling session and adds the
 * stereotype before wrapping it. Existing operations are wrapped by instantiate, which returns
 * null on a mismatch, or by safeInstantiate, which throws. MdaTypes holds the related stereotype
 * and tag type, resolved by identifier.
 */
package com.ralvodex.module.togafarchitect.api.businessentities.standard.operation;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This is the wrapper for stereotype {@code BusinessOperation}.
 * 
 */
public class BusinessOperation extends BpmElement {
    public static final String STEREOTYPE_NAME = "BusinessOperation";

    public static boolean canInstantiate(MObject elt) {
        // Both the Operation type and the module-qualified stereotype are required, and null
        // simply gives false.
        return (elt instanceof org.modelio.metamodel.uml.statik.Operation) && ((org.modelio.metamodel.uml.statik.Operation) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new element with stereotype {@code BusinessOperation}.
     * @return the new element.
     */
    public static BusinessOperation create() {
        // The element is created by metaclass name, so the cast to Operation below depends on that
        // name matching.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Re-checked through instantiate, so the caller gets null rather than a wrapper if the
        // stereotype is not seen.
        return instantiate((org.modelio.metamodel.uml.statik.Operation) e);
    }

    public static BusinessOperation instantiate(org.modelio.metamodel.uml.statik.Operation obj) {
        return canInstantiate(obj) ? new BusinessOperation(obj) : null;
    }

    public static BusinessOperation safeInstantiate(org.modelio.metamodel.uml.statik.Operation obj) throws IllegalArgumentException {
        // Use this where an unsuitable element should be an error and not a null result.
        if (canInstantiate(obj))
            return new BusinessOperation(obj);
        else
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
        // getClass rather than instanceof, so wrappers of different classes stay unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BusinessOperation other = (BusinessOperation) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Operation getElement() {
        // Narrows the inherited element to Operation, which the public factories guarantee by
        // checking first.
        return (org.modelio.metamodel.uml.statik.Operation) super.getElement();
    }

    @Override
    public int hashCode() {
        // Example: a wrapper with no element gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    protected BusinessOperation(org.modelio.metamodel.uml.statik.Operation elt) {
        super(elt);
    }

    /**
     * This class allows to manipulate the stereotype reflexive types and tagtypes variables.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Loading MdaTypes triggers the lookup, which depends on the module singleton's
            // context being available.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Public so the fields can be refreshed from another module context.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "33be3eda-ab73-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
