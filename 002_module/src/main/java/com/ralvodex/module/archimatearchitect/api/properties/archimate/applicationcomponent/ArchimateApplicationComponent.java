/*
 * Wraps an ArchiMate ApplicationComponent element as a typed property proxy. Each getter reads a
 * string property from the wrapped element, falls back to the default of the matching
 * PropertyDefinition when none is stored, and passes the text through PropertyConverter to get a
 * String, Integer or Date. Each setter converts the other way and writes the result back. The
 * PropertyDefinition handles are static fields of the nested MdaTypes class, filled by
 * MdaTypes.init from a modeling session. That call must come before any accessor runs, because
 * every accessor dereferences those fields. Instances come from instantiate, and equality and
 * hashing follow the wrapped element.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationcomponent;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Holds no state of its own beyond the wrapped element, so two proxies over the same element see
 * and change the same stored properties.
 */
public class ArchimateApplicationComponent implements IMdaProxy {

    /**
     * Public name strings, one per property exposed by the getter and setter pairs below. The
     * accessors themselves look up storage with the definition's getName() from MdaTypes, not with
     * these strings.
     */
    public static final String APPLICATIONRISKSCORE_PROPERTY = "applicationRiskScore";
    
    public static final String APPLICATIONSTATUS_PROPERTY = "applicationStatus";
    
    public static final String APPLICATIONTYPE_PROPERTY = "applicationType";
    
    public static final String ARCHITECTUREFITSCORE_PROPERTY = "architectureFitScore";
    
    public static final String BENEFITS_PROPERTY = "benefits";
    
    public static final String BUSINESSVALUE_PROPERTY = "businessValue";
    
    public static final String COMPLEXITY_PROPERTY = "complexity";
    
    public static final String DECISIONSHISTORY_PROPERTY = "decisionsHistory";
    
    public static final String DEPLOYMENTMODE_PROPERTY = "deploymentMode";
    
    /**
     * The slash is part of the property name as written, and getEmailPhone and setEmailPhone drop
     * it from their method names.
     */
    public static final String EMAIL_PHONE_PROPERTY = "email/phone";
    
    public static final String ESTIMATEDLIFESPAN_PROPERTY = "estimatedLifespan";
    
    public static final String ID_PROPERTY = "id";
    
    public static final String LASTARCHIVEUPGRADE_PROPERTY = "lastArchiveUpgrade";
    
    public static final String LEVEL_PROPERTY = "level";
    
    public static final String LICENCESCOUNT_PROPERTY = "licencesCount";
    
    public static final String LICENSETYPE_PROPERTY = "licenseType";
    
    public static final String PERFORMANCESCORE_PROPERTY = "performanceScore";
    
    public static final String PURPOSE_PROPERTY = "purpose";
    
    public static final String RELEASENOTES_PROPERTY = "releaseNotes";
    
    /**
     * The spelling "reponsible" is matched exactly by REPONSIBLE_PROPERTY_ELT and by getReponsible
     * and setReponsible, so renaming one side alone would split them.
     */
    public static final String REPONSIBLE_PROPERTY = "reponsible";
    
    public static final String RETIREMENTDATE_PROPERTY = "retirementDate";
    
    public static final String SIZE_PROPERTY = "size";
    
    public static final String SUPPORTLEVEL_PROPERTY = "supportLevel";
    
    public static final String TRANSACTIONMODE_PROPERTY = "transactionMode";
    
    public static final String USERSCOUNT_PROPERTY = "usersCount";
    
    public static final String VENDOR_PROPERTY = "vendor";
    
    /**
    * Test if the provided element or the inheriting one can be used to instantiate this proxy.
    * @param elt the element to proxify
    * @return true if instantiate returns a not null result
    */
    public static boolean canInstantiate(MObject elt) {
        // An instanceof test is false for null, so a null element is rejected here rather than
        // failing later.
        return elt instanceof ApplicationComponent;
    }
    
    /**
    * Instantiate and return an Archimate Application Component object from a element
    * @param obj the element to use to build the object.
    * @return an Archimate Application Component instance or null if the element does not match the proxy type. 
    */
    public static ArchimateApplicationComponent instantiate(ApplicationComponent obj) {
        // Because the parameter is already typed ApplicationComponent, this check fails only for
        // null. For example, instantiate(null) returns null, while any non-null component always
        // yields a new proxy.
        if (canInstantiate(obj)) {
            // A fresh proxy is built on every call; callers that compare proxies should use
            // equals, which looks at the element, not identity.
            return new ArchimateApplicationComponent(obj);
        }
        return null;
    }
    
    /**
     * Two proxies are equal when they are of exactly the same class and wrap equal elements. The
     * getClass test means a subclass proxy over the same element is never equal to a plain one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ArchimateApplicationComponent other = (ArchimateApplicationComponent) obj;
        // Objects.equals also treats two null elements as equal, which matches hashCode giving
        // both the same value.
        return Objects.equals(getElement(), other.getElement());
    }
    
    /**
     * Reads the stored text under the fixed key string shared by every accessor plus the
     * definition's name. If getProperty yields null, the definition's default text is used
     * instead, so a never-set property reads as its default. The chosen text is then converted
     * against the definition and cast to String; a definition of a different type would make this
     * cast throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public  String getApplicationRiskScore() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Same read, default and convert path as the other getters, keyed by
     * APPLICATIONSTATUS_PROPERTY_ELT; a NullPointerException here means MdaTypes.init has not
     * filled that field yet.
     */
    @SuppressWarnings("unchecked")
    public  String getApplicationStatus() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads the applicationType property through the shared lookup, falling back to the definition
     * default when nothing is stored, then casts the converted value to String.
     */
    @SuppressWarnings("unchecked")
    public  String getApplicationType() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATIONTYPE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Same pattern, keyed by ARCHITECTUREFITSCORE_PROPERTY_ELT; although the name suggests a
     * number, the result is cast to String, so no numeric parsing happens in this method.
     */
    @SuppressWarnings("unchecked")
    public  String getArchitectureFitScore() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns the benefits text, or the definition default when the element holds no value under
     * that name.
     */
    @SuppressWarnings("unchecked")
    public  String getBenefits() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.BENEFITS_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Keyed by BUSINESSVALUE_PROPERTY_ELT; the converted object is cast to String, so the
     * definition's type must convert to a String.
     */
    @SuppressWarnings("unchecked")
    public  String getBusinessValue() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.BUSINESSVALUE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads complexity via the shared key string and definition name, substituting the default
     * text before conversion when the lookup gives null.
     */
    @SuppressWarnings("unchecked")
    public  String getComplexity() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.COMPLEXITY_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns decisionsHistory as a single String; any structure inside the text is left to the
     * caller.
     */
    @SuppressWarnings("unchecked")
    public  String getDecisionsHistory() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.DECISIONSHISTORY_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads deploymentMode with the same default fallback, then converts and casts to String.
     */
    @SuppressWarnings("unchecked")
    public  String getDeploymentMode() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Exposes the wrapped element itself, so changes made through it are the same ones the
     * accessors read and write.
     */
    @Override
    public ApplicationComponent getElement() {
        return this.elt;
    }
    
    /**
     * Reads the property whose name contains a slash; the name comes from
     * EMAIL_PHONE_PROPERTY_ELT.getName(), so the slash never has to be written in this method.
     */
    @SuppressWarnings("unchecked")
    public  String getEmailPhone() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.EMAIL_PHONE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns estimatedLifespan as text after conversion, using the definition default when the
     * element has no stored value.
     */
    @SuppressWarnings("unchecked")
    public  String getEstimatedLifespan() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads the "id" tagged property through the definition, not the element's own model
     * identifier, with the usual default fallback.
     */
    @SuppressWarnings("unchecked")
    public  String getId() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ID_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.ID_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.ID_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Unlike most getters this casts to Date, so the converter must turn the stored or default
     * text into a Date; a default text that converts to another type would make the cast throw
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public  Date getLastArchiveUpgrade() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getDefaultValue();
        }
        return (Date) PropertyConverter.convertToObject(MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads level with the shared fallback to the definition default and casts the converted
     * result to String.
     */
    @SuppressWarnings("unchecked")
    public  String getLevel() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.LEVEL_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Casts the converted value to Integer. Only the object is cast, so the return value is a
     * boxed Integer rather than an int.
     */
    @SuppressWarnings("unchecked")
    public  Integer getLicencesCount() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getDefaultValue();
        }
        return (Integer) PropertyConverter.convertToObject(MdaTypes.LICENCESCOUNT_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns licenseType as a String; note the different spelling from licencesCount, both
     * matching their definition fields exactly.
     */
    @SuppressWarnings("unchecked")
    public  String getLicenseType() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LICENSETYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.LICENSETYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.LICENSETYPE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Same read, default and convert steps, keyed by PERFORMANCESCORE_PROPERTY_ELT and cast to
     * String rather than a number.
     */
    @SuppressWarnings("unchecked")
    public  String getPerformanceScore() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PERFORMANCESCORE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads purpose, substituting the definition default when getProperty gives null.
     */
    @SuppressWarnings("unchecked")
    public  String getPurpose() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.PURPOSE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.PURPOSE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PURPOSE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns releaseNotes text via the shared lookup and conversion.
     */
    @SuppressWarnings("unchecked")
    public  String getReleaseNotes() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.RELEASENOTES_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.RELEASENOTES_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.RELEASENOTES_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads the property spelled "reponsible" through REPONSIBLE_PROPERTY_ELT and casts the
     * converted value to String.
     */
    @SuppressWarnings("unchecked")
    public  String getReponsible() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.REPONSIBLE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.REPONSIBLE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.REPONSIBLE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Casts to Date like getLastArchiveUpgrade, so the same type agreement with the definition is
     * needed for the cast to succeed.
     */
    @SuppressWarnings("unchecked")
    public  Date getRetirementDate() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getDefaultValue();
        }
        return (Date) PropertyConverter.convertToObject(MdaTypes.RETIREMENTDATE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns size as a String, not a number, after the usual fallback and conversion.
     */
    @SuppressWarnings("unchecked")
    public  String getSize() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.SIZE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads supportLevel with the shared default fallback.
     */
    @SuppressWarnings("unchecked")
    public  String getSupportLevel() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.SUPPORTLEVEL_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Reads transactionMode through the same key string and definition name as every other
     * accessor.
     */
    @SuppressWarnings("unchecked")
    public  String getTransactionMode() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.TRANSACTIONMODE_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Casts the converted value to Integer, the second integer-typed getter alongside
     * getLicencesCount.
     */
    @SuppressWarnings("unchecked")
    public  Integer getUsersCount() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.USERSCOUNT_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.USERSCOUNT_PROPERTY_ELT.getDefaultValue();
        }
        return (Integer) PropertyConverter.convertToObject(MdaTypes.USERSCOUNT_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Returns vendor text, or the definition default when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public  String getVendor() {
        String value = this.elt.getProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.VENDOR_PROPERTY_ELT.getName());
        if (value == null) {
            value = ArchimateApplicationComponent.MdaTypes.VENDOR_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.VENDOR_PROPERTY_ELT, value, this.elt);
    }
    
    /**
     * Starts from 23 and adds the element's hash, so equal elements give equal hashes, matching
     * equals. For example, an element hash of 100 gives 123, and a null element gives 23.
     */
    @Override
    public int hashCode() {
        int hash = 23;
        hash = hash + (this.elt == null ? 0 : this.elt.hashCode());
        return hash;
    }
    /**
     * Converts the argument to its stored text using the definition, then writes it under the same
     * key string and name the getter reads, so a set value is what getApplicationRiskScore later
     * converts back.
     */
    public void setApplicationRiskScore (String applicationRiskScore) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONRISKSCORE_PROPERTY_ELT, applicationRiskScore));
    }
    /**
     * Writes applicationStatus through the definition's converter; like every setter it needs
     * MdaTypes.init to have run, since the definition is dereferenced.
     */
    public void setApplicationStatus (String applicationStatus) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONSTATUS_PROPERTY_ELT, applicationStatus));
    }
    /**
     * Stores applicationType as converted text under the shared key string and the definition
     * name.
     */
    public void setApplicationType (String applicationType) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.APPLICATIONTYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.APPLICATIONTYPE_PROPERTY_ELT, applicationType));
    }
    /**
     * Stores architectureFitScore; the argument is a String, so no numeric check happens in this
     * method.
     */
    public void setArchitectureFitScore (String architectureFitScore) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ARCHITECTUREFITSCORE_PROPERTY_ELT, architectureFitScore));
    }
    /**
     * Writes benefits after conversion through BENEFITS_PROPERTY_ELT.
     */
    public void setBenefits (String benefits) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.BENEFITS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.BENEFITS_PROPERTY_ELT, benefits));
    }
    /**
     * Writes businessValue using the same key pair the getter reads.
     */
    public void setBusinessValue (String businessValue) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.BUSINESSVALUE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.BUSINESSVALUE_PROPERTY_ELT, businessValue));
    }
    /**
     * Writes complexity as converted text.
     */
    public void setComplexity (String complexity) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.COMPLEXITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.COMPLEXITY_PROPERTY_ELT, complexity));
    }
    /**
     * Writes decisionsHistory, replacing whatever text was stored under that name.
     */
    public void setDecisionsHistory (String decisionsHistory) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.DECISIONSHISTORY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DECISIONSHISTORY_PROPERTY_ELT, decisionsHistory));
    }
    /**
     * Writes deploymentMode through DEPLOYMENTMODE_PROPERTY_ELT.
     */
    public void setDeploymentMode (String deploymentMode) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DEPLOYMENTMODE_PROPERTY_ELT, deploymentMode));
    }
    /**
     * Writes the slash-named property; the name comes from the definition, matching getEmailPhone.
     */
    public void setEmailPhone (String emailPhone) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.EMAIL_PHONE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.EMAIL_PHONE_PROPERTY_ELT, emailPhone));
    }
    /**
     * Writes estimatedLifespan as converted text.
     */
    public void setEstimatedLifespan (String estimatedLifespan) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ESTIMATEDLIFESPAN_PROPERTY_ELT, estimatedLifespan));
    }
    /**
     * Writes the "id" tagged property, not the element's model identifier.
     */
    public void setId (String id) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.ID_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ID_PROPERTY_ELT, id));
    }
    /**
     * Takes a Date and lets the converter turn it into stored text, which getLastArchiveUpgrade
     * converts back to a Date.
     */
    public void setLastArchiveUpgrade (Date lastArchiveUpgrade) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LASTARCHIVEUPGRADE_PROPERTY_ELT, lastArchiveUpgrade));
    }
    /**
     * Writes level through LEVEL_PROPERTY_ELT.
     */
    public void setLevel (String level) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LEVEL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LEVEL_PROPERTY_ELT, level));
    }
    /**
     * Takes a boxed Integer, converted to text before storage and read back as Integer by
     * getLicencesCount.
     */
    public void setLicencesCount (Integer licencesCount) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LICENCESCOUNT_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LICENCESCOUNT_PROPERTY_ELT, licencesCount));
    }
    /**
     * Writes licenseType through its definition.
     */
    public void setLicenseType (String licenseType) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.LICENSETYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.LICENSETYPE_PROPERTY_ELT, licenseType));
    }
    /**
     * Writes performanceScore as text from a String argument.
     */
    public void setPerformanceScore (String performanceScore) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.PERFORMANCESCORE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PERFORMANCESCORE_PROPERTY_ELT, performanceScore));
    }
    /**
     * Writes purpose as converted text.
     */
    public void setPurpose (String purpose) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.PURPOSE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PURPOSE_PROPERTY_ELT, purpose));
    }
    /**
     * Writes releaseNotes under the shared key string and definition name.
     */
    public void setReleaseNotes (String releaseNotes) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.RELEASENOTES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RELEASENOTES_PROPERTY_ELT, releaseNotes));
    }
    /**
     * Writes the "reponsible" property, matching getReponsible exactly.
     */
    public void setReponsible (String reponsible) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.REPONSIBLE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.REPONSIBLE_PROPERTY_ELT, reponsible));
    }
    /**
     * Takes a Date, the counterpart of getRetirementDate.
     */
    public void setRetirementDate (Date retirementDate) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.RETIREMENTDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RETIREMENTDATE_PROPERTY_ELT, retirementDate));
    }
    /**
     * Writes size from a String argument.
     */
    public void setSize (String size) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.SIZE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SIZE_PROPERTY_ELT, size));
    }
    /**
     * Writes supportLevel through SUPPORTLEVEL_PROPERTY_ELT.
     */
    public void setSupportLevel (String supportLevel) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.SUPPORTLEVEL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SUPPORTLEVEL_PROPERTY_ELT, supportLevel));
    }
    /**
     * Writes transactionMode as converted text.
     */
    public void setTransactionMode (String transactionMode) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.TRANSACTIONMODE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TRANSACTIONMODE_PROPERTY_ELT, transactionMode));
    }
    /**
     * Takes a boxed Integer, the counterpart of getUsersCount.
     */
    public void setUsersCount (Integer usersCount) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.USERSCOUNT_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.USERSCOUNT_PROPERTY_ELT, usersCount));
    }
    /**
     * Writes vendor through VENDOR_PROPERTY_ELT.
     */
    public void setVendor (String vendor) {
        this.elt.setProperty("4d53022c-00f5-4929-81a9-7bd3b4c8fcd9", ArchimateApplicationComponent.MdaTypes.VENDOR_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.VENDOR_PROPERTY_ELT, vendor));
    }
    /**
    * constructor, builds the object based on an existing element.
    * @param elt the element to proxify
    */
    protected ArchimateApplicationComponent(ApplicationComponent elt) {
        // Stores the element with no type or null check; that filtering is done by instantiate,
        // and the constructor is protected so other code in this file's package or subclasses can
        // still bypass it.
        this.elt = elt;
    }
    
    /**
     * Final, so a proxy always refers to the element it was built with; every accessor, equals and
     * hashCode go through this field.
     */
    protected final ApplicationComponent elt;
    
    /**
     * Process-wide holder of the property definitions and related metadata that the accessors
     * resolve through; its static fields are shared by every proxy instance and stay null until
     * init assigns them.
     */
    public static final class MdaTypes {
    
        /**
         * Each field below is public, static and not final, set by init from a session lookup and
         * read by the matching getter and setter.
         */
        public static PropertyDefinition LEVEL_PROPERTY_ELT;
        
        public static PropertyDefinition SIZE_PROPERTY_ELT;
        
        public static PropertyDefinition BENEFITS_PROPERTY_ELT;
        
        public static PropertyDefinition COMPLEXITY_PROPERTY_ELT;
        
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
         * Resolved by init alongside the property definitions; a failed lookup is reported in the
         * same missing list.
         */
        private static Stereotype MDAASSOCDEP;
        
        /**
         * Resolved by init like the stereotype above and checked the same way.
         */
        private static TagType MDAASSOCDEP_ROLE;
        
        
        /**
         * Resolves each definition by metaclass name, identifier string and name through
         * session.findByRef, assigning it to its field. Rather than stopping at the first miss, it
         * records every unresolved reference and throws once at the end, so one failure report
         * lists all of them. Fields that did resolve keep their values even when the call throws,
         * while unresolved ones stay null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Collects the references that findByRef could not resolve; stays empty when all
            // lookups succeed.
            List<MRef> missingRefs = new ArrayList<>();
            
            // Each lookup reuses mRef for a new reference, so a reference must be added to
            // missingRefs before mRef is reassigned, as each block does.
            MRef mRef = new MRef("Infrastructure.PropertyDefinition",
            "7921731c-d6b1-4f5c-a08d-e4abe977286a",
            "level");
            // The cast is to PropertyDefinition; a null result passes the cast and is caught by
            // the check that follows.
            LEVEL_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (LEVEL_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "c07576d1-58a6-49da-8708-8d5eb7142333",
            "size");
            SIZE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (SIZE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "3f89f7c7-a3db-407a-bc3a-c9791a61cbbe",
            "benefits");
            BENEFITS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (BENEFITS_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "4a50e48a-0891-4776-9ef0-9a66ee79b9fc",
            "complexity");
            COMPLEXITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (COMPLEXITY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "98586587-33c2-43de-870d-ca94e88ca64c",
            "purpose");
            PURPOSE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (PURPOSE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "59b0d06e-7192-45a4-8c35-b07a579745ab",
            "id");
            ID_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ID_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "a90b5c9c-5615-4148-bbfb-dacb7498eabe",
            "estimatedLifespan");
            ESTIMATEDLIFESPAN_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ESTIMATEDLIFESPAN_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "92b785f3-aba9-4174-b449-88a47413276b",
            "retirementDate");
            RETIREMENTDATE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (RETIREMENTDATE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "f2337e60-bcc2-4bdc-a035-2c04b71948a4",
            "applicationStatus");
            APPLICATIONSTATUS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (APPLICATIONSTATUS_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "18db7e67-9675-41d9-93fd-6d8d95b33c5a",
            "applicationType");
            APPLICATIONTYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (APPLICATIONTYPE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "6230b02a-18e0-43b7-9c42-678e80d162d3",
            "lastArchiveUpgrade");
            LASTARCHIVEUPGRADE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (LASTARCHIVEUPGRADE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "b6d33070-2339-40e6-b421-28cd6dd1880c",
            "decisionsHistory");
            DECISIONSHISTORY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (DECISIONSHISTORY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "7a8d7f4e-c796-4719-ae25-baedb3512da6",
            "releaseNotes");
            RELEASENOTES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (RELEASENOTES_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "409903fa-b3cb-4a8e-884c-c73ede8582b9",
            "reponsible");
            REPONSIBLE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (REPONSIBLE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "7f5b9906-5870-458c-919d-2fb5c8d13090",
            "vendor");
            VENDOR_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (VENDOR_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "703eebf4-e517-445d-b540-bef82e7ad94e",
            "licenseType");
            LICENSETYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (LICENSETYPE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "d1777453-fac8-4add-879f-81d490f4810d",
            "usersCount");
            USERSCOUNT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (USERSCOUNT_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "fbc664e4-e77f-4d26-8a9c-55f6aff8beca",
            "supportLevel");
            SUPPORTLEVEL_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (SUPPORTLEVEL_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "a43547d0-cec0-41ab-817c-02552558bf27",
            "email/phone");
            EMAIL_PHONE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (EMAIL_PHONE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "aecb2149-5f9d-4f69-8ca3-5245ea7456c2",
            "licencesCount");
            LICENCESCOUNT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (LICENCESCOUNT_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "34d51384-5d30-4a43-9a36-0a2a4fd1331d",
            "transactionMode");
            TRANSACTIONMODE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (TRANSACTIONMODE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "223e9d70-055b-457b-92e4-abee6bbf9bce",
            "deploymentMode");
            DEPLOYMENTMODE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (DEPLOYMENTMODE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "efcb3e97-c12c-49d4-a801-72b562badce5",
            "businessValue");
            BUSINESSVALUE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (BUSINESSVALUE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "2eeb5d63-76c0-448d-9254-fff154336114",
            "architectureFitScore");
            ARCHITECTUREFITSCORE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ARCHITECTUREFITSCORE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "12bb4031-7845-417e-abe7-a2bd4eeeeef6",
            "applicationRiskScore");
            APPLICATIONRISKSCORE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (APPLICATIONRISKSCORE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.PropertyDefinition",
            "a8b1dbbb-6c47-4ee1-84e9-b8bf9802e2dd",
            "performanceScore");
            PERFORMANCESCORE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (PERFORMANCESCORE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // Unlike the blocks above, this reference names the Stereotype metaclass and casts to
            // Stereotype.
            mRef = new MRef("Infrastructure.Stereotype",
            "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
            "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            
            // Looks up a TagType rather than a PropertyDefinition, with the same null check.
            mRef = new MRef("Infrastructure.TagType",
            "7637f2fd-b750-43c1-a15c-5d0b084ca1cd",
            "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            
            // Throws only after all lookups have run, passing the full list, so callers see each
            // missing reference at once; when the list is empty, init returns normally with every
            // field assigned.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
