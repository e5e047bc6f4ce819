/*
 * Wraps a model Interface that carries the TogafService stereotype of the TogafArchitect module,
 * and reads and writes its extra data in three stores: stereotype properties, tag values and one
 * note. The public factories check the stereotype, or add it, before handing out a wrapper, so
 * callers get a wrapper only for an Interface that passed canInstantiate. Every accessor reaches
 * its metamodel handle through the nested MdaTypes class, whose static initializer looks up each
 * stereotype, tag type, property definition and note type by fixed identifier in the module's
 * modeling session on first use. Property getters fall back to the definition's default when
 * nothing is stored and convert through PropertyConverter. Tag and note accessors pass strings
 * straight through, and a property and the tag value with a similar name are separate stores that
 * never update each other.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Proxy class for elements stereotyped TogafService, wrapping an
 * {@link Interface} element.
 */
public class TogafService extends BpmElement {

    /**
     * Stereotype string value.
     */
    public static final String STEREOTYPE_NAME = "TogafService";

    /**
     * TagType 'TogafService_QOS'.
     */
    public static final String TOGAFSERVICE_QOS_TAGTYPE = "TogafService_QOS";

    /**
     * TagType 'TogafService_RACI'.
     */
    public static final String TOGAFSERVICE_RACI_TAGTYPE = "TogafService_RACI";

    /**
     * TagType 'TogafService_SLA'.
     */
    public static final String TOGAFSERVICE_SLA_TAGTYPE = "TogafService_SLA";

    /**
     * TagType 'TogafService_businessImportance'.
     */
    public static final String TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE = "TogafService_businessImportance";

    /**
     * TagType 'TogafService_growth'.
     */
    public static final String TOGAFSERVICE_GROWTH_TAGTYPE = "TogafService_growth";

    /**
     * TagType 'TogafService_growthPeriod'.
     */
    public static final String TOGAFSERVICE_GROWTHPERIOD_TAGTYPE = "TogafService_growthPeriod";

    /**
     * TagType 'TogafService_peakProfileLongTerm'.
     */
    public static final String TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE = "TogafService_peakProfileLongTerm";

    /**
     * TagType 'TogafService_peakProfileShortTerm'.
     */
    public static final String TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE = "TogafService_peakProfileShortTerm";

    /**
     * TagType 'TogafService_serviceTimes'.
     */
    public static final String TOGAFSERVICE_SERVICETIMES_TAGTYPE = "TogafService_serviceTimes";

    /**
     * TagType 'TogafService_troughput'.
     */
    public static final String TOGAFSERVICE_TROUGHPUT_TAGTYPE = "TogafService_troughput";

    /**
     * TagType 'TogafService_troughputPeriod'.
     */
    public static final String TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE = "TogafService_troughputPeriod";

    /**
     * TagType 'TogafService_type'.
     */
    public static final String TOGAFSERVICE_TYPE_TAGTYPE = "TogafService_type";

    /**
     * Property 'QOS'.
     */
    public static final String QOS_PROPERTY = "QOS";

    /**
     * Property 'RACI'.
     */
    public static final String RACI_PROPERTY = "RACI";

    /**
     * Property 'SLA'.
     */
    public static final String SLA_PROPERTY = "SLA";

    /**
     * Property 'businessImportance'.
     */
    public static final String BUSINESSIMPORTANCE_PROPERTY = "businessImportance";

    /**
     * Property 'growth'.
     */
    public static final String GROWTH_PROPERTY = "growth";

    /**
     * Property 'growthPeriod'.
     */
    public static final String GROWTHPERIOD_PROPERTY = "growthPeriod";

    /**
     * Property 'peakProfileLongTerm'.
     */
    public static final String PEAKPROFILELONGTERM_PROPERTY = "peakProfileLongTerm";

    /**
     * Property 'peakProfileShortTerm'.
     */
    public static final String PEAKPROFILESHORTTERM_PROPERTY = "peakProfileShortTerm";

    /**
     * Property 'serviceTimes'.
     */
    public static final String SERVICETIMES_PROPERTY = "serviceTimes";

    /**
     * Property 'troughput'.
     */
    public static final String TROUGHPUT_PROPERTY = "troughput";

    /**
     * Property 'troughputPeriod'.
     */
    public static final String TROUGHPUTPERIOD_PROPERTY = "troughputPeriod";

    /**
     * Property 'type'.
     */
    public static final String TYPE_PROPERTY = "type";

    /**
     * NoteType (value of 'TogafService_contract').
     */
    public static final String TOGAFSERVICE_CONTRACT_NOTETYPE = "TogafService_contract";

    /**
     *
     * @param elt a model element
     * @return true if elt can be instantiated as a TogafService
     */
    public static boolean canInstantiate(MObject elt) {
        // True only for an Interface that carries the TogafService stereotype owned by the
        // TogafArchitect module. A null elt or any other metaclass fails the instanceof test
        // first, so isStereotyped is never reached and the cast cannot fail.
        return (((elt instanceof Interface) && ((Interface) elt).isStereotyped(
                "TogafArchitect", "TogafService")));
    }

    /**
     * Creates a new TogafService in the current session model.
     *
     * @return the new TogafService instance or null.
     */
    public static TogafService create() {
        // Reaches the model through the module singleton's context and modeling session, then asks
        // it for a new element of metaclass "Interface". The cast to ModelElement gives access to
        // addStereotype before any wrapper exists.
        ModelElement e =
                (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                        .createElement("Interface");
        // The stereotype must be added before instantiate runs. instantiate checks it through
        // canInstantiate and would otherwise return null, leaving a bare Interface in the model
        // with no wrapper.
        e.addStereotype("TogafArchitect", "TogafService");
        // The cast to Interface relies on the metaclass name passed to createElement. The new
        // element then goes through the same checked path used for existing elements.
        return TogafService.instantiate((Interface) e);
    }

    /**
     * Instantiate an existing {@link Interface} as a TogafService.
     *
     * @param elt the existing {@link Interface} to instantiate.
     * @return the instantiated TogafService or null if elt is not an instance of TogafService.
     */
    public static TogafService instantiate(Interface elt) {
        // Reports a mismatch, including a null elt, by returning null instead of throwing. Callers
        // that want an exception use safeInstantiate.
        if (canInstantiate(elt))
            return new TogafService(elt);
        return null;
    }

    /**
     * Instantiate an existing {@link Interface} as a TogafService.
     *
     * @param elt the existing {@link Interface} to instantiate.
     * @return the instantiated TogafService.
     * @throws IllegalArgumentException if elt is not an instance of TogafService.
     */
    public static TogafService safeInstantiate(Interface elt) throws IllegalArgumentException {
        // Makes the same check as instantiate, but a failing element is reported by exception, so
        // a caller of this method never receives a null wrapper.
        if (canInstantiate(elt)) {
            return new TogafService(elt);
        } else {
            // String concatenation renders the rejected element through its toString, or as the
            // word null for a null argument, so the message names what was refused.
            throw new IllegalArgumentException("TogafService: Cannot instantiate " + elt
                    + ": wrong element type or stereotype");
        }
    }

    /**
     * Equality follows the wrapped Interface, not wrapper identity: two separate TogafService
     * objects around the same element are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class comparison means a subclass wrapper is never equal to a plain
        // TogafService, even when both wrap the same element.
        if (getClass() != obj.getClass())
            return false;
        TogafService other = (TogafService) obj;
        // Objects.equals tolerates a null element on either side, and two wrappers whose elements
        // are both null compare equal.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     *
     * @return the value of 'businessImportance' property.
     */
    public String getBusinessImportance() {
        // Reads the raw stored string using three keys: the TogafArchitect module, this
        // stereotype's name and the definition's name. The first access to MdaTypes from any
        // accessor triggers its static initializer, so the module instance and its session must
        // already be available.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName());

        // A null result means nothing is stored for this element, so the definition's default text
        // is used instead. The tag value of the similar name is never consulted as a fallback.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getDefaultValue();
        // PropertyConverter turns the text into the Java form of the definition's type, with elt
        // as context. The String cast assumes that form is a String for this definition.
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT,
                value, elt);

    }

    /**
     * Returns the wrapped {@link Interface} instance.
     *
     * @return the wrapped {@link Interface} instance.
     */
    @Override
    public Interface getElement() {
        // Narrows the inherited element to Interface. The cast holds for wrappers built by the
        // factories, because they accept only Interface arguments.
        return (Interface) super.getElement();
    }

    /**
     *
     * @return the value of 'growth' property.
     */
    public String getGrowth() {
        // Uses the same three-key lookup as the other property getters, keyed by the growth
        // definition. It reads the stereotype property store and does not depend on
        // getTogafService_growth, which reads a tag value.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTH_PROPERTY_ELT.getName());

        // For example, on an Interface where setGrowth was never called, getProperty yields null,
        // so the growth definition's default text is what gets converted and returned.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTH_PROPERTY_ELT.getDefaultValue();
        // Conversion goes through the definition, so whatever type handling it carries applies on
        // read just as convertToString applies it on write in setGrowth.
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTH_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'growthPeriod' property.
     */
    public String getGrowthPeriod() {
        // The last key is the growthPeriod definition's runtime name, taken from the handle
        // resolved in MdaTypes, not from the GROWTHPERIOD_PROPERTY constant.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName());

        // Only null triggers the default. An empty stored string is not null, so it goes to the
        // converter unchanged instead of being replaced by the default.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTHPERIOD_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'peakProfileLongTerm' property.
     */
    public String getPeakProfileLongTerm() {
        // The stereotype part of the key comes from the resolved STEREOTYPE_ELT, not from the
        // STEREOTYPE_NAME constant, so it is whatever name the session's stereotype element holds.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName());

        // Precondition: MdaTypes.init must have resolved this definition, because getName above
        // and getDefaultValue here are called on it directly.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'peakProfileShortTerm' property.
     */
    public String getPeakProfileShortTerm() {
        // Paired with getPeakProfileLongTerm, but each reads its own definition, so the short-term
        // and long-term values are stored and defaulted separately.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName());

        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getDefaultValue();
        // The wrapper caches nothing, so each call reflects the element's current stored value, or
        // the default when that is missing.
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'QOS' property.
     */
    public String getQOS() {
        // Reads the QOS stereotype property. The tag value TogafService_QOS is a separate store
        // read by getTogafService_QOS, and the two can hold different text for the same element.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.QOS_PROPERTY_ELT.getName());

        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.QOS_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.QOS_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'RACI' property.
     */
    public String getRACI() {
        // The first argument names the module that owns the stereotype, and it matches the module
        // name used by canInstantiate and create.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.RACI_PROPERTY_ELT.getName());

        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.RACI_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.RACI_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'SLA' property.
     */
    public String getSLA() {
        // setSLA writes the same module, stereotype and definition key, so a value set there is
        // what this getter converts on the next call.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SLA_PROPERTY_ELT.getName());

        // A stored value, even one equal to the default, bypasses this branch and is passed to the
        // converter as is.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SLA_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SLA_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'serviceTimes' property.
     */
    public String getServiceTimes() {
        // Reads the serviceTimes property under the same module and stereotype keys as every other
        // property getter in this class, and differs only in the definition used.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SERVICETIMES_PROPERTY_ELT.getName());

        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SERVICETIMES_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SERVICETIMES_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'TogafService_QOS' tag-value.
     */
    public String getTogafService_QOS() {
        // Tag values are looked up by TagType handle rather than by name, so this depends on
        // TOGAFSERVICE_QOS_TAGTYPE_ELT having been resolved by MdaTypes.init. Unlike getQOS, it
        // applies no default and no conversion.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_QOS_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_RACI' tag-value.
     */
    public String getTogafService_RACI() {
        // Returns whatever getTagValue yields for the RACI tag type, with no fallback. getRACI, by
        // contrast, falls back to its definition's default.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_RACI_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_SLA' tag-value.
     */
    public String getTogafService_SLA() {
        // Raw tag read with no conversion step. It pairs with setTogafService_SLA, which writes
        // through the same tag-type handle.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_SLA_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_businessImportance' tag-value.
     */
    public String getTogafService_businessImportance() {
        // Reads the tag value, not the businessImportance property handled by
        // getBusinessImportance and setBusinessImportance.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of the 'TogafService_contract' note.
     */
    public String getTogafService_contractNote() {
        // The contract text is kept in a note of the contract note type rather than in a tag or
        // property. Only this getter and setTogafService_contractNote touch it.
        return elt.getNoteContent(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_CONTRACT_NOTETYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_growth' tag-value.
     */
    public String getTogafService_growth() {
        // Reads the growth tag type's value, which setGrowth never changes.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_GROWTH_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_growthPeriod' tag-value.
     */
    public String getTogafService_growthPeriod() {
        // Tag-value counterpart of getGrowthPeriod. Nothing keeps the two stores in step.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_GROWTHPERIOD_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_peakProfileLongTerm' tag-value.
     */
    public String getTogafService_peakProfileLongTerm() {
        // Reads the tag value for the long-term peak profile, passing it back without default or
        // conversion.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_peakProfileShortTerm' tag-value.
     */
    public String getTogafService_peakProfileShortTerm() {
        // Reads the short-term peak-profile tag value through its resolved tag type.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_serviceTimes' tag-value.
     */
    public String getTogafService_serviceTimes() {
        // Tag-value read for serviceTimes; the property of the same base name is read by
        // getServiceTimes.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_SERVICETIMES_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_troughput' tag-value.
     */
    public String getTogafService_troughput() {
        // Reads the troughput tag value, separate from the property returned by getTroughput.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TROUGHPUT_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_troughputPeriod' tag-value.
     */
    public String getTogafService_troughputPeriod() {
        // Reads the troughputPeriod tag value through the handle resolved in MdaTypes.init.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'TogafService_type' tag-value.
     */
    public String getTogafService_type() {
        // Reads the type tag value. Like the other tag getters, it returns the text as stored.
        return elt.getTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TYPE_TAGTYPE_ELT);
    }

    /**
     *
     * @return the value of 'troughput' property.
     */
    public String getTroughput() {
        // Property getter keyed by the troughput definition. It converts the stored or default
        // text exactly as the other property getters do.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUT_PROPERTY_ELT.getName());

        // When setTroughput has never written a value, this branch supplies the troughput
        // definition's default.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUT_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUT_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'troughputPeriod' property.
     */
    public String getTroughputPeriod() {
        // Keyed by the troughputPeriod definition. It reads a store independent of the
        // troughputPeriod tag value.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName());

        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT,
                value, elt);

    }

    /**
     *
     * @return the value of 'type' property.
     */
    public String getType() {
        // Reads the stereotype property keyed by TYPE_PROPERTY_ELT. It says nothing about the
        // element's metaclass.
        String value = elt.getProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TYPE_PROPERTY_ELT.getName());

        // Default fallback for the type property, applied only when no value is stored.
        if (value == null)
            value =
                    com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TYPE_PROPERTY_ELT,
                value, elt);

    }

    @Override
    public int hashCode() {
        // Hashes the inherited elt field with an offset of 23. For example, an element whose
        // hashCode is 100 gives 123, and a null elt gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Sets the value of 'businessImportance' property.
     *
     * @param value the new value of 'businessImportance' property.
     */
    public void setBusinessImportance(String value) {
        // Converts the value to stored text through the definition, then writes it under the same
        // module, stereotype and definition-name key the getter reads. The tag value of the
        // similar name is left untouched.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'growth' property.
     *
     * @param value the new value of 'growth' property.
     */
    public void setGrowth(String value) {
        // Writes only the property store. A later getGrowth returns the converted form of this
        // value, while getTogafService_growth still shows the tag.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTH_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTH_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'growthPeriod' property.
     *
     * @param value the new value of 'growthPeriod' property.
     */
    public void setGrowthPeriod(String value) {
        // Writes the growthPeriod property. The stereotype name again comes from STEREOTYPE_ELT,
        // so it must be resolved before this call.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.GROWTHPERIOD_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'peakProfileLongTerm' property.
     *
     * @param value the new value of 'peakProfileLongTerm' property.
     */
    public void setPeakProfileLongTerm(String value) {
        // Stores the long-term peak profile as converted text, under a key that
        // getPeakProfileLongTerm reads back.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'peakProfileShortTerm' property.
     *
     * @param value the new value of 'peakProfileShortTerm' property.
     */
    public void setPeakProfileShortTerm(String value) {
        // Writes the short-term peak profile. The long-term value is stored under its own key and
        // is unaffected.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'QOS' property.
     *
     * @param value the new value of 'QOS' property.
     */
    public void setQOS(String value) {
        // Writes the QOS property through PropertyConverter. getTogafService_QOS is not affected.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.QOS_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.QOS_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'RACI' property.
     *
     * @param value the new value of 'RACI' property.
     */
    public void setRACI(String value) {
        // Writes the RACI property under the module and stereotype keys shared by all property
        // setters.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.RACI_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.RACI_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'SLA' property.
     *
     * @param value the new value of 'SLA' property.
     */
    public void setSLA(String value) {
        // Stores SLA as converted text, so getSLA returns it without falling back to the default.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SLA_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SLA_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'serviceTimes' property.
     *
     * @param value the new value of 'serviceTimes' property.
     */
    public void setServiceTimes(String value) {
        // Writes the serviceTimes property using the resolved definition's name as key.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SERVICETIMES_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.SERVICETIMES_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'TogafService_QOS' tag-value.
     *
     * @param value the new value of 'TogafService_QOS' tag-value.
     */
    public void setTogafService_QOS(String value) {
        // Writes the tag value through putTagValue with the resolved tag type. The value is passed
        // as given, with no PropertyConverter step.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_QOS_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_RACI' tag-value.
     *
     * @param value the new value of 'TogafService_RACI' tag-value.
     */
    public void setTogafService_RACI(String value) {
        // Writes the RACI tag value only; the RACI property set by setRACI keeps its own value.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_RACI_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_SLA' tag-value.
     *
     * @param value the new value of 'TogafService_SLA' tag-value.
     */
    public void setTogafService_SLA(String value) {
        // Writes the SLA tag value through the same handle that getTogafService_SLA reads.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_SLA_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_businessImportance' tag-value.
     *
     * @param value the new value of 'TogafService_businessImportance' tag-value.
     */
    public void setTogafService_businessImportance(String value) {
        // Writes the businessImportance tag value, leaving the businessImportance property as it
        // was.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of the 'TogafService_contract' note.
     *
     * @param value the new value of the 'TogafService_contract' note.
     */
    public void setTogafService_contractNote(String value) {
        // Writes the contract note content through putNoteContent; getTogafService_contractNote
        // reads the same note type back.
        elt.putNoteContent(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_CONTRACT_NOTETYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_growth' tag-value.
     *
     * @param value the new value of 'TogafService_growth' tag-value.
     */
    public void setTogafService_growth(String value) {
        // Writes the growth tag value, with no conversion applied.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_GROWTH_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_growthPeriod' tag-value.
     *
     * @param value the new value of 'TogafService_growthPeriod' tag-value.
     */
    public void setTogafService_growthPeriod(String value) {
        // Writes the growthPeriod tag value; getGrowthPeriod still reads the separate property.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_GROWTHPERIOD_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_peakProfileLongTerm' tag-value.
     *
     * @param value the new value of 'TogafService_peakProfileLongTerm' tag-value.
     */
    public void setTogafService_peakProfileLongTerm(String value) {
        // Writes the long-term peak-profile tag value through its resolved tag type.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_peakProfileShortTerm' tag-value.
     *
     * @param value the new value of 'TogafService_peakProfileShortTerm' tag-value.
     */
    public void setTogafService_peakProfileShortTerm(String value) {
        // Writes the short-term peak-profile tag value.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_serviceTimes' tag-value.
     *
     * @param value the new value of 'TogafService_serviceTimes' tag-value.
     */
    public void setTogafService_serviceTimes(String value) {
        // Writes the serviceTimes tag value, independent of setServiceTimes.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_SERVICETIMES_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_troughput' tag-value.
     *
     * @param value the new value of 'TogafService_troughput' tag-value.
     */
    public void setTogafService_troughput(String value) {
        // Writes the troughput tag value, passed through unchanged.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TROUGHPUT_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_troughputPeriod' tag-value.
     *
     * @param value the new value of 'TogafService_troughputPeriod' tag-value.
     */
    public void setTogafService_troughputPeriod(String value) {
        // Writes the troughputPeriod tag value.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'TogafService_type' tag-value.
     *
     * @param value the new value of 'TogafService_type' tag-value.
     */
    public void setTogafService_type(String value) {
        // Writes the type tag value; the type property set by setType is a separate store.
        elt.putTagValue(
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TOGAFSERVICE_TYPE_TAGTYPE_ELT,
                value);
    }

    /**
     * Sets the value of 'troughput' property.
     *
     * @param value the new value of 'troughput' property.
     */
    public void setTroughput(String value) {
        // Converts and writes the troughput property under the same key getTroughput reads.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUT_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUT_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'troughputPeriod' property.
     *
     * @param value the new value of 'troughputPeriod' property.
     */
    public void setTroughputPeriod(String value) {
        // Converts and writes the troughputPeriod property.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT,
                                value));
    }

    /**
     * Sets the value of 'type' property.
     *
     * @param value the new value of 'type' property.
     */
    public void setType(String value) {
        // Converts and writes the type property; the wrapped element's metaclass is unaffected.
        elt.setProperty(
                "TogafArchitect",
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.STEREOTYPE_ELT.getName(),
                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TYPE_PROPERTY_ELT.getName(),
                PropertyConverter
                        .convertToString(
                                com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService.MdaTypes.TYPE_PROPERTY_ELT,
                                value));
    }

    /**
     * Constructor.
     *
     * @param elt Wrapped element.
     */
    protected TogafService(Interface elt) {
        // Performs no stereotype check itself. Outside code gets wrappers through create,
        // instantiate or safeInstantiate, which check the element before calling it.
        super(elt);
    }

    /**
     * Gather all MDA-types used by TogafService.
     */
    public static final class MdaTypes {

        /**
         * Stereotype TogafService.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * TagType 'TogafService_type'.
         */
        public static TagType TOGAFSERVICE_TYPE_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_businessImportance'.
         */
        public static TagType TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_QOS'.
         */
        public static TagType TOGAFSERVICE_QOS_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_SLA'.
         */
        public static TagType TOGAFSERVICE_SLA_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_troughput'.
         */
        public static TagType TOGAFSERVICE_TROUGHPUT_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_troughputPeriod'.
         */
        public static TagType TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_growth'.
         */
        public static TagType TOGAFSERVICE_GROWTH_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_growthPeriod'.
         */
        public static TagType TOGAFSERVICE_GROWTHPERIOD_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_serviceTimes'.
         */
        public static TagType TOGAFSERVICE_SERVICETIMES_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_peakProfileShortTerm'.
         */
        public static TagType TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_peakProfileLongTerm'.
         */
        public static TagType TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE_ELT;

        /**
         * TagType 'TogafService_RACI'.
         */
        public static TagType TOGAFSERVICE_RACI_TAGTYPE_ELT;

        /**
         * Property Definition 'type'.
         */
        public static PropertyDefinition TYPE_PROPERTY_ELT;

        /**
         * Property Definition 'businessImportance'.
         */
        public static PropertyDefinition BUSINESSIMPORTANCE_PROPERTY_ELT;

        /**
         * Property Definition 'QOS'.
         */
        public static PropertyDefinition QOS_PROPERTY_ELT;

        /**
         * Property Definition 'SLA'.
         */
        public static PropertyDefinition SLA_PROPERTY_ELT;

        /**
         * Property Definition 'troughput'.
         */
        public static PropertyDefinition TROUGHPUT_PROPERTY_ELT;

        /**
         * Property Definition 'troughputPeriod'.
         */
        public static PropertyDefinition TROUGHPUTPERIOD_PROPERTY_ELT;

        /**
         * Property Definition 'growth'.
         */
        public static PropertyDefinition GROWTH_PROPERTY_ELT;

        /**
         * Property Definition 'growthPeriod'.
         */
        public static PropertyDefinition GROWTHPERIOD_PROPERTY_ELT;

        /**
         * Property Definition 'serviceTimes'.
         */
        public static PropertyDefinition SERVICETIMES_PROPERTY_ELT;

        /**
         * Property Definition 'peakProfileShortTerm'.
         */
        public static PropertyDefinition PEAKPROFILESHORTTERM_PROPERTY_ELT;

        /**
         * Property Definition 'peakProfileLongTerm'.
         */
        public static PropertyDefinition PEAKPROFILELONGTERM_PROPERTY_ELT;

        /**
         * Property Definition 'RACI'.
         */
        public static PropertyDefinition RACI_PROPERTY_ELT;

        /**
         * NoteType 'TogafService_contract'.
         */
        public static NoteType TOGAFSERVICE_CONTRACT_NOTETYPE_ELT;

        /** MDA-type of the 'Assoc' dependency. */
        private static Stereotype MDAASSOCDEP;
        /** MDA-type of the 'role' tag-type. */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs once, when the JVM first initializes MdaTypes, on the first access to any of
            // its static fields from the accessors above. It reads the module singleton's context,
            // so the module must be loaded by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Resolves each handle by its fixed identifier in the given context's modeling session and
         * overwrites the static fields that all wrappers share. Calling it again with another
         * context repoints every accessor at once.
         */
        public static void init(IModuleContext ctx) {
            // Every property get and set uses this stereotype handle's name as the middle key, so
            // all property accessors depend on it.
            STEREOTYPE_ELT =
                    ctx.getModelingSession().findElementById(Stereotype.class,
                            "67bbf9b2-ab84-11df-9861-0014224f9977");
            // Tag types resolved from here down are the handles passed to getTagValue and
            // putTagValue by the tag accessors.
            TOGAFSERVICE_TYPE_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "d5ef4773-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "d9d645aa-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_QOS_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "d9f54463-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_SLA_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "da16a579-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_TROUGHPUT_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "da35a432-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "da570548-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_GROWTH_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "da7d2b18-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_GROWTHPERIOD_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "daaa77ff-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_SERVICETIMES_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "daf6c39f-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "db34c111-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "db77833d-ab95-11df-9861-0014224f9977");
            TOGAFSERVICE_RACI_TAGTYPE_ELT =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "30608d46-ab96-11df-9861-0014224f9977");
            // Property definitions resolved from here down supply the key names, the default
            // values and the conversion rules used by the property accessors.
            TYPE_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "67fbda43-00ed-430c-9f1d-f95f912d68bd");
            BUSINESSIMPORTANCE_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "3d3e5304-81ee-4ca5-9c79-3b3330c1a9e9");
            QOS_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "0427edb9-3d86-4b3a-9db2-8bb08a56188a");
            SLA_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "77de8188-2992-4317-9290-0d273dd3c2f4");
            TROUGHPUT_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "a4498ed5-e6c6-4ab7-ab56-5c263aecd9ef");
            TROUGHPUTPERIOD_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "d0064852-c23a-40df-97de-962f6de4c521");
            GROWTH_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "eff93f05-98b5-4a02-b3ff-a3a958c99b72");
            GROWTHPERIOD_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "7c047778-a0a5-4521-8311-ed2cc113daab");
            SERVICETIMES_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "d7d1434f-4918-4769-89ac-60a014a9133a");
            PEAKPROFILESHORTTERM_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "ef02f681-4af5-4bfd-a3e1-69747fe870c3");
            PEAKPROFILELONGTERM_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "bb64ef96-977f-46c6-859a-fa1e2a19be0b");
            RACI_PROPERTY_ELT =
                    ctx.getModelingSession().findElementById(PropertyDefinition.class,
                            "4a501fa8-6d4c-4bf3-833a-1a8e8a02ab48");
            // Note type shared by the contract note getter and setter.
            TOGAFSERVICE_CONTRACT_NOTETYPE_ELT =
                    ctx.getModelingSession().findElementById(NoteType.class,
                            "aaaa91cd-d551-11df-ade8-0014224f9977");
            // Resolved alongside the public handles but kept in private fields, so only code
            // inside MdaTypes can read it.
            MDAASSOCDEP =
                    ctx.getModelingSession().findElementById(Stereotype.class,
                            "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            // Resolved by the same identifier lookup and held privately like the preceding
            // stereotype handle.
            MDAASSOCDEP_ROLE =
                    ctx.getModelingSession().findElementById(TagType.class,
                            "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

        }

    }

}
