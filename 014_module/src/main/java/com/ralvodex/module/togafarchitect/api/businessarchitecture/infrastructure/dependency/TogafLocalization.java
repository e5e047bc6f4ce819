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
 * Wraps a Dependency carrying the TogafLocalization stereotype of the TogafArchitect module. It
 * adds no properties or tag values of its own.
 */
public class TogafLocalization extends BpmElement {


    public static final String STEREOTYPE_NAME = "TogafLocalization";


    /**
     * Check the element can be instantiated as a TogafLocalization.
     * <p>
     * You can than safely call {@link TogafLocalization#instantiate(Dependency)}.
     *
     * @param elt an element
     * @return true if the element is a TogafLocalization.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null element fails the instanceof test, so false is returned rather than an exception.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new instance of the "TogafLocalization" stereotyped Dependency in the current modelio model.
     * <p>
     * Use the {@link #getElement()} method to retrieve the resulting model element.
     *
     * @return the new TogafLocalization
     */
    public static TogafLocalization create() {
        // Create the element of correct type in the modelio model
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Set stereotype to the element
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The stereotype check inside instantiate is repeated; null results only if the stereotype
        // added above is not found.
        return TogafLocalization.instantiate((Dependency) e);
    }

    /**
     * Gets an instance of the TogafLocalization stereotyped Dependency .
     * @param obj an Dependency the type of which is compatible with TogafLocalization.
     * @return the corresponding TogafLocalization or null
     */
    public static TogafLocalization instantiate(Dependency obj) {
        
        // Yields null when obj is null or lacks the stereotype.
        return canInstantiate(obj) ? new TogafLocalization(obj) : null;
       
    }

    /**
     * Gets an instance of the TogafLocalization stereotyped Dependency. 
     * @param obj an Dependency the type of which is compatible with TogafLocalization.
     * @return the corresponding TogafLocalization
     * @throws IllegalArgumentException when obj cannot be instantiated. 
     */
    public static TogafLocalization safeInstantiate(Dependency obj) throws IllegalArgumentException {
        
        if (canInstantiate(obj)) {
            return new TogafLocalization(obj);
        }
        // The check is the same as in instantiate, but failure is an exception here, never null.
        throw new IllegalArgumentException("TogafLocalization: Cannot instantiate "+obj+": wrong element type or stereotype");
       
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true; 
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so subclasses over the same Dependency are not equal.
        if (getClass() != obj.getClass()) {
           return false;
        }
        TogafLocalization other = (TogafLocalization) obj;
        // Equality rests on the wrapped Dependency alone.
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
        // The hash depends only on elt, consistent with equals. An element hash of 50 gives 73,
        // and a null element gives 23.
        hashCode = hashCode + ((elt == null) ? 0 : elt.hashCode());
        return hashCode;
    }


    /**
     * Unchecked construction; the static factories verify the stereotype first.
     */
    protected TogafLocalization(Dependency elt) {
        super(elt);
    }

    /*************************************************
     * Metamodel elements accessor inner class.
     *************************************************/

    public final static class MdaTypes {


        /**
         * Gets the "TogafLocalization" stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        static {
           // Runs on first access to MdaTypes; the module instance and its context must already be
           // available.
           IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
           init(ctx);
        }

        /**
         * Reassigns every field from fixed identifiers looked up in the given context's session,
         * so a later call re-resolves them.
         */
        public static void init(IModuleContext ctx) {
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "dc0f6351-17e2-11e0-896f-0014224f9977");
            MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }
}
