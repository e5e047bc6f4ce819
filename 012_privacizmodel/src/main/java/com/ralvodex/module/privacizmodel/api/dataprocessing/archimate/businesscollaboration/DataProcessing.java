package com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businesscollaboration;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class represents a ModelElement being an BusinessCollaboration instance and being stereotyped by DataProcessing.
 */
public class DataProcessing extends GDPRElement implements IMdaProxy {
    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DataProcessing";

    /**
     * CreationDate property Name.
     */
    public static final String CREATIONDATE_PROPERTY = "creationDate";

    /**
     * Domain property Name.
     */
    public static final String DOMAIN_PROPERTY = "domain";

    /**
     * EndingDate property Name.
     */
    public static final String ENDINGDATE_PROPERTY = "endingDate";

    /**
     * ReferenceId property Name.
     */
    public static final String REFERENCEID_PROPERTY = "referenceId";

    /**
     * StartingDate property Name.
     */
    public static final String STARTINGDATE_PROPERTY = "startingDate";

    /**
     * Subdomain property Name.
     */
    public static final String SUBDOMAIN_PROPERTY = "subdomain";

    /**
     * Indicates if the passed instance can be instantiated as a DataProcessing.
     *
     * @param elt model element to test.
     * @return true if this utility class handles elements being an instance of the passed instance and having the DataProcessing stereotype, false otherwise.
     */
    public static boolean canInstantiate(final MObject elt) {
        // False for null, since instanceof fails, and false until init has resolved
        // STEREOTYPE_ELT. The null check keeps a null stereotype from reaching isStereotyped.
        return ((elt instanceof org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration) && ((MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT)));
    }

    /**
     * Instantiates a new DataProcessing by creating and stereotyping a new BusinessCollaboration element.
     *
     * @param session the current modeling session.
     * @return the new DataProcessing proxy instance, or null if element cannot be instantiated.
     */
    public static DataProcessing create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessCollaboration");
        // The BusinessCollaboration is created in the model before the stereotype check. If init
        // has not resolved STEREOTYPE_ELT, instantiate returns null, but the unstereotyped element
        // remains.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration)e);
    }

    /**
     * Instantiates a new DataProcessing proxy handler from the passed element, if possible.
     *
     * @param elt the element to instantiate.
     * @return the new DataProcessing proxy instance, or null if instantiation is not valid.
     */
    public static DataProcessing instantiate(final org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration elt) {
        return (canInstantiate(elt)) ? new DataProcessing(elt) : null;
    }

    /**
     * Instantiates a new DataProcessing proxy handler from the passed element.
     *
     * @param elt the element to instantiate.
     * @return the new DataProcessing proxy instance.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DataProcessing safeInstantiate(final org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new DataProcessing(elt);
        }
        // The message does not say whether the type, the stereotype, or an uninitialised MdaTypes
        // caused the refusal.
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final DataProcessing other = (DataProcessing)obj;
        // The comparison goes through getElement, so proxies over the same BusinessCollaboration
        // are equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Read property value 'creationDate'.
     *
     * @return the value for creationDate
     */
    public Date getCreationDate() {
        // Values are stored per stereotype under the property name. Every getter and setter
        // dereferences its PropertyDefinition, so calling one before init has resolved it throws
        // NullPointerException.
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.CREATIONDATE_PROPERTY_ELT.getName());
        if (value == null) {
            // A property never written on this element reads as the definition's default rather
            // than null.
            value = MdaTypes.CREATIONDATE_PROPERTY_ELT.getDefaultValue();
        }
        // The cast holds only while the creationDate definition converts to a Date. Changing its
        // type in the module descriptor breaks this getter at run time.
        return (Date) PropertyConverter.convertToObject(MdaTypes.CREATIONDATE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Read property value 'domain'.
     *
     * @return the value for domain
     */
    public String getDomain() {
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.DOMAIN_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.DOMAIN_PROPERTY_ELT.getDefaultValue();
        }
        // The cast assumes the domain definition converts to a String.
        return (String) PropertyConverter.convertToObject(MdaTypes.DOMAIN_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public BusinessCollaboration getElement() {
        // This cast holds because the only constructor accepts a BusinessCollaboration.
        return (BusinessCollaboration) super.getElement();
    }

    /**
     * Read property value 'endingDate'.
     *
     * @return the value for endingDate
     */
    public Date getEndingDate() {
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ENDINGDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.ENDINGDATE_PROPERTY_ELT.getDefaultValue();
        }
        // As with creationDate, an unset endingDate falls back to the definition default before
        // conversion.
        return (Date) PropertyConverter.convertToObject(MdaTypes.ENDINGDATE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Read property value 'referenceId'.
     *
     * @return the value for referenceId
     */
    public String getReferenceId() {
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.REFERENCEID_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Read property value 'startingDate'.
     *
     * @return the value for startingDate
     */
    public Date getStartingDate() {
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.STARTINGDATE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.STARTINGDATE_PROPERTY_ELT.getDefaultValue();
        }
        // As with creationDate, an unset startingDate falls back to the definition default before
        // conversion.
        return (Date) PropertyConverter.convertToObject(MdaTypes.STARTINGDATE_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Read property value 'subdomain'.
     *
     * @return the value for subdomain
     */
    public String getSubdomain() {
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SUBDOMAIN_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.SUBDOMAIN_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.SUBDOMAIN_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int hash = prime;
        // The hash is 23 plus the wrapped element's hash, or just 23 when the element is null.
        hash += (this.elt == null) ? 0 : this.elt.hashCode();
        return hash;
    }

    /**
     * Write property value 'creationDate'.
     *
     * @param value new value for 'creationDate'
     */
    public void setCreationDate(final Date value) {
        // The Date is turned into its stored text by the definition's own converter, so reading
        // and writing use the same format.
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.CREATIONDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CREATIONDATE_PROPERTY_ELT, value));
    }

    /**
     * Write property value 'domain'.
     *
     * @param value new value for 'domain'
     */
    public void setDomain(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.DOMAIN_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DOMAIN_PROPERTY_ELT, value));
    }

    /**
     * Write property value 'endingDate'.
     *
     * @param value new value for 'endingDate'
     */
    public void setEndingDate(final Date value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ENDINGDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ENDINGDATE_PROPERTY_ELT, value));
    }

    /**
     * Write property value 'referenceId'.
     *
     * @param value new value for 'referenceId'
     */
    public void setReferenceId(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.REFERENCEID_PROPERTY_ELT, value));
    }

    /**
     * Write property value 'startingDate'.
     *
     * @param value new value for 'startingDate'
     */
    public void setStartingDate(final Date value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.STARTINGDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.STARTINGDATE_PROPERTY_ELT, value));
    }

    /**
     * Write property value 'subdomain'.
     *
     * @param value new value for 'subdomain'
     */
    public void setSubdomain(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SUBDOMAIN_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SUBDOMAIN_PROPERTY_ELT, value));
    }

    /**
     * Internal constructor.
     */
    protected DataProcessing(final org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration elt) {
        // The factories call this only after canInstantiate succeeds. A subclass calling it
        // directly skips that check.
        super(elt);
    }

    /**
     * Static accessor to elements defined in the module descriptor.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static PropertyDefinition DOMAIN_PROPERTY_ELT;

        public static PropertyDefinition SUBDOMAIN_PROPERTY_ELT;

        public static PropertyDefinition REFERENCEID_PROPERTY_ELT;

        public static PropertyDefinition CREATIONDATE_PROPERTY_ELT;

        public static PropertyDefinition STARTINGDATE_PROPERTY_ELT;

        public static PropertyDefinition ENDINGDATE_PROPERTY_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all cached references to the elements declared in the module.mda file.
         *
         * @param session current session
         * @throws MdaProxyException if any element cannot be retrieved from the module.mda file (e.g. when elements are missing or if MDA descriptor is missing).
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup below runs even after a miss, so one exception reports all missing
            // references together.
            final List<MRef> missingRefs = new ArrayList<>();

            // Lookups use both the id and the name, so renaming or regenerating an element in the
            // module descriptor requires matching changes here.
            MRef mRef = new MRef("Infrastructure.Stereotype", "febac6d9-61bd-4642-8c18-d991101d7f5f", "DataProcessing");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "83a0388c-accb-4bc5-ab0c-be2a0da84e80", "domain");
            DOMAIN_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (DOMAIN_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "52fa114f-554b-4fb5-b887-c131760be103", "subdomain");
            SUBDOMAIN_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (SUBDOMAIN_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "c12ccb11-00f7-4a54-b64f-e63c99c71620", "referenceId");
            REFERENCEID_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (REFERENCEID_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "1c2a98a4-fbc5-4189-aba8-c7a8853d03cc", "creationDate");
            CREATIONDATE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (CREATIONDATE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "fef2f6ab-07ca-46fa-8d28-92f6bd41f370", "startingDate");
            STARTINGDATE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (STARTINGDATE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "f3a428d6-60e7-4c71-b4b8-1f145bc72cb7", "endingDate");
            ENDINGDATE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ENDINGDATE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            // These are the same MDAAssocDep references that ConveyedLink checks, so a missing
            // entry makes both classes' init fail.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            // This throws only after every field has been assigned. Definitions that were found
            // stay usable, and the missing ones stay null.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

}
