package com.ralvodex.module.togafarchitect.api.technologyarchitecture.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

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
* Connexion.
*/
public class Connexion extends BpmElement {
    
    /**
     * Keep equal to the stereotype literal in canInstantiate and create, which repeat the string
     * instead of using this constant.
     */
    public static final String STEREOTYPE_NAME = "Connexion";
    
    /**
     * The accessors below do not read these names. They use the MdaTypes fields, which are looked
     * up by identifier.
     */
    public static final String CONNEXION_CAPACITY_TAGTYPE = "Connexion_capacity";
    public static final String CONNEXION_PROTOCOL_TAGTYPE = "Connexion_protocol";
    /**
     * Properties are stored apart from the tags above. Setting the capacity property leaves the
     * Connexion_capacity tag unchanged, and the reverse holds too.
     */
    public static final String CAPACITY_PROPERTY = "capacity";
    public static final String PROTOCOL_PROPERTY = "protocol";
    
    
    /**
    * Check if the given MObject can be instantiated as an TogafArchitect.Connexion
    *
    * @param elt a model element
    * @return true if the element can be instantiated as an TogafArchitect.Connexion, false otherwise
    */
    public static boolean canInstantiate(MObject elt) {
        // False for null, since instanceof fails. Needs both a Dependency and the TogafArchitect
        // Connexion stereotype.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", "Connexion");
    }
    
    /**
    * Creates a new TogafArchitect.Connexion instance.
     * @return the new TogafArchitect.Connexion instance.
    */
    public static Connexion create() {
        // Creates an unconnected Dependency in the module's current modeling session.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Must precede instantiate, which returns null without this stereotype.
        e.addStereotype("TogafArchitect", "Connexion");
        return instantiate((Dependency) e);
    }
    
    /**
    * instantiate a Dependency as a TogafArchitect.Connexion
    *
    *
    * @param obj a not null Dependency
    * @return the TogafArchitect.Connexion wrapping the given Dependency.
     *     May return null if the element is neither stereotyped nor a TogafArchitect.Connexion.
    */
    public static Connexion instantiate(Dependency obj) {
        // A wrong type, a missing stereotype or null all give null here rather than an exception.
        return canInstantiate(obj) ?  new Connexion(obj) : null;
    }
    
    /**
    * Safely instantiate a Dependency as a TogafArchitect.Connexion
    *
    * @param obj a not null Dependency
    * @return the TogafArchitect.Connexion wrapping the given Dependency.
    * @throws IllegalArgumentException if the given element cannot be instantiated as an TogafArchitect.Connexion.
    */
    public static Connexion safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new Connexion(obj);
        else
            throw new IllegalArgumentException("Connexion: Cannot instantiate "+obj+": wrong element type or stereotype");
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
            
        // is same meta class: cast
        Connexion other = (Connexion) obj;
        
        // Equality follows the wrapped Dependency. The getClass test keeps subclass wrappers of
        // the same element unequal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    /**
     * + Capacity : String
     * Get the 'capacity' property value.
     */
    public String getCapacity() {
        // Reads the value from the property table named after the Connexion stereotype. Touching
        // MdaTypes here triggers its static lookup on first use.
        String value = elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CAPACITY_PROPERTY_ELT.getName());
        // An unset property comes back as null, so the definition's default value is used instead.
        if (value == null) {
            value = MdaTypes.CAPACITY_PROPERTY_ELT.getDefaultValue();
        }
        // Turns the stored string into the property's typed value before the cast to String.
        return (String) PropertyConverter.convertToObject(MdaTypes.CAPACITY_PROPERTY_ELT, value, elt);
    }
    
    /**
    * Get the 'Connexion_capacity' tag.
    */
    public String getConnexion_capacity() {
        // A tag value, distinct from the capacity property read by getCapacity.
        return elt.getTagValue(MdaTypes.CONNEXION_CAPACITY_TAGTYPE_ELT);
    }
    
    /**
    * Get the 'Connexion_protocol' tag.
    */
    public String getConnexion_protocol() {
        return elt.getTagValue(MdaTypes.CONNEXION_PROTOCOL_TAGTYPE_ELT);
    }
    
    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }
    
    /**
     * Get the 'protocol' property value.
     */
    public String getProtocol() {
        // Same lookup as getCapacity, keyed by the protocol property definition.
        String value = elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PROTOCOL_PROPERTY_ELT.getName());
        // Falls back to the definition's default when the property was never set.
        if (value == null) {
            value = MdaTypes.PROTOCOL_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PROTOCOL_PROPERTY_ELT, value, elt);
    }
    
    @Override
    public int hashCode() {
        // Uses the wrapped element, as equals does, so equal wrappers hash alike. A null element
        // gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
    * + Capacity : String
    * Set the 'capacity' property value.
     * @param value the 'capacity' property value.
    */
    public void setCapacity(String value) {
        // The value is converted to its stored string form first, the reverse of getCapacity.
        elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CAPACITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CAPACITY_PROPERTY_ELT, value));
    }
    
    /**
    * Set the 'Connexion_capacity' tag.
     * @param value the 'Connexion_capacity' tag.
    */
    public void setConnexion_capacity(String value) {
        // Writes only the tag; the capacity property is not touched.
        elt.putTagValue(MdaTypes.CONNEXION_CAPACITY_TAGTYPE_ELT, value);
    }
    
    /**
    * Set the 'Connexion_protocol' tag.
     * @param value the 'Connexion_protocol' tag.
    */
    public void setConnexion_protocol(String value) {
        elt.putTagValue(MdaTypes.CONNEXION_PROTOCOL_TAGTYPE_ELT, value);
    }
    
    /**
    * Set the 'protocol' property value.
     * @param value the 'protocol' property value.
    */
    public void setProtocol(String value) {
        elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PROTOCOL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PROTOCOL_PROPERTY_ELT, value));
    }
    
    /**
     * Wrapper constructor.
     *
     * @param elt The wrapped element.
     */
    protected Connexion(Dependency elt) {
        // Protected so outside callers go through the stereotype check in instantiate or
        // safeInstantiate.
        super(elt);
    }
    
    /**
    * MDA element definitions.
    */
    public static final class MdaTypes {
        // Stereotype
        public static Stereotype STEREOTYPE_ELT;
        
        // TagTypes
        public static TagType CONNEXION_PROTOCOL_TAGTYPE_ELT;
        public static TagType CONNEXION_CAPACITY_TAGTYPE_ELT;
        
        // Attributes PropertyDefinitions
        public static PropertyDefinition PROTOCOL_PROPERTY_ELT;
        public static PropertyDefinition CAPACITY_PROPERTY_ELT;
        
        // MDA Associations
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
        * Initialize MDA types for TogafArchitect.Connexion
        *
        * @param ctx the module context
        */
        public static void init(IModuleContext ctx) {
        
            // Stereotype
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "0765bdb2-ab94-11df-9861-0014224f9977");
            
            // TagTypes
            CONNEXION_PROTOCOL_TAGTYPE_ELT = ctx.getModelingSession().findElementById(TagType.class, "6e64dd41-ab96-11df-9861-0014224f9977");
            CONNEXION_CAPACITY_TAGTYPE_ELT = ctx.getModelingSession().findElementById(TagType.class, "7417fa05-ab96-11df-9861-0014224f9977");
            
            // Attributes PropertyDefinitions
            PROTOCOL_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "10bdae1f-ecae-4096-af5f-e1edb17230e5");
            CAPACITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "191f2626-cfcf-4a7c-b0d2-e6ce46ff72ed");
            
            // MDA Associations
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
        
        
        // Initializes MDA types
        static {
            // Runs once, on first use of MdaTypes, so the module context must exist before any
            // property or tag accessor is called. A later init call replaces these fields.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }
    
    
}
