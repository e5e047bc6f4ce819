/*
 * Wraps a UML Enumeration that carries the TogafArchitect stereotype TogafEnumeration. create
 * builds a new Enumeration in the module's modeling session and stereotypes it. instantiate and
 * safeInstantiate wrap an existing element only after canInstantiate accepts it. The nested
 * MdaTypes caches stereotype and tag type metadata, looked up by fixed identifier.
 */
package com.ralvodex.module.togafarchitect.api.businessentities.standard.enumeration;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This is the wrapper for stereotype {@code TogafEnumeration}.
 * 
 */
public class TogafEnumeration extends BpmElement {
    public static final String STEREOTYPE_NAME = "TogafEnumeration";

    /**
     * A null element fails the instanceof test and gives false, and the stereotype must belong to
     * the TogafArchitect module.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Enumeration) && ((org.modelio.metamodel.uml.statik.Enumeration) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new element with stereotype {@code TogafEnumeration}.
     * @return the new element.
     */
    public static TogafEnumeration create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Enumeration");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Goes through instantiate, so a failed stereotype check yields null instead of a wrapper.
        return instantiate((org.modelio.metamodel.uml.statik.Enumeration) e);
    }

    public static TogafEnumeration instantiate(org.modelio.metamodel.uml.statik.Enumeration obj) {
        return canInstantiate(obj) ? new TogafEnumeration(obj) : null;
    }

    /**
     * Runs the same check as instantiate, but a mismatch throws instead of returning null.
     */
    public static TogafEnumeration safeInstantiate(org.modelio.metamodel.uml.statik.Enumeration obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new TogafEnumeration(obj);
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
        // Requires an exact class match, so a subclass wrapper never equals this one, even around
        // the same element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafEnumeration other = (TogafEnumeration) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Enumeration getElement() {
        return (org.modelio.metamodel.uml.statik.Enumeration) super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element hashes to 23, and any other to its own hash plus 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected, so outside code gets wrappers only through the checking factories.
     */
    protected TogafEnumeration(org.modelio.metamodel.uml.statik.Enumeration elt) {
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
            // Runs on first use of MdaTypes and needs TogafArchitectModule.getInstance() to supply
            // a module context by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Each call replaces all three cached lookups with those found in the given context.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "45b7aa4a-ab73-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
