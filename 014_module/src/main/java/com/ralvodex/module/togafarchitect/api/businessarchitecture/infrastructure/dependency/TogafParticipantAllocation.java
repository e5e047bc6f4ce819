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
 * Wraps a Dependency carrying the TogafParticipantAllocation stereotype of the TogafArchitect
 * module. It adds no properties or tag values of its own.
 */
public class TogafParticipantAllocation extends BpmElement {


    public static final String STEREOTYPE_NAME = "TogafParticipantAllocation";


    /**
     * Check the element can be instantiated as a TogafParticipantAllocation.
     * <p>
     * You can than safely call {@link TogafParticipantAllocation#instantiate(Dependency)}.
     *
     * @param elt an element
     * @return true if the element is a TogafParticipantAllocation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null element fails the instanceof test, so this returns false without throwing.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new instance of the "TogafParticipantAllocation" stereotyped Dependency in the current modelio model.
     * <p>
     * Use the {@link #getElement()} method to retrieve the resulting model element.
     *
     * @return the new TogafParticipantAllocation
     */
    public static TogafParticipantAllocation create() {
        // Create the element of correct type in the modelio model
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Set stereotype to the element
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // instantiate re-checks the stereotype just added; the result is null only if that
        // addition did not take effect.
        return TogafParticipantAllocation.instantiate((Dependency) e);
    }

    /**
     * Gets an instance of the TogafParticipantAllocation stereotyped Dependency .
     * @param obj an Dependency the type of which is compatible with TogafParticipantAllocation.
     * @return the corresponding TogafParticipantAllocation or null
     */
    public static TogafParticipantAllocation instantiate(Dependency obj) {
        
        // Returns null if obj is null or is a Dependency without the stereotype.
        return canInstantiate(obj) ? new TogafParticipantAllocation(obj) : null;
       
    }

    /**
     * Gets an instance of the TogafParticipantAllocation stereotyped Dependency. 
     * @param obj an Dependency the type of which is compatible with TogafParticipantAllocation.
     * @return the corresponding TogafParticipantAllocation
     * @throws IllegalArgumentException when obj cannot be instantiated. 
     */
    public static TogafParticipantAllocation safeInstantiate(Dependency obj) throws IllegalArgumentException {
        
        if (canInstantiate(obj)) {
            return new TogafParticipantAllocation(obj);
        }
        // The condition is the same as in instantiate, but a mismatch throws instead of returning
        // null.
        throw new IllegalArgumentException("TogafParticipantAllocation: Cannot instantiate "+obj+": wrong element type or stereotype");
       
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true; 
        }
        if (obj == null) {
            return false;
        }
        // The exact class is required, so a subclass instance over the same Dependency compares
        // unequal.
        if (getClass() != obj.getClass()) {
           return false;
        }
        TogafParticipantAllocation other = (TogafParticipantAllocation) obj;
        // Wrappers are equal exactly when they wrap the same Dependency.
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }


    @Override
    public int hashCode() {
        final int prime = 23;
        int hashCode = prime;
        // The hash is built from elt alone, in line with equals. An element hash of 10 gives 33,
        // and a null element gives 23.
        hashCode = hashCode + ((elt == null) ? 0 : elt.hashCode());
        return hashCode;
    }


    /**
     * No stereotype check is made here; the static factories perform it.
     */
    protected TogafParticipantAllocation(Dependency elt) {
        super(elt);
    }

    /*************************************************
     * Metamodel elements accessor inner class.
     *************************************************/

    public final static class MdaTypes {


        /**
         * Gets the "TogafParticipantAllocation" stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        static {
           // Executes on first use of MdaTypes and requires the module instance and its context to
           // be ready.
           IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
           init(ctx);
        }

        /**
         * Sets every field from fixed identifiers looked up in the given context's session;
         * calling it again refreshes them.
         */
        public static void init(IModuleContext ctx) {
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b4c2512d-17e2-11e0-896f-0014224f9977");
            MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }
}
