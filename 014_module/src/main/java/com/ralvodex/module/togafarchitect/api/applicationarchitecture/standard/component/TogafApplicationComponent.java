/*
 * Wraps a Modelio UML Component stereotyped TogafApplicationComponent in the TogafArchitect module
 * and exposes four string attributes, benefits, complexity, level and size, in two forms. The
 * first form is stereotype properties, read and written through the element's property API with
 * PropertyConverter. The second is tagged values, read and written through getTagValue and
 * putTagValue. Static factories check type and stereotype before wrapping, and the system
 * component subclasses inherit every accessor. Each accessor reaches its model definitions through
 * the nested MdaTypes holder. Its static block resolves the stereotype, tag types and property
 * definitions by fixed identifiers from the module's modeling session on first use, so the module
 * instance must have a context by then.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafApplicationComponent
        extends
            BpmElement {

    /**
     * canInstantiate passes this name, with the module name, to isStereotyped, while create passes
     * the same name as a literal, so the two must stay in step.
     */
    public static final String STEREOTYPE_NAME = "TogafApplicationComponent";

    /**
     * Tag type names for the four tagged values; the tag accessors below use the resolved TagType
     * objects in MdaTypes rather than these strings.
     */
    public static final String TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE = "TogafApplicationComponent_benefits";

    public static final String TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE = "TogafApplicationComponent_complexity";

    public static final String TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE = "TogafApplicationComponent_level";

    public static final String TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE = "TogafApplicationComponent_size";

    /**
     * Property names for the four stereotype properties; the property accessors take their names
     * from the PropertyDefinition objects in MdaTypes instead.
     */
    public static final String BENEFITS_PROPERTY = "benefits";

    public static final String COMPLEXITY_PROPERTY = "complexity";

    public static final String LEVEL_PROPERTY = "level";

    public static final String SIZE_PROPERTY = "size";

    public static boolean canInstantiate(MObject elt) {
        // instanceof is false for null, so a null element yields false; the cast after && runs
        // only once the type test has passed.
        return (elt instanceof org.modelio.metamodel.uml.statik.Component)
                && ((org.modelio.metamodel.uml.statik.Component) elt).isStereotyped("TogafArchitect",
                        TogafApplicationComponent.STEREOTYPE_NAME);
    }

    public static TogafApplicationComponent create() {
        // Creates a fresh Component through the session's model factory, then adds the stereotype
        // so that the check in instantiate accepts it.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                .getModuleContext().getModelingSession().getModel().createElement("Component");
        e.addStereotype("TogafArchitect", "TogafApplicationComponent");
        return TogafApplicationComponent.instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    public static TogafApplicationComponent instantiate(org.modelio.metamodel.uml.statik.Component obj) {
        // Returns null instead of throwing when the element is not a Component with this
        // stereotype, so callers must test the result before using it.
        return TogafApplicationComponent.canInstantiate(obj) ? new TogafApplicationComponent(obj) : null;
    }

    public static TogafApplicationComponent safeInstantiate(org.modelio.metamodel.uml.statik.Component obj)
            throws IllegalArgumentException {
        // Same test as instantiate, but a mismatch throws IllegalArgumentException, and the
        // message includes the element's string form.
        if (TogafApplicationComponent.canInstantiate(obj)) {
            return new TogafApplicationComponent(obj);
        } else {
            throw new IllegalArgumentException(
                    "TogafApplicationComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class comparison means a TogafApplicationComponent and any subclass wrapper
        // never compare equal, even around the same Component.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        TogafApplicationComponent other = (TogafApplicationComponent) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Retrieves the benefits property value
     *
     * @return the benefits
     */
    public String getBenefits() {
        // Reads from the property table named after the resolved stereotype, under the name held
        // by the benefits definition; null means the value is not set on this element.
        String value = this.elt.getProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getName());
        if (value == null) {
            // Falls back to the default declared on the property definition, so an unset property
            // reads as that default rather than null.
            value = TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getDefaultValue();
        }
        // PropertyConverter turns the stored string into the definition's value type; the cast
        // assumes that conversion yields a String.
        return (String) PropertyConverter.convertToObject(TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT,
                value, this.elt);
    }

    /**
     * Retrieves the complexity property value
     *
     * @return the complexity
     */
    public String getComplexity() {
        // Same lookup, default fallback and conversion as getBenefits, using the complexity
        // definition.
        String value = this.elt.getProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getName());
        if (value == null) {
            value = TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT,
                value, this.elt);
    }

    /* (non-Javadoc)
     * @see com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement#getElement()
     */
    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        // The cast holds because the only constructor takes a Component; the subclass overrides of
        // getElement rely on this one.
        return (org.modelio.metamodel.uml.statik.Component) super.getElement();
    }

    /**
     * Retrieves the level property value
     *
     * @return the level
     */
    public String getLevel() {
        // Same lookup, default fallback and conversion as getBenefits, using the level definition.
        String value = this.elt.getProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getName());
        if (value == null) {
            value = TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT,
                value, this.elt);
    }

    /**
     * Retrieves the size property value
     *
     * @return the size
     */
    public String getSize() {
        // Same lookup, default fallback and conversion as getBenefits, using the size definition.
        String value = this.elt.getProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getName());
        if (value == null) {
            value = TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT,
                value, this.elt);
    }

    /**
     * Retrieves the TogafApplicationComponent_benefits tag value when stereotype is set.
     *
     * @return the TogafApplicationComponent_benefits
     */
    public String getTogafApplicationComponent_benefits() {
        // Returns the tagged value of this tag type as stored, without the default fallback or
        // conversion that getBenefits applies to the property of similar name.
        return this.elt.getTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE_ELT);
    }

    /**
     * Retrieves the TogafApplicationComponent_complexity tag value when stereotype is set.
     *
     * @return the TogafApplicationComponent_complexity
     */
    public String getTogafApplicationComponent_complexity() {
        // Direct tagged value read for the complexity tag type, kept apart from the complexity
        // property.
        return this.elt.getTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE_ELT);
    }

    /**
     * Retrieves the TogafApplicationComponent_level tag value when stereotype is set.
     *
     * @return the TogafApplicationComponent_level
     */
    public String getTogafApplicationComponent_level() {
        // Direct tagged value read for the level tag type, kept apart from the level property.
        return this.elt.getTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE_ELT);
    }

    /**
     * Retrieves the TogafApplicationComponent_size tag value when stereotype is set.
     *
     * @return the TogafApplicationComponent_size
     */
    public String getTogafApplicationComponent_size() {
        // Direct tagged value read for the size tag type, kept apart from the size property.
        return this.elt.getTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE_ELT);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // The hash depends only on the wrapped element, matching equals: an element hash of 100
        // gives 23 * 1 + 100 = 123, and a null element gives 23.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Set the benefits property value
     *
     * @param value The new benefits value
     */
    public void setBenefits(final String value) {
        // Converts the value to its stored string form with PropertyConverter, then writes it into
        // the stereotype's property table; this call does not write the benefits tagged value.
        this.elt.setProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(
                        TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT, value));
    }

    /**
     * Set the complexity property value
     *
     * @param value The new complexity value
     */
    public void setComplexity(final String value) {
        // Same conversion and write as setBenefits, for the complexity definition.
        this.elt.setProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getName(), PropertyConverter
                        .convertToString(TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT, value));
    }

    /**
     * Set the level property value
     *
     * @param value The new level value
     */
    public void setLevel(final String value) {
        // Same conversion and write as setBenefits, for the level definition.
        this.elt.setProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT, value));
    }

    /**
     * Set the size property value
     *
     * @param value The new size value
     */
    public void setSize(final String value) {
        // Same conversion and write as setBenefits, for the size definition.
        this.elt.setProperty("TogafArchitect",
                TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT.getName(),
                TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT, value));
    }

    /**
     * Set the TogafApplicationComponent_benefits tag value when stereotype is set.
     *
     * @param value The new TogafApplicationComponent_benefits tag value
     */
    public void setTogafApplicationComponent_benefits(final String value) {
        // Writes the string straight into the tagged value of this tag type without conversion;
        // the benefits property is not touched.
        this.elt.putTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE_ELT,
                value);
    }

    /**
     * Set the TogafApplicationComponent_complexity tag value when stereotype is set.
     *
     * @param value The new TogafApplicationComponent_complexity tag value
     */
    public void setTogafApplicationComponent_complexity(final String value) {
        // Direct tagged value write for the complexity tag type; the complexity property keeps its
        // own value.
        this.elt.putTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE_ELT,
                value);
    }

    /**
     * Set the TogafApplicationComponent_level tag value when stereotype is set.
     *
     * @param value The new TogafApplicationComponent_level tag value
     */
    public void setTogafApplicationComponent_level(final String value) {
        // Direct tagged value write for the level tag type; the level property keeps its own
        // value.
        this.elt.putTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE_ELT,
                value);
    }

    /**
     * Set the TogafApplicationComponent_size tag value when stereotype is set.
     *
     * @param value The new TogafApplicationComponent_size tag value
     */
    public void setTogafApplicationComponent_size(final String value) {
        // Direct tagged value write for the size tag type; the size property keeps its own value.
        this.elt.putTagValue(TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE_ELT, value);
    }

    /**
     * Protected, so outside subclasses wrappers come only from the factories, which check the
     * stereotype first; subclass constructors reach here without this class's stereotype check.
     */
    protected TogafApplicationComponent(org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    /**
     * Holds model objects that each init call resolves and that every wrapper of this class
     * shares; loading the class runs init against the module singleton's context.
     */
    public static final class MdaTypes {

        /**
         * Stereotype whose name keys the property tables that the getters and setters above read
         * and write.
         */
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE_ELT;
        /**
         * Property definitions supply both the name and the default value that the getters depend
         * on.
         */
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition LEVEL_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition SIZE_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition BENEFITS_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition COMPLEXITY_PROPERTY_ELT;
        static {
            // Runs on first use of MdaTypes, so TogafArchitectModule.getInstance() must return a
            // module with a context by then.
            TogafApplicationComponent.MdaTypes
                    .init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Resolves each field by its fixed identifier from the context's modeling session; calling
         * it again rebinds every field to the objects of the given context.
         */
        public static void init(IModuleContext ctx) {
            TogafApplicationComponent.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "0ee37c02-ab91-11df-9861-0014224f9977");
            TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "1af4340d-ac52-11df-9861-0014224f9977");
            TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "228fda5d-ac52-11df-9861-0014224f9977");
            TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "22e1014b-ac52-11df-9861-0014224f9977");
            TogafApplicationComponent.MdaTypes.TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "23a4b989-ac52-11df-9861-0014224f9977");
            TogafApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class,
                    "baf749dc-4d99-4cd7-82b8-26e9dc7ab14d");
            TogafApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class,
                    "2ff5235d-8abe-4f83-bea6-ecb89e9fdbd1");
            TogafApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class,
                    "29dd4575-3ea4-4db2-bfeb-0c323b061f8e");
            TogafApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class,
                    "afdabe5e-6e2a-46aa-9947-bb4ac743ec3d");
            TogafApplicationComponent.MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            TogafApplicationComponent.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

    }
}
