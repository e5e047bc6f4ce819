/*
 * Wraps a Modelio Activity that carries the TogafArchitect stereotype TogafProcessOld and exposes
 * its data as typed getters and setters. Callers get a wrapper from create, instantiate or
 * safeInstantiate, all of which check the element with canInstantiate first. Each attribute is
 * stored in one of two places: a stereotype property, read and written through PropertyConverter
 * with a fallback to the definition's default, or a tagged value on the element. Every accessor
 * depends on the static handles in MdaTypes, which are looked up once from the module context when
 * that nested class is first used.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.activity;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A wrapper holds no state of its own beyond the element it is given in the constructor. Every
 * getter reads the model again, and every setter writes straight into the model.
 */
public class TogafProcessOld extends BpmElement {

    /**
     * The same stereotype name is passed as a literal in canInstantiate and create. Changing this
     * constant does not change which elements are accepted.
     */
    public static final String STEREOTYPE_NAME = "TogafProcessOld";

    /**
     * Tag type names, one for each tagged attribute that has a getter and setter below. The
     * accessors do not read these strings; they pass the TagType handles held in MdaTypes.
     */
    public static final String TOGAFPROCESS_OLD_KPI_TAGTYPE = "TogafProcessOld_KPI";
    public static final String TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE = "TogafProcessOld_criticality";
    public static final String TOGAFPROCESS_OLD_DURATION_TAGTYPE = "TogafProcessOld_duration";
    public static final String TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE = "TogafProcessOld_isAutomated";
    public static final String TOGAFPROCESS_OLD_KIND_TAGTYPE = "TogafProcessOld_kind";
    public static final String TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE = "TogafProcessOld_used_resources";
    public static final String TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE = "TogafProcessOld_volumetrics";

    /**
     * Property names, one for each stereotype property that has a getter and setter below. The
     * accessors look properties up by the name of the matching PropertyDefinition in MdaTypes, not
     * by these strings.
     */
    public static final String KPI_PROPERTY = "KPI";
    public static final String CRITICALITY_PROPERTY = "criticality";
    public static final String DURATION_PROPERTY = "duration";
    public static final String ISAUTOMATED_PROPERTY = "isAutomated";
    public static final String KIND_PROPERTY = "kind";
    public static final String USED_RESOURCES_PROPERTY = "used_resources";
    public static final String VOLUMETRICS_PROPERTY = "volumetrics";


    /**
     * Returns false for null and for any object that is not an Activity, because instanceof fails
     * before the stereotype test runs. An Activity passes only if it carries this stereotype from
     * the TogafArchitect module.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.behavior.activityModel.Activity) && ((org.modelio.metamodel.uml.behavior.activityModel.Activity) elt).isStereotyped("TogafArchitect", "TogafProcessOld");
    }

    /**
     * Builds a new Activity in the current modeling session, stereotypes it, and returns its
     * wrapper.
     */
    public static TogafProcessOld create() {
        // The module singleton must already have a module context and an open modeling session, or
        // this chain cannot reach the model.
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Activity");
        // The stereotype has to be added before instantiate is called. Otherwise canInstantiate
        // would reject the new element and create would return null.
        e.addStereotype("TogafArchitect", "TogafProcessOld");
        return TogafProcessOld.instantiate((Activity) e);
    }

    /**
     * This is the lenient factory: on a failed check it returns null instead of throwing, so
     * callers must test the result.
     */
    public static TogafProcessOld instantiate(final org.modelio.metamodel.uml.behavior.activityModel.Activity obj) {
        return (TogafProcessOld.canInstantiate(obj)) ? new TogafProcessOld(obj) : null;
    }

    /**
     * This is the strict factory: the same check as instantiate, but a rejected element, including
     * null, raises IllegalArgumentException naming the element.
     */
    public static TogafProcessOld safeInstantiate(final org.modelio.metamodel.uml.behavior.activityModel.Activity obj) throws IllegalArgumentException {
        if (TogafProcessOld.canInstantiate(obj)) return new TogafProcessOld(obj);
        throw new IllegalArgumentException("TogafProcessOld: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * {@inheritDoc}<br>
     * Two {@link TogafProcessOld}s are equal when their meta-reference is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison means a subclass wrapper is never equal to a TogafProcessOld,
        // even when both wrap the same Activity.
        if (getClass() != obj.getClass()) return false;
        final TogafProcessOld other = (TogafProcessOld) obj;
        // Equality depends only on the wrapped element, so two wrappers created separately for one
        // Activity compare equal.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Reads the criticality property stored under this stereotype. The getters for duration,
     * isAutomated, KPI, kind, used_resources and volumetrics follow the same three steps with
     * their own definitions.
     */
    public String getCriticality() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
        // A null result means the property has never been stored on this element, so the
        // definition's default value is used instead.
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
        }
        // The raw string, whether stored or default, is converted through the property definition
        // and cast to String. If nothing was ever set, the result is the converted default.
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT, value, this.elt);
    }

    public String getDuration() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Narrows the return type to Activity. The cast holds because the only constructor accepts an
     * Activity.
     */
    @Override
    public org.modelio.metamodel.uml.behavior.activityModel.Activity getElement() {
        return (org.modelio.metamodel.uml.behavior.activityModel.Activity) super.getElement();
    }

    /**
     * This value is separate from isTogafProcessOld_isAutomated: this one is a string property,
     * and that one is the presence of a tag.
     */
    public String getIsAutomated() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, this.elt);
    }

    public String getKPI() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT, value, this.elt);
    }

    public String getKind() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Tag getters read the tagged value through the TagType handle. Unlike the property getters,
     * they apply no default and no conversion.
     */
    public String getTogafProcessOld_KPI() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KPI_TAGTYPE_ELT);
    }

    public String getTogafProcessOld_criticality() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE_ELT);
    }

    public String getTogafProcessOld_duration() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_DURATION_TAGTYPE_ELT);
    }

    public String getTogafProcessOld_kind() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KIND_TAGTYPE_ELT);
    }

    public String getTogafProcessOld_used_resources() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE_ELT);
    }

    public String getTogafProcessOld_volumetrics() {
        return this.elt.getTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE_ELT);
    }

    public String getUsed_resources() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, this.elt);
    }

    public String getVolumetrics() {
        String value = this.elt.getProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
        if (value == null)
        {
            value = TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
        }
        return (String)PropertyConverter.convertToObject(TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public int hashCode() {
        // The hash depends only on elt, which matches equals comparing the wrapped elements. For
        // example, an elt hash of 100 gives 23 * 1 + 100 = 123, and a null elt gives 23.
        final int prime = 23;
        int result = 1;
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * True only while the element carries at least one tagged value of this tag type; any value
     * stored in the tag is ignored.
     */
    public boolean isTogafProcessOld_isAutomated() {
        return this.elt.isTagged(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE_ELT);
    }

    /**
     * Converts the value to its stored string form through the property definition, then writes it
     * under this stereotype. The other property setters follow the same pattern.
     */
    public void setCriticality(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT, value));
    }

    public void setDuration(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT, value));
    }

    public void setIsAutomated(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
    }

    public void setKPI(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT, value));
    }

    public void setKind(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT, value));
    }

    /**
     * Stores the string in the tagged value for this tag type; the other string tag setters below
     * work the same way.
     */
    public void setTogafProcessOld_KPI(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KPI_TAGTYPE_ELT, value);
    }

    public void setTogafProcessOld_criticality(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE_ELT, value);
    }

    public void setTogafProcessOld_duration(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_DURATION_TAGTYPE_ELT, value);
    }

    /**
     * The boolean is modelled by the tag's presence, not by a stored value, so true and false take
     * different routes.
     */
    public void setTogafProcessOld_isAutomated(final boolean value) {
        // True creates a new tagged value of this type on the element through the model factory.
        // False removes the element's tags of this type, so isTogafProcessOld_isAutomated then
        // reads false.
        if (value) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createTaggedValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE_ELT, this.elt);
        else this.elt.removeTags(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE_ELT);
    }

    public void setTogafProcessOld_kind(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KIND_TAGTYPE_ELT, value);
    }

    public void setTogafProcessOld_used_resources(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE_ELT, value);
    }

    public void setTogafProcessOld_volumetrics(final String value) {
        this.elt.putTagValue(TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE_ELT, value);
    }

    public void setUsed_resources(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
    }

    public void setVolumetrics(final String value) {
        this.elt.setProperty("TogafArchitect", TogafProcessOld.MdaTypes.STEREOTYPE_ELT.getName(), TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
    }

    /**
     * Protected so that wrappers are normally obtained through the factories, which check the
     * element first. This constructor performs no check itself.
     */
    protected TogafProcessOld(final org.modelio.metamodel.uml.behavior.activityModel.Activity elt) {
        super(elt);
    }

    /**
     * Holds the static handles to the stereotype, tag types and property definitions that every
     * accessor passes to the model. All of them are set together by init.
     */
    public static final class MdaTypes {

        /**
         * The property getters and setters use this stereotype's name as the key under which all
         * their values are stored.
         */
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

        /**
         * Tag type handles, each looked up by its fixed element id in init.
         */
        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_DURATION_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_KPI_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType TOGAFPROCESS_OLD_KIND_TAGTYPE_ELT;

        /**
         * Property definitions supply the name used for lookup, the default used when a property
         * is unset, and the conversion applied when reading and writing.
         */
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition CRITICALITY_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition ISAUTOMATED_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition VOLUMETRICS_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition DURATION_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition KPI_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition USED_RESOURCES_PROPERTY_ELT;

        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition KIND_PROPERTY_ELT;

        /**
         * Resolved in init along with the others, but private, so it cannot be reached from
         * outside this class.
         */
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Assigns every handle by looking up a fixed element id in the modeling session. It can be
         * called again with a context to look the handles up afresh.
         */
        public static void init(final org.modelio.api.module.context.IModuleContext ctx) {
            // Each lookup asks the session for an element of the given metaclass with that id.
            // Every handle in this method is found the same way.
            TogafProcessOld.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "1476e48a-ab77-11df-9861-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "6fd231f6-ab95-11df-9861-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "750e317e-ab95-11df-9861-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7561a52a-ab95-11df-9861-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_DURATION_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "dc9d524d-17e0-11e0-896f-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KPI_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "dddf2eb5-17e0-11e0-896f-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "df0df85d-17e0-11e0-896f-0014224f9977");
            TogafProcessOld.MdaTypes.TOGAFPROCESS_OLD_KIND_TAGTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "e03338a5-17e0-11e0-896f-0014224f9977");
            TogafProcessOld.MdaTypes.CRITICALITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "5c4ffac3-2d8b-4af1-8839-3e1b643551b8");
            TogafProcessOld.MdaTypes.ISAUTOMATED_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "0a37a807-a400-4789-bc75-c01a5685b81d");
            TogafProcessOld.MdaTypes.VOLUMETRICS_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "db34fff6-3ed0-48fe-a5df-3c55d8c48744");
            TogafProcessOld.MdaTypes.DURATION_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "632a74a7-4767-4097-83bc-f7143df5667c");
            TogafProcessOld.MdaTypes.KPI_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "16fc75c7-3cd2-46cb-86cf-f00282976ebb");
            TogafProcessOld.MdaTypes.USED_RESOURCES_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "76d72385-61eb-4046-8306-0bdec617420c");
            TogafProcessOld.MdaTypes.KIND_PROPERTY_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition.class, "f82a26c2-9f9c-4c74-89a6-215487773241");
            TogafProcessOld.MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");

            TogafProcessOld.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        static {
            // Runs init the first time MdaTypes is used, so the module singleton's context and
            // modeling session must already exist before any accessor is called.
            TogafProcessOld.MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

    }
}
