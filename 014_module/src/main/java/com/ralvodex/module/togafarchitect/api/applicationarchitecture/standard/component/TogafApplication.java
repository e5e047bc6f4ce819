/*
 * Wraps a UML Component that carries the TogafArchitect module's TogafApplication stereotype and
 * exposes that stereotype's properties as typed getters and setters. Callers get wrappers only
 * through the static factories. create makes a new stereotyped Component in the current model,
 * while instantiate and safeInstantiate wrap an existing one once canInstantiate has checked its
 * type and stereotype. Each accessor reads or writes the raw string stored on the element and
 * converts it with PropertyConverter, using the stereotype and property definitions held in the
 * nested MdaTypes class. Those definitions are looked up by fixed identifiers the first time
 * MdaTypes is touched, so the module singleton and its modeling session must exist before the
 * first property access.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Date;
import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A wrapper's identity is the element it wraps, not the wrapper object. Two wrappers built over
 * the same Component compare equal and hash alike, and the wrapper keeps no state of its own
 * beyond that element.
 */
public class TogafApplication extends SystemApplicationComponent {
    /**
     * Model element stereotype name.
     */
    public static final String STEREOTYPE_NAME = "TogafApplication";
    /**
     * String names of the stereotype's properties, one per getter and setter pair below. The
     * accessors do not use these constants: they take each name from the matching MdaTypes
     * definition through getName().
     */
    public static final String APPLICATIONRISKSCORE_PROPERTY = "applicationRiskScore";
    public static final String APPLICATIONSTATUS_PROPERTY = "applicationStatus";
    public static final String APPLICATIONTYPE_PROPERTY = "applicationType";
    public static final String ARCHITECTUREFITSCORE_PROPERTY = "architectureFitScore";
    public static final String BUSINESSVALUE_PROPERTY = "businessValue";
    public static final String DECISIONSHISTORY_PROPERTY = "decisionsHistory";
    public static final String DEPLOYMENTMODE_PROPERTY = "deploymentMode";
    /**
     * The slash is part of the property name itself. Because a slash cannot appear in a Java
     * identifier, the accessors for it are named getEmail_phone and setEmail_phone.
     */
    public static final String EMAIL_PHONE_PROPERTY = "email/phone";
    public static final String ESTIMATEDLIFESPAN_PROPERTY = "estimatedLifespan";
    public static final String ID_PROPERTY = "id";
    public static final String LASTARCHIVEUPGRADE_PROPERTY = "lastArchiveUpgrade";
    public static final String LICENCESCOUNT_PROPERTY = "licencesCount";
    public static final String LICENSETYPE_PROPERTY = "licenseType";
    public static final String PERFORMANCESCORE_PROPERTY = "performanceScore";
    public static final String PURPOSE_PROPERTY = "purpose";
    public static final String RELEASENOTES_PROPERTY = "releaseNotes";
    public static final String REPONSIBLE_PROPERTY = "reponsible";
    public static final String RETIREMENTDATE_PROPERTY = "retirementDate";
    public static final String SUPPORTLEVEL_PROPERTY = "supportLevel";
    public static final String TRANSACTIONMODE_PROPERTY = "transactionMode";
    public static final String USERSCOUNT_PROPERTY = "usersCount";
    public static final String VENDOR_PROPERTY = "vendor";
    /**
     * Tells if the passed model element can be instantiated in TogafApplication.
     *
     * @param elt The model element.
     * @return <i>true</i> if the element can be manipulated, <i>false</i> otherwise.
     */
    public static boolean canInstantiate(MObject elt) {
        // The check uses literal module and stereotype names rather than MdaTypes, so it never
        // triggers the MdaTypes lookup. A null argument fails the instanceof test and yields
        // false, and so does any element that is not a Component, whatever stereotypes it has.
        return elt instanceof Component && ((Component) elt).isStereotyped("TogafArchitect", "TogafApplication");
    }

    /**
     * Create a stereotyped Component with stereotype name "TogafApplication".
     */
    public static TogafApplication create(){
        // Reaches the current modeling session's model through the module singleton and creates a
        // bare Component by its metaclass name. The cast to ModelElement is what makes
        // addStereotype available on the new object.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
        // The stereotype has to be applied before wrapping. instantiate checks for it and would
        // return null for the bare Component.
        e.addStereotype("TogafArchitect", "TogafApplication");
        // The stereotype was just added, so canInstantiate passes for this Component and create
        // returns a non-null wrapper.
        return instantiate((Component) e);
    }

    /**
     * Instantiate a {@link Component} into a {@link TogafApplication}.
     *
     * @param element The model element to use.
     * @return The {@link TogafApplication} wrapping the model element or <i>null</i> if the type or the stereotype of the
     * element does not match, or if the passed model element is null.
     * @see #canInstantiate(MObject)
     */
    public static TogafApplication instantiate(Component element) {

        // Lenient variant: on a mismatch it returns null instead of throwing, so callers must
        // null-check the result. For example, instantiate(null) returns null because
        // canInstantiate(null) is false.
        return canInstantiate(element) ? new TogafApplication(element) : null;
    }

    /**
     * Instantiate a {@link Component} into a {@link TogafApplication}.
     *
     * @param element The model element to use.
     * @return The {@link TogafApplication} wrapping the model element.
     * @throws IllegalArgumentException if the type or the stereotype of the element does not match.
     * @see #canInstantiate(MObject)
     */
    public static TogafApplication safeInstantiate(Component element) throws IllegalArgumentException {
        // Strict variant of instantiate, for callers that treat a wrong element as an error rather
        // than as an expected case.
        if (canInstantiate(element))
            return new TogafApplication(element);
        // Concatenating the element gives its toString form, or the text null when the argument is
        // null. A null argument therefore also ends here, with this exception, rather than with a
        // NullPointerException.
        throw new IllegalArgumentException("TogafApplication: Cannot instantiate " + element + ": wrong element type or stereotype");
    }

    /**
     * Equality follows the wrapped element. The getClass comparison, rather than instanceof, keeps
     * equals symmetric: a wrapper of a subclass never equals a TogafApplication wrapper, even over
     * the same element.
     */
    @Override
    public boolean equals(final Object obj) {
        // self check
        if (this == obj)
            return true;
        // null check
        if (obj == null)
            return false;
        // type check and cast
        if (getClass() != obj.getClass())
            return false;
        final TogafApplication other = (TogafApplication) obj;
        // Objects.equals lets two wrappers whose elements are both null compare equal without a
        // NullPointerException. Otherwise it defers to the element's own equals.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get applicationRiskScore property value.
     *
     * @return The property value
     */
    public String getApplicationRiskScore() {
        // Reads the raw string stored for this property on the element, addressed by module name,
        // stereotype name and property name. Referencing MdaTypes here runs its one-time static
        // lookup if nothing has loaded that class yet.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getName());
        // A null result means the element holds no value for this property, so the property
        // definition's default text is used instead. Any non-null stored value is kept as it is.
        if (value == null) {
            value = MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getDefaultValue();
        }
        // PropertyConverter turns the text into the Java object for the definition's type. The
        // String cast holds as long as that definition's type converts to a String; otherwise the
        // cast throws ClassCastException.
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get applicationStatus property value.
     *
     * @return The property value
     */
    public String getApplicationStatus() {
        // Same read, default, convert sequence as getApplicationRiskScore, with only the property
        // definition changed. A change to that sequence has to be repeated in every getter of this
        // class.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get applicationType property value.
     *
     * @return The property value
     */
    public String getApplicationType() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONTYPE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get architectureFitScore property value.
     *
     * @return The property value
     */
    public String getArchitectureFitScore() {
        // Although named a score, this property is handled as a String. No numeric parsing or
        // range check happens here.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get businessValue property value.
     *
     * @return The property value
     */
    public String getBusinessValue() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.BUSINESSVALUE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get decisionsHistory property value.
     *
     * @return The property value
     */
    public String getDecisionsHistory() {
        // The value is read fresh from the element on each call. Nothing is cached in the wrapper,
        // so edits made elsewhere in the model show up right away.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.DECISIONSHISTORY_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get deploymentMode property value.
     *
     * @return The property value
     */
    public String getDeploymentMode() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get the element underlying this stereotype.
     *
     * @return the element used in this stereotype
     */
    @Override
    public Component getElement() {
        // Delegates to the superclass. The declared Component return type lets callers use
        // Component members without a cast.
        return super.getElement();
    }

    /**
     * Get email/phone property value.
     *
     * @return The property value
     */
    public String getEmail_phone() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.EMAIL_PHONE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get estimatedLifespan property value.
     *
     * @return The property value
     */
    public String getEstimatedLifespan() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get id property value.
     *
     * @return The property value
     */
    public String getId() {
        // Reads the id tagged on the element through the stereotype. This value is separate from
        // the model object's own identity, which equals and hashCode use instead.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ID_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.ID_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ID_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get lastArchiveUpgrade property value.
     *
     * @return The property value
     */
    public Date getLastArchiveUpgrade() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getDefaultValue();
        }
        // Date-typed property: PropertyConverter parses the stored text, or the default text when
        // nothing is stored, according to the definition. The cast to Date relies on that
        // definition being date-typed.
        return (Date) PropertyConverter.convertToObject(MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get licencesCount property value.
     *
     * @return The property value
     */
    public Integer getLicencesCount() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getDefaultValue();
        }
        // Returns a boxed Integer rather than an int. Unboxing it into an int throws
        // NullPointerException if the conversion yields null.
        return (Integer) PropertyConverter.convertToObject(MdaTypes.LICENCESCOUNT_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get licenseType property value.
     *
     * @return The property value
     */
    public String getLicenseType() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LICENSETYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.LICENSETYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.LICENSETYPE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get performanceScore property value.
     *
     * @return The property value
     */
    public String getPerformanceScore() {
        // Another score kept as plain text. The getter adds no interpretation beyond what the
        // property definition's converter applies.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PERFORMANCESCORE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get purpose property value.
     *
     * @return The property value
     */
    public String getPurpose() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PURPOSE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.PURPOSE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PURPOSE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get releaseNotes property value.
     *
     * @return The property value
     */
    public String getReleaseNotes() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.RELEASENOTES_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.RELEASENOTES_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.RELEASENOTES_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get reponsible property value.
     *
     * @return The property value
     */
    public String getReponsible() {
        // The accessor names reuse the property's own spelling, so they stay aligned with the
        // REPONSIBLE constants and the MdaTypes field.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.REPONSIBLE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.REPONSIBLE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.REPONSIBLE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get retirementDate property value.
     *
     * @return The property value
     */
    public Date getRetirementDate() {
        // Like getLastArchiveUpgrade, this builds a Date from the stored or default text. It is
        // converted again on every call, because the wrapper holds no copy.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getDefaultValue();
        }
        return (Date) PropertyConverter.convertToObject(MdaTypes.RETIREMENTDATE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get supportLevel property value.
     *
     * @return The property value
     */
    public String getSupportLevel() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.SUPPORTLEVEL_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get transactionMode property value.
     *
     * @return The property value
     */
    public String getTransactionMode() {
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.TRANSACTIONMODE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get usersCount property value.
     *
     * @return The property value
     */
    public Integer getUsersCount() {
        // Second Integer property, read and defaulted exactly as getLicencesCount is.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.USERSCOUNT_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.USERSCOUNT_PROPERTY_ELT.getDefaultValue();
        }
        return (Integer) PropertyConverter.convertToObject(MdaTypes.USERSCOUNT_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get vendor property value.
     *
     * @return The property value
     */
    public String getVendor() {
        // Last getter. All of them depend on the MdaTypes fields being resolved, because the
        // stereotype name, property names and defaults all come from those definitions.
        String value = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.VENDOR_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.VENDOR_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.VENDOR_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public int hashCode() {
        // Hashes the elt field, which matches the equals comparison of getElement() as long as
        // that returns the same object. With one field the result is 23 * 1 plus the element's
        // hash. For example, an element hashing to 100 gives 123, and a null elt gives 23.
        final int prime = 23;
        int result = 1;
        result = prime * result + ((elt == null) ? 0 : elt.hashCode());
        return result;
    }

    /**
     * Set applicationRiskScore property value.
     *
     * @param value The property value
     */
    public void setApplicationRiskScore(final String value) {
        // Converts the value to its stored text through the property definition, then writes it
        // under the same module, stereotype and property names that getApplicationRiskScore reads.
        // The getter therefore reads this value back through the same definition.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT, value));
    }

    /**
     * Set applicationStatus property value.
     *
     * @param value The property value
     */
    public void setApplicationStatus(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT, value));
    }

    /**
     * Set applicationType property value.
     *
     * @param value The property value
     */
    public void setApplicationType(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONTYPE_PROPERTY_ELT, value));
    }

    /**
     * Set architectureFitScore property value.
     *
     * @param value The property value
     */
    public void setArchitectureFitScore(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT, value));
    }

    /**
     * Set businessValue property value.
     *
     * @param value The property value
     */
    public void setBusinessValue(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.BUSINESSVALUE_PROPERTY_ELT, value));
    }

    /**
     * Set decisionsHistory property value.
     *
     * @param value The property value
     */
    public void setDecisionsHistory(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DECISIONSHISTORY_PROPERTY_ELT, value));
    }

    /**
     * Set deploymentMode property value.
     *
     * @param value The property value
     */
    public void setDeploymentMode(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT, value));
    }

    /**
     * Set email/phone property value.
     *
     * @param value The property value
     */
    public void setEmail_phone(final String value) {
        // Writes under the email/phone property, the name that holds a slash, taken from the
        // definition rather than from the EMAIL_PHONE constant.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.EMAIL_PHONE_PROPERTY_ELT, value));
    }

    /**
     * Set estimatedLifespan property value.
     *
     * @param value The property value
     */
    public void setEstimatedLifespan(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT, value));
    }

    /**
     * Set id property value.
     *
     * @param value The property value
     */
    public void setId(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ID_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ID_PROPERTY_ELT, value));
    }

    /**
     * Set lastArchiveUpgrade property value.
     *
     * @param value The property value
     */
    public void setLastArchiveUpgrade(final Date value) {
        // PropertyConverter turns the Date into text according to the definition before it is
        // stored. getLastArchiveUpgrade parses that text back into a Date.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT, value));
    }

    /**
     * Set licencesCount property value.
     *
     * @param value The property value
     */
    public void setLicencesCount(final Integer value) {
        // Takes a boxed Integer to match getLicencesCount's return type, so a value read can be
        // passed straight back.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LICENCESCOUNT_PROPERTY_ELT, value));
    }

    /**
     * Set licenseType property value.
     *
     * @param value The property value
     */
    public void setLicenseType(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.LICENSETYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LICENSETYPE_PROPERTY_ELT, value));
    }

    /**
     * Set performanceScore property value.
     *
     * @param value The property value
     */
    public void setPerformanceScore(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PERFORMANCESCORE_PROPERTY_ELT, value));
    }

    /**
     * Set purpose property value.
     *
     * @param value The property value
     */
    public void setPurpose(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PURPOSE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PURPOSE_PROPERTY_ELT, value));
    }

    /**
     * Set releaseNotes property value.
     *
     * @param value The property value
     */
    public void setReleaseNotes(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.RELEASENOTES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RELEASENOTES_PROPERTY_ELT, value));
    }

    /**
     * Set reponsible property value.
     *
     * @param value The property value
     */
    public void setReponsible(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.REPONSIBLE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.REPONSIBLE_PROPERTY_ELT, value));
    }

    /**
     * Set retirementDate property value.
     *
     * @param value The property value
     */
    public void setRetirementDate(final Date value) {
        // Date setter paired with getRetirementDate. Both sides go through the same definition, so
        // they agree on the stored text format.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RETIREMENTDATE_PROPERTY_ELT, value));
    }

    /**
     * Set supportLevel property value.
     *
     * @param value The property value
     */
    public void setSupportLevel(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SUPPORTLEVEL_PROPERTY_ELT, value));
    }

    /**
     * Set transactionMode property value.
     *
     * @param value The property value
     */
    public void setTransactionMode(final String value) {
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TRANSACTIONMODE_PROPERTY_ELT, value));
    }

    /**
     * Set usersCount property value.
     *
     * @param value The property value
     */
    public void setUsersCount(final Integer value) {
        // Integer setter paired with getUsersCount, converted to text the same way as
        // setLicencesCount.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.USERSCOUNT_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.USERSCOUNT_PROPERTY_ELT, value));
    }

    /**
     * Set vendor property value.
     *
     * @param value The property value
     */
    public void setVendor(final String value) {
        // Each setter writes straight to the model element. The wrapper buffers nothing, so the
        // change is visible to every other wrapper of the same element.
        this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.VENDOR_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.VENDOR_PROPERTY_ELT, value));
    }

    /**
     * Constructor
     *
     * @param element Element to instanciate as TogafApplication
     */
    protected TogafApplication(final Component element) {
        // Protected, so callers outside the class hierarchy and package obtain wrappers through
        // create, instantiate or safeInstantiate, which check the stereotype first. A subclass
        // calling this constructor directly skips that check.
        super(element);
    }

    /**
     * Metamodel types accessor
     */
    public static final class MdaTypes {
        /**
         * Resolved model definitions shared by every TogafApplication wrapper. They are public and
         * non-final so that init can replace them, and the accessors read them at call time, so a
         * later init takes effect for existing wrappers too.
         */
        public static Stereotype STEREOTYPE_ELT;
        public static PropertyDefinition PURPOSE_PROPERTY_ELT;
        public static PropertyDefinition ID_PROPERTY_ELT;
        public static PropertyDefinition ESTIMATEDLIFESPAN_PROPERTY_ELT;
        public static PropertyDefinition RETIREMENTDATE_PROPERTY_ELT;
        public static PropertyDefinition APPLICATIONSTATUS_PROPERTY_ELT;
        public static PropertyDefinition APPLICATIONTYPE_PROPERTY_ELT;
        public static PropertyDefinition LASTARCHIVEUPGRADE_PROPERTY_ELT;
        public static PropertyDefinition DECISIONSHISTORY_PROPERTY_ELT;
        public static PropertyDefinition RELEASENOTES_PROPERTY_ELT;
        public static PropertyDefinition REPONSIBLE_PROPERTY_ELT;
        public static PropertyDefinition VENDOR_PROPERTY_ELT;
        public static PropertyDefinition LICENSETYPE_PROPERTY_ELT;
        public static PropertyDefinition USERSCOUNT_PROPERTY_ELT;
        public static PropertyDefinition SUPPORTLEVEL_PROPERTY_ELT;
        public static PropertyDefinition EMAIL_PHONE_PROPERTY_ELT;
        public static PropertyDefinition LICENCESCOUNT_PROPERTY_ELT;
        public static PropertyDefinition TRANSACTIONMODE_PROPERTY_ELT;
        public static PropertyDefinition DEPLOYMENTMODE_PROPERTY_ELT;
        public static PropertyDefinition BUSINESSVALUE_PROPERTY_ELT;
        public static PropertyDefinition ARCHITECTUREFITSCORE_PROPERTY_ELT;
        public static PropertyDefinition APPLICATIONRISKSCORE_PROPERTY_ELT;
        public static PropertyDefinition PERFORMANCESCORE_PROPERTY_ELT;
        /**
         * These two are resolved alongside the public definitions but stay private to MdaTypes.
         */
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs once, on first use of MdaTypes, and needs the module singleton with its context
            // already set up. An exception here surfaces as ExceptionInInitializerError, and later
            // uses of the class then fail with NoClassDefFoundError.
            final TogafArchitectModule mod = TogafArchitectModule.getInstance();
            init(mod.getModuleContext());
        }

        /**
         * Public, so the references can be resolved again from a given module context. Each call
         * overwrites all 25 fields from that context's modeling session.
         */
        public static void init(IModuleContext ctx){

            // Elements
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "ce6019da-ab91-11df-9861-0014224f9977");
            // Each definition is found by a fixed identifier in the modeling session rather than
            // by name. Renaming a property in the model therefore leaves these lookups unchanged,
            // while its getName() result, used by the accessors, follows the rename.
            PURPOSE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "d2880517-e0ad-45b2-9d44-43bb594c7a8c");
            ID_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "f8d8ab17-2eb4-4f84-9aca-8b79e63b3d2f");
            ESTIMATEDLIFESPAN_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "8f624051-7ea8-4026-af9b-c54aa8c94d56");
            RETIREMENTDATE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "7e0de6b5-4e4c-4af0-8438-5b4e67510cd6");
            APPLICATIONSTATUS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "9a50cf7a-f35c-4952-9eb2-33b10eb5f9a8");
            APPLICATIONTYPE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "34aafdc8-d157-4860-a7f2-0abe55013a62");
            LASTARCHIVEUPGRADE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "470229ab-cd4f-4db6-b7af-21aadb46eef9");
            DECISIONSHISTORY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "b877ee32-dcec-4263-91d8-080e80133050");
            RELEASENOTES_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "55bb5a04-e27b-41db-bf86-78d6516477ce");
            REPONSIBLE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "c5b61f12-5bd9-4f6d-bc00-b9d11a9a207f");
            VENDOR_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "a200e557-9f29-4710-9788-98611651f224");
            LICENSETYPE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "337ed3f7-fa98-404d-995d-ce6765057616");
            USERSCOUNT_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "415fcf8f-213c-496b-817c-aa01f399a3ca");
            SUPPORTLEVEL_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "bb8159d5-4f64-46b1-bb56-e325875a9dea");
            EMAIL_PHONE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "b33ee635-f1f1-40a3-b1f3-f4f4b2be2f36");
            LICENCESCOUNT_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "78591eec-8ebf-4c2b-973d-df2a08bc0516");
            TRANSACTIONMODE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "f2cc0bf3-d40e-4a62-aefe-ec3bc038a850");
            DEPLOYMENTMODE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "6f5fc344-00c8-4981-a6b1-5041e72dd549");
            BUSINESSVALUE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "f19b9c31-8d90-4d56-b313-08ad793d9be3");
            ARCHITECTUREFITSCORE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "1c3878bc-3b95-4276-8c09-5c677e9f3cbd");
            APPLICATIONRISKSCORE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "8997f6d3-4655-480e-b7c3-a97be69c0b39");
            PERFORMANCESCORE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "95c80946-864d-4acb-a105-3f41cb99cc16");
            // The private stereotype and its tag type are fetched the same way, by identifier,
            // from the same session as the definitions above.
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
