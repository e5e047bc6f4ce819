package com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a Dependency carrying the TogafFunctionSequence stereotype of the TogafArchitect module.
 * It adds no properties or tag values of its own.
 */
public class TogafFunctionSequence extends BpmElement {


    public static final String STEREOTYPE_NAME = "TogafFunctionSequence";


    /**
     * Check the element can be instantiated as a TogafFunctionSequence.
     * <p>
     * You can than safely call {@link TogafFunctionSequence#instantiate(Dependency)}.
     *
     * @param elt an element
     * @return true if the element is a TogafFunctionSequence.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null element fails the instanceof test, so the result is false.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new instance of the "TogafFunctionSequence" stereotyped Dependency in the current modelio model.
     * <p>
     * Use the {@link #getElement()} method to retrieve the resulting model element.
     *
     * @return the new TogafFunctionSequence
     */
    public static TogafFunctionSequence create() {
        // Create the element of correct type in the modelio model
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Set stereotype to the element
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // instantiate checks the stereotype again, so null comes back only if adding it above did
        // not take effect.
        return TogafFunctionSequence.instantiate((Dependency) e);
    }

    /**
     * Gets an instance of the TogafFunctionSequence stereotyped Dependency .
     * @param obj an Dependency the type of which is compatible with TogafFunctionSequence.
     * @return the corresponding TogafFunctionSequence or null
     */
    public static TogafFunctionSequence instantiate(Dependency obj) {
        
        // Returns null for a null argument or for a Dependency lacking the stereotype.
        return canInstantiate(obj) ? new TogafFunctionSequence(obj) : null;
       
    }

    /**
     * Gets an instance of the TogafFunctionSequence stereotyped Dependency. 
     * @param obj an Dependency the type of which is compatible with TogafFunctionSequence.
     * @return the corresponding TogafFunctionSequence
     * @throws IllegalArgumentException when obj cannot be instantiated. 
     */
    public static TogafFunctionSequence safeInstantiate(Dependency obj) throws IllegalArgumentException {
        
        if (canInstantiate(obj)) {
            return new TogafFunctionSequence(obj);
        }
        // This uses the same check as instantiate, but a mismatch raises an exception instead of
        // yielding null.
        throw new IllegalArgumentException("TogafFunctionSequence: Cannot instantiate "+obj+": wrong element type or stereotype");
       
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true; 
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so a subclass wrapping the same Dependency is never equal.
        if (getClass() != obj.getClass()) {
           return false;
        }
        TogafFunctionSequence other = (TogafFunctionSequence) obj;
        // Separate wrappers around one Dependency compare equal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }


    @Override
    public int hashCode() {
        // Only elt feeds the hash, matching equals. An element hash of 7 gives 30, and a null
        // element gives 23.
        final int prime = 23;
        int hashCode = prime;
        hashCode = hashCode + ((elt == null) ? 0 : elt.hashCode());
        return hashCode;
    }


    /**
     * No stereotype check is done here; use the static factories for checked construction.
     */
    protected TogafFunctionSequence(Dependency elt) {
        super(elt);
    }

    /*************************************************
     * Metamodel elements accessor inner class.
     *************************************************/

    public final static class MdaTypes {


        /**
         * Gets the "TogafFunctionSequence" stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        static {
           // Runs on first use of an MdaTypes field and needs the module instance and its context
           // to exist by then.
           IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
           init(ctx);
        }

        /**
         * Replaces each field with the element found under a fixed identifier in the context's
         * session. It may be called again to re-resolve them.
         */
        public static void init(IModuleContext ctx) {
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "86e504e2-ab85-11df-9861-0014224f9977");
            MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }
}
