/*
 * Wraps an ArchiMate BusinessRole element so that its two string properties, Cardinality and
 * SkillsRequirements, can be read and written through the modeling API. MdaTypes.init must run
 * with a modeling session before any getter or setter is called. It looks up the property
 * definitions and stores them in static fields that every proxy instance shares. Getters read the
 * stored raw string, fall back to the definition's default when nothing is stored, and convert the
 * result through PropertyConverter. Setters convert the value back to a string before storing it.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.businessrole;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ArchimateBusinessRole implements IMdaProxy {

    public static final String CARDINALITY_PROPERTY = "Cardinality";

    public static final String SKILLSREQUIREMENTS_PROPERTY = "SkillsRequirements";

    /**
     * The wrapped element; equals and hashCode depend only on it, and the constructor does not
     * check it for null.
     */
    protected final BusinessRole elt;

    /**
     * Tells whether the given element can be wrapped by this proxy.
     *
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof BusinessRole;
    }

    /**
     * Create a proxy (if types match).
     *
     */
    public static ArchimateBusinessRole instantiate(BusinessRole obj) {
        // The argument is already typed BusinessRole, so canInstantiate is false only for null,
        // and a null element yields a null proxy.
        return canInstantiate(obj) ? new ArchimateBusinessRole(obj) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ArchimateBusinessRole other = (ArchimateBusinessRole) obj;
        // Two separate proxies that wrap the same element compare equal, which matches hashCode.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Getter of property Cardinality
     */
    public String getCardinality() {
        // A null result means no value is stored. CARDINALITY_PROPERTY_ELT is null until
        // MdaTypes.init succeeds, so calling getName before that throws NullPointerException.
        String value = this.elt.getProperty("09b11bdc-6ad9-42ac-ae0a-0ad5883f7d4e",
                MdaTypes.CARDINALITY_PROPERTY_ELT.getName());

        if (value == null) {
            // When nothing is stored, the definition's default value goes through the same
            // conversion, so callers never see null just because the property is unset.
            return (String) PropertyConverter.convertToObject(MdaTypes.CARDINALITY_PROPERTY_ELT,
                    MdaTypes.CARDINALITY_PROPERTY_ELT.getDefaultValue(), this.elt);
        } else {
            return (String) PropertyConverter.convertToObject(MdaTypes.CARDINALITY_PROPERTY_ELT, value, this.elt);

        }
    }

    /**
     * Get the extended element.
     */
    @Override
    public BusinessRole getElement() {
        return this.elt;
    }

    /**
     * Getter of property SkillsRequirements
     */
    public String getSkillsRequirements() {
        // Uses the same fixed first argument as the Cardinality accessors, so both properties are
        // stored under one key and differ only by definition name.
        String value = this.elt.getProperty("09b11bdc-6ad9-42ac-ae0a-0ad5883f7d4e",
                MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getName());

        if (value == null) {
            return (String) PropertyConverter.convertToObject(MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT,
                    MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getDefaultValue(), this.elt);
        } else {
            return (String) PropertyConverter.convertToObject(MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT, value, this.elt);

        }
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        // With elt set, the hash is 23 plus the element's hash; with elt null it is 23, keeping
        // equal proxies' hashes equal.
        return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Setter of property Cardinality
     */
    public void setCardinality(String value) {
        // Converts the value with the same definition that the getter uses, so a value written
        // here reads back through getCardinality.
        this.elt.setProperty("09b11bdc-6ad9-42ac-ae0a-0ad5883f7d4e",
                MdaTypes.CARDINALITY_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.CARDINALITY_PROPERTY_ELT, value));
    }

    /**
     * Setter of property SkillsRequirements
     */
    public void setSkillsRequirements(String value) {
        this.elt.setProperty("09b11bdc-6ad9-42ac-ae0a-0ad5883f7d4e",
                MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT, value));
    }

    /**
     * Wraps the given element.
     * Proxy classes should not be instantiated directly; use instantiate() instead.
     */
    protected ArchimateBusinessRole(BusinessRole elt) {
        this.elt = elt;
    }

    /**
     * This class's purpose is to cache all the MDA Types needed to manipulate extended element and avoid multiple lookups.
     */
    public static final class MdaTypes {

        /**
         * Metaclass-specific property Skills Requirements.
         */
        public static PropertyDefinition SKILLSREQUIREMENTS_PROPERTY_ELT;
        /**
         * Metaclass-specific property Cardinality.
         */
        public static PropertyDefinition CARDINALITY_PROPERTY_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialises the metamodel type shortcuts.
         *
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every failed lookup is collected here instead of stopping at the first one, so a
            // single exception reports all missing references.
            List<MRef> missingRefs = new ArrayList<>();
            // Each reference names the metaclass, an identifier and a name; findByRef returns null
            // when the session holds no matching element.
            MRef mRef = new MRef("Infrastructure.PropertyDefinition", "8818cee2-6cef-432a-a676-36c139ee60ae", "SkillsRequirements"); //$NON-NLS-1$
            // The static field is assigned even when the lookup returns null, so a failed init
            // leaves that field null for every proxy.
            ArchimateBusinessRole.MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ArchimateBusinessRole.MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.PropertyDefinition", "cb978c06-fc7f-4c34-9ae3-c944875f8cf5", "Cardinality"); //$NON-NLS-1$
            ArchimateBusinessRole.MdaTypes.CARDINALITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (ArchimateBusinessRole.MdaTypes.CARDINALITY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep"); //$NON-NLS-1$
            ArchimateBusinessRole.MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (ArchimateBusinessRole.MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole"); //$NON-NLS-1$
            ArchimateBusinessRole.MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (ArchimateBusinessRole.MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                // Fields that were found before this throw keep their values, so a partial init
                // still leaves some accessors usable.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
