/*
 * Wraps a Modelio model element and reads and writes four string properties stored under the
 * "BPMCore" module and the element stereotype. Each getter reads the raw stored string, falls back
 * to the property definition's default when nothing is stored, then converts it through
 * PropertyConverter. Each setter converts a value to its string form and writes it back under the
 * same key. The stereotype and property definitions come from the nested MdaTypes class, which
 * resolves them by id from the module's modeling session the first time it is used. So
 * BPMCoreModule must already hold its module context before any getter or setter runs.
 */
package com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;

/**
 * Base proxy class for elements stereotyped "BpmElement".
 */
public abstract class BpmElement {

    /**
     * Stereotype's name.
     * <p>
     * 
     */
    public static final String STEREOTYPE_NAME = "BpmElement";

    /**
     * BpmElement property "category"
     */
    public static final String CATEGORY_PROPERTY = "category";

    /**
     * BpmElement property "owner"
     */
    public static final String OWNER_PROPERTY = "owner";

    /**
     * BpmElement property "reference"
     */
    public static final String REFERENCE_PROPERTY = "reference";

    /**
     * BpmElement property "source"
     */
    public static final String SOURCE_PROPERTY = "source";

    /**
     * The element this class instantiates.
     */
    protected final ModelElement elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // The exact-class check means two proxies of different subclasses are never equal, even
        // when they wrap the same model element.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final BpmElement other = (BpmElement) obj;
        // Equality rests only on the wrapped element, so two proxy instances created for one
        // element compare equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Get "category" property value.
     * 
     * @return the "category" property value.
     */
    public String getCategory() {
        // The lookup key is the module name plus the names taken from the resolved stereotype and
        // property definition. The CATEGORY_PROPERTY string constant is not what is looked up
        // here.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CATEGORY_PROPERTY_ELT.getName());

        // A null value means the element holds no stored value for this property, so the
        // definition's default is used before conversion.
        if (value == null) {
            value = MdaTypes.CATEGORY_PROPERTY_ELT.getDefaultValue();
        }

        // The element is passed as the conversion context. The result is cast to String, so this
        // getter expects the property definition to convert to a String.
        return (String) PropertyConverter.convertToObject(MdaTypes.CATEGORY_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get represented element.
     * <p>
     * 
     * @return the represented element.
     */
    public ModelElement getElement() {
        return this.elt;
    }

    /**
     * Get "owner" property value.
     * 
     * @return the "owner" property value.
     */
    public String getOwner() {
        // Same read, default and conversion steps as getCategory, keyed on the owner property
        // definition.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.OWNER_PROPERTY_ELT.getName());

        if (value == null) {
            value = MdaTypes.OWNER_PROPERTY_ELT.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(MdaTypes.OWNER_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get "reference" property value.
     * 
     * @return the "reference" property value.
     */
    public String getReference() {
        // Same steps as getCategory, keyed on the reference property definition.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.REFERENCE_PROPERTY_ELT.getName());

        if (value == null) {
            value = MdaTypes.REFERENCE_PROPERTY_ELT.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(MdaTypes.REFERENCE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get "source" property value.
     * 
     * @return the "source" property value.
     */
    public String getSource() {
        // Same steps as getCategory, keyed on the source property definition.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SOURCE_PROPERTY_ELT.getName());

        if (value == null) {
            value = MdaTypes.SOURCE_PROPERTY_ELT.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(MdaTypes.SOURCE_PROPERTY_ELT, value, this.elt);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        // The hash depends only on the wrapped element, which keeps it consistent with equals. A
        // null element gives 23.
        return (prime + ((this.elt == null) ? 0 : this.elt.hashCode()));
    }

    /**
     * Set "category" property value.
     * 
     * @param value the "category" property value.
     */
    public void setCategory(String value) {
        // This writes under the same module, stereotype and property key that getCategory reads.
        // The stored string is therefore what getCategory converts back, with no default
        // substitution, because a value is now present.
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CATEGORY_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.CATEGORY_PROPERTY_ELT, value));
    }

    /**
     * Set "owner" property value.
     * 
     * @param value the "owner" property value.
     */
    public void setOwner(String value) {
        // Same key and conversion pattern as setCategory, for the owner property.
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.OWNER_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.OWNER_PROPERTY_ELT, value));
    }

    /**
     * Set "reference" property value.
     * 
     * @param value the "reference" property value.
     */
    public void setReference(String value) {
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.REFERENCE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.REFERENCE_PROPERTY_ELT, value));
    }

    /**
     * Set "source" property value.
     * 
     * @param value the "source" property value.
     */
    public void setSource(String value) {
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SOURCE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.SOURCE_PROPERTY_ELT, value));
    }

    /**
     * Protected constructor.
     * <p>
     * 
     * @param element the element to instantiate.
     */
    protected BpmElement(ModelElement element) {
        // The element is stored without a stereotype check. The subclass factory methods shown
        // call canInstantiate before reaching this constructor.
        this.elt = element;
    }

    /**
     * To hold metamodel elements.
     */
    public static final class MdaTypes {
        /**
         * These handles are static and shared by every proxy instance. Calling init again with
         * another context re-resolves all of them.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static PropertyDefinition REFERENCE_PROPERTY_ELT;

        public static PropertyDefinition CATEGORY_PROPERTY_ELT;

        public static PropertyDefinition SOURCE_PROPERTY_ELT;

        public static PropertyDefinition OWNER_PROPERTY_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs when MdaTypes is first accessed, typically on the first property getter or
            // setter call. At that point BPMCoreModule.getInstance() and its module context must
            // be available.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        /**
         * Each field takes whatever the session returns for its fixed id. The getters and setters
         * then call getName on STEREOTYPE_ELT and the property definitions directly.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "fd8b243a-ab70-11df-9861-0014224f9977");

            REFERENCE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "33c8afb0-7405-4019-affc-82a9dd78cef5");

            CATEGORY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "ef7f72c2-94e6-4cc7-9c89-6b1092ccc25b");

            SOURCE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "094db0ea-bac1-4bfc-a82d-8f2b4dd7008d");

            OWNER_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "173db2cd-63eb-4148-af7e-e29b31d761ba");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
