package com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a Dependency carrying the TogafConsumes stereotype of the TogafArchitect module. It
 * exposes that stereotype's habilitation property and the habilitation tag values.
 */
public class TogafConsumes extends BpmElement {


    public static final String STEREOTYPE_NAME = "TogafConsumes";
    public static final String TOGAFCONSUMES_HABILITATION_TAGTYPE = "TogafConsumes_habilitation";
    public static final String HABILITATION_PROPERTY = "habilitation";


    /**
     * Check the element can be instantiated as a TogafConsumes.
     * <p>
     * You can than safely call {@link TogafConsumes#instantiate(Dependency)}.
     *
     * @param elt an element
     * @return true if the element is a TogafConsumes.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null element fails the instanceof test, so this returns false instead of throwing.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Creates a new instance of the "TogafConsumes" stereotyped Dependency in the current modelio model.
     * <p>
     * Use the {@link #getElement()} method to retrieve the resulting model element.
     *
     * @return the new TogafConsumes
     */
    public static TogafConsumes create() {
        // Create the element of correct type in the modelio model
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Set stereotype to the element
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The stereotype was added just above, so the check in instantiate passes; null comes back
        // only if adding it did not take effect.
        return TogafConsumes.instantiate((Dependency) e);
    }

    /**
     * Gets an instance of the TogafConsumes stereotyped Dependency .
     * @param obj an Dependency the type of which is compatible with TogafConsumes.
     * @return the corresponding TogafConsumes or null
     */
    public static TogafConsumes instantiate(Dependency obj) {
        
        // Returns null for a null argument or for a Dependency without the stereotype.
        return canInstantiate(obj) ? new TogafConsumes(obj) : null;
       
    }

    /**
     * Gets an instance of the TogafConsumes stereotyped Dependency. 
     * @param obj an Dependency the type of which is compatible with TogafConsumes.
     * @return the corresponding TogafConsumes
     * @throws IllegalArgumentException when obj cannot be instantiated. 
     */
    public static TogafConsumes safeInstantiate(Dependency obj) throws IllegalArgumentException {
        
        if (canInstantiate(obj)) {
            return new TogafConsumes(obj);
        }
        // Unlike instantiate, a mismatch is reported as an exception and never as null.
        throw new IllegalArgumentException("TogafConsumes: Cannot instantiate "+obj+": wrong element type or stereotype");
       
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true; 
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a subclass wrapping the same Dependency is not equal to
        // this one.
        if (getClass() != obj.getClass()) {
           return false;
        }
        TogafConsumes other = (TogafConsumes) obj;
        // Two separate wrappers around the same Dependency compare equal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }


    /**
     * Touching MdaTypes first runs its static initializer, which needs the module instance and its
     * context to exist.
     */
    public String getHabilitation() {
        String value = elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.HABILITATION_PROPERTY_ELT.getName());
        // An unset property falls back to the definition's default value before conversion.
        if (value == null) {
            value = MdaTypes.HABILITATION_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.HABILITATION_PROPERTY_ELT, value, elt);
    }
    /**
     * Reads the habilitation tag type, which is separate from the habilitation property read
     * above.
     */
    public List<String> getTogafConsumes_habilitation() {
        return elt.getTagValues(MdaTypes.TOGAFCONSUMES_HABILITATION_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Only elt feeds the hash, so it stays consistent with equals. For example, an element
        // hash of 100 gives 123, and a null element gives 23.
        final int prime = 23;
        int hashCode = prime;
        hashCode = hashCode + ((elt == null) ? 0 : elt.hashCode());
        return hashCode;
    }

    /**
     * The value is turned into its string form by the property definition before being stored on
     * the stereotype.
     */
    public void setHabilitation(String value) {
        elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.HABILITATION_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.HABILITATION_PROPERTY_ELT, value));
    }
    /**
     * Hands the list to putTagValues for the habilitation tag type.
     */
    public void setTogafConsumes_habilitation(List<String> values) {
        elt.putTagValues(MdaTypes.TOGAFCONSUMES_HABILITATION_TAGTYPE_ELT, values);
    }

    /**
     * No stereotype check is done here; the static factories are the checked way to build
     * instances.
     */
    protected TogafConsumes(Dependency elt) {
        super(elt);
    }

    /*************************************************
     * Metamodel elements accessor inner class.
     *************************************************/

    public final static class MdaTypes {


        /**
         * Gets the "TogafConsumes" stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;
        /**
         * Gets the "TogafConsumes" tag type "habilitation".
         */
        public static TagType TOGAFCONSUMES_HABILITATION_TAGTYPE_ELT;



        public static PropertyDefinition HABILITATION_PROPERTY_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        static {
           // Runs once, on first use of any MdaTypes field, and resolves the metamodel elements
           // from the running module's context.
           IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
           init(ctx);
        }

        /**
         * Overwrites every field with the element looked up by a fixed identifier in the given
         * context's session. Calling it again re-resolves them.
         */
        public static void init(IModuleContext ctx) {
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "d3e7f05a-ab84-11df-9861-0014224f9977");
            MdaTypes.TOGAFCONSUMES_HABILITATION_TAGTYPE_ELT = ctx.getModelingSession().findElementById(TagType.class, "a73cbdf5-ab95-11df-9861-0014224f9977");
            MdaTypes.HABILITATION_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "a4b7041b-2f7d-47f9-a7d6-a141f5376229");
            MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }
}
