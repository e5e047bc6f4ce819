/*
 * Wraps an Archimate BusinessObject and exposes five tagged values (category, sensibility,
 * referenceId, collectionDate, retentionEndDate) as typed getters and setters over the wrapped
 * element's string properties. Each accessor reads or writes the property named by a
 * PropertyDefinition held in the nested MdaTypes, keyed on the PersonalData stereotype, and
 * converts between text and Java values with PropertyConverter. MdaTypes.init must run against the
 * modeling session before any accessor, because the accessors dereference its static fields. The
 * class is abstract; concrete subclasses such as OtherPersonalData, PersonalDataGroup and
 * PersonalLifeData supply creation and stereotype checks and inherit these accessors.
 */
package com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class is the generated facade to represent an Archimate BusinessObject
 * having '<<PersonalData>>' stereotype.
 * It manages following tagged values:
 * - category
 * - sensibility
 * - referenceId
 * - collectionDate
 * - retentionEndDate
 * It manages following stereotype:
 * - '<<PersonalData>>'
 */
public abstract class PersonalData extends com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement implements IMdaProxy {

    /**
     * Each constant holds the plain name of a stereotype or tagged value, matching the third MRef
     * argument used for that item in MdaTypes.init.
     */
    public static final String STEREOTYPE_NAME = "PersonalData";
    public static final String CATEGORY_PROPERTY = "category";
    public static final String SENSIBILITY_PROPERTY = "sensibility";
    public static final String REFERENCEID_PROPERTY = "referenceId";
    public static final String COLLECTIONDATE_PROPERTY = "collectionDate";
    public static final String RETENTIONENDDATE_PROPERTY = "retentionEndDate";
    
    /**
     * Protected and abstract-class only, so instances come from subclass factories that have
     * already checked the element's stereotype.
     */
    protected PersonalData(BusinessObject elt) {
        super(elt);
    }
    
    @Override
    public boolean equals(Object obj) {
        // Identity shortcut first, then null, so the later getClass() and cast never see a null
        // argument.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison: an OtherPersonalData and a PersonalLifeData wrapping the same
        // BusinessObject are not equal, because their runtime classes differ.
        if (getClass() != obj.getClass())
            return false;
        PersonalData other = (PersonalData) obj;
        // Equality rests only on the wrapped element, so two separate facade objects over one
        // model element compare equal.
        return Objects.equals(this.getElement(), other.getElement());
    }
    
    /**
     * Gets the value of the tagged value '<<category>> category'.
     * @returns the tagged value
     */
    public String getCategory() {
        // The lookup key is PersonalData's own stereotype plus the definition's name; if init has
        // not run, CATEGORY_PROPERTY_ELT is null and getName() throws a NullPointerException.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.CATEGORY_PROPERTY_ELT.getName());
        // A null result means the element has no stored value, so the definition's default text is
        // converted instead.
        if (value == null) {
            value = MdaTypes.CATEGORY_PROPERTY_ELT.getDefaultValue();
        }
        // The converter turns the raw text into the definition's Java type in the context of the
        // element; the cast assumes that type is String.
        return (String) PropertyConverter.convertToObject(MdaTypes.CATEGORY_PROPERTY_ELT, value, elt);
    }
    
    /**
     * Gets the value of the tagged value '<<collectionDate>> collectionDate'.
     * @returns the tagged value
     */
    public Date getCollectionDate() {
        // Same read path as getCategory, but the text is stored under the collectionDate
        // definition.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.COLLECTIONDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.COLLECTIONDATE_PROPERTY_ELT.getDefaultValue();
        }
        // Cast to Date relies on the collectionDate definition converting to a Date; a definition
        // of another type would make this cast throw.
        return (Date) PropertyConverter.convertToObject(MdaTypes.COLLECTIONDATE_PROPERTY_ELT, value, elt);
    }
    
    /**
     * @return the element.
     */
    @Override
    public BusinessObject getElement() {
        // Narrows the inherited element to BusinessObject, which holds because every constructor
        // path passes a BusinessObject.
        return (BusinessObject) super.getElement();
    }
    
    /**
     * Gets the value of the tagged value '<<referenceId>> referenceId'.
     * @returns the tagged value
     */
    public String getReferenceId() {
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.REFERENCEID_PROPERTY_ELT, value, elt);
    }
    
    /**
     * Gets the value of the tagged value '<<retentionEndDate>> retentionEndDate'.
     * @returns the tagged value
     */
    public Date getRetentionEndDate() {
        // Same fallback-to-default pattern as the other getters, applied to the retentionEndDate
        // definition.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.RETENTIONENDDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.RETENTIONENDDATE_PROPERTY_ELT.getDefaultValue();
        }
        return (Date) PropertyConverter.convertToObject(MdaTypes.RETENTIONENDDATE_PROPERTY_ELT, value, elt);
    }
    
    /**
     * Gets the value of the tagged value '<<sensibility>> sensibility'.
     * @returns the tagged value
     */
    public String getSensibility() {
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SENSIBILITY_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.SENSIBILITY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.SENSIBILITY_PROPERTY_ELT, value, elt);
    }
    
    @Override
    public int hashCode() {
        // Hashes the raw elt field with an offset, so a wrapper whose element is null hashes to 23
        // and one over element e hashes to 23 plus e's hash.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
     * Sets the value of the tagged value '<<category>> category'.
     * @param the value to set
     */
    public void setCategory(String value) {
        // Converts the value to its stored text form first, then writes it under the PersonalData
        // stereotype and the definition's name, the same key the matching getter reads.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.CATEGORY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CATEGORY_PROPERTY_ELT, value));
    }
    
    /**
     * Sets the value of the tagged value '<<collectionDate>> collectionDate'.
     * @param the value to set
     */
    public void setCollectionDate(Date value) {
        // Date values go through the same converter as text values; the stored form is whatever
        // convertToString produces for this definition.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.COLLECTIONDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.COLLECTIONDATE_PROPERTY_ELT, value));
    }
    
    /**
     * Sets the value of the tagged value '<<referenceId>> referenceId'.
     * @param the value to set
     */
    public void setReferenceId(String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.REFERENCEID_PROPERTY_ELT, value));
    }
    
    /**
     * Sets the value of the tagged value '<<retentionEndDate>> retentionEndDate'.
     * @param the value to set
     */
    public void setRetentionEndDate(Date value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.RETENTIONENDDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RETENTIONENDDATE_PROPERTY_ELT, value));
    }
    
    /**
     * Sets the value of the tagged value '<<sensibility>> sensibility'.
     * @param the value to set
     */
    public void setSensibility(String value) {
        // Writes sensibility under the same stereotype-qualified key that getSensibility reads, so
        // a set followed by a get round-trips through the converter.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SENSIBILITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SENSIBILITY_PROPERTY_ELT, value));
    }
    
    /**
     * Embeds class for MDA types.
     */
    public static final class MdaTypes {
        /**
         * Static fields shared by every PersonalData instance; all stay null until init succeeds
         * in finding them.
         */
        public static Stereotype STEREOTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition CATEGORY_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition SENSIBILITY_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition REFERENCEID_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition COLLECTIONDATE_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition RETENTIONENDDATE_PROPERTY_ELT;
        
        /**
         * Looked up and checked in init like the public fields, so their absence alone makes init
         * fail.
         */
        private static Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE; // For ASSOC_DEP details
        
        /**
         * Resolves each required model element by type, identifier and name, and fails if any
         * cannot be found in the session.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Accumulates every unresolved reference so one exception reports all missing elements
            // instead of stopping at the first.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            
            // The MRef is assigned inside the call so that the exact reference that failed can be
            // recorded on the next line.
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef = new MRef("Infrastructure.Stereotype", "8a969504-a96d-4e8c-8999-c55fb9654ebb", "PersonalData"));
            if (null == STEREOTYPE_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.CATEGORY_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "f767693a-8506-45d8-bdd5-36158609a9ab", "category"));
            if (null == CATEGORY_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.SENSIBILITY_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "aa16e2fe-a2c9-4d8b-a126-26dd0e506d0b", "sensibility"));
            if (null == SENSIBILITY_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.REFERENCEID_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "df1c13e7-5743-4ceb-9f2b-1e2fb01320b2", "referenceId"));
            if (null == REFERENCEID_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.COLLECTIONDATE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "e1db7d3e-3b88-4492-a4ac-b4009ee15c4d", "collectionDate"));
            if (null == COLLECTIONDATE_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.RETENTIONENDDATE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "8ff1d1ef-921a-4280-8067-282103ea68b6", "retentionEndDate"));
            if (null == RETENTIONENDDATE_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            
            // The lookups for MDAAssocDep and MDAAssocDepRole use the same identifiers as the
            // other facades' init methods.
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep"));
            if (null == MDAASSOCDEP) {
                missingRefs.add(mRef);
            }
            MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole"));
            if (null == MDAASSOCDEP_ROLE) {
                missingRefs.add(mRef); 
            }
            
            
            // The exception is raised only after all lookups; fields that were found stay assigned
            // even when it is thrown.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
