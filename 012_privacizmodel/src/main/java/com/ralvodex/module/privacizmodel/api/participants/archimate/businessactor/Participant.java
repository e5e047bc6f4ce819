package com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Represents a "Participant" element.
 * 
 */
public class Participant extends GDPRElement implements IMdaProxy {
    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Participant";

    /**
     * Proxy stereotype referenceId property name
     */
    public static final String REFERENCEID_PROPERTY = "referenceId";
    /**
     * Proxy stereotype title property name
     */
    public static final String TITLE_PROPERTY = "title";
    /**
     * Proxy stereotype type property name
     */
    public static final String TYPE_PROPERTY = "type";

    /**
     * Check if the given obj can be instantiated as a "Participant".
     * 
     * @param obj an object, <i>null</i> accepted.
     * @return <i>true</i> if the object can be instantiated as a "Participant", <i>false</i> if not.
     */
    public static boolean canInstantiate(MObject obj) {
        // A null obj fails the instanceof test, so the result is false. STEREOTYPE_ELT stays null
        // until MdaTypes.init has run, and a failed lookup also leaves it null. In that case no
        // element qualifies, and isStereotyped is never called with null.
        return (obj instanceof BusinessActor && MdaTypes.STEREOTYPE_ELT!=null && ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a new "Participant".
     * 
     * @param session the modeling session
     * @return the new "Participant"
     */
    public static Participant create(IModelingSession session) {
        // Requires a successful MdaTypes.init. The stereotype must be attached before instantiate,
        // because instantiate checks for it and returns null without it.
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessActor");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessActor) e);
    }

    /**
     * Instantiate a "Participant" or return <i>null</i>.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "Participant" or <i>null</i>.
     */
    public static Participant instantiate(BusinessActor obj) {
        // Gives null rather than throwing for a wrong element type, a missing stereotype or a null
        // obj. Callers must check the result.
        return canInstantiate(obj) ? new Participant(obj) : null;
    }

    /**
     * Instantiate a "Participant" or throws IllegalArgumentException.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "Participant".
     * @throws IllegalArgumentException if the element can't be instantiated.
     */
    public static Participant safeInstantiate(BusinessActor obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new Participant(obj);
        throw new IllegalArgumentException("Participant: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly, not by instanceof. A proxy of another class over the
        // same BusinessActor is therefore not equal to this one, which keeps equals symmetric
        // across the proxy classes.
        if (getClass() != obj.getClass())
            return false;
        Participant other = (Participant) obj;
        // Two proxies are equal when they wrap the same element. This matches hashCode, which also
        // depends only on the element.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element: "Participant".
     * 
     * @return "Participant"
     */
    @Override
    public BusinessActor getElement() {
        // The constructor only accepts a BusinessActor, which is what the cast relies on.
        return (BusinessActor) super.getElement();
    }

    /**
     * @return the value of the "referenceId" property.
     */
    public String getReferenceId() {
        // An unset property (null) falls back to the property definition's default before
        // conversion. This reads MdaTypes fields, so MdaTypes.init must have succeeded first.
        String val = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (val == null) {
            val = MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.REFERENCEID_PROPERTY_ELT, val, elt);
    }

    /**
     * @return the value of the "title" property.
     */
    public String getTitle() {
        String val = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TITLE_PROPERTY_ELT.getName());
        if (val == null) {
            val = MdaTypes.TITLE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.TITLE_PROPERTY_ELT, val, elt);
    }

    /**
     * @return the value of the "type" property.
     */
    public String getType() {
        String val = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (val == null) {
            val = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.TYPE_PROPERTY_ELT, val, elt);
    }

    @Override
    public int hashCode() {
        // This depends only on the element, as equals does. A null element gives 23; an element
        // hash of 100 gives 123.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }

    /**
     * @param val the value to set for the "referenceId" property.
     */
    public void setReferenceId(String val) {
        // The value is turned into its stored string form through the same property definition
        // that the getter uses to read it back.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.REFERENCEID_PROPERTY_ELT, val));
    }

    /**
     * @param val the value to set for the "title" property.
     */
    public void setTitle(String val) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TITLE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TITLE_PROPERTY_ELT, val));
    }

    /**
     * @param val the value to set for the "type" property.
     */
    public void setType(String val) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TYPE_PROPERTY_ELT, val));
    }

    /**
     * Protected, so that outside code goes through instantiate or safeInstantiate, which check the
     * type and stereotype.
     */
    protected Participant(BusinessActor elt) {
        super(elt);
    }

    /**
     * Cache class for MDA types.
     */
    public static final class MdaTypes {
        /**
         * Represents the "Infrastructure.Stereotype"->"Participant" metaclass.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Represents the "Infrastructure.Stereotype"->"Participant":"type" property definition.
         */
        public static PropertyDefinition TYPE_PROPERTY_ELT;

        /**
         * Represents the "Infrastructure.Stereotype"->"Participant":"title" property definition.
         */
        public static PropertyDefinition TITLE_PROPERTY_ELT;

        /**
         * Represents the "Infrastructure.Stereotype"->"Participant":"referenceId" property definition.
         */
        public static PropertyDefinition REFERENCEID_PROPERTY_ELT;

        /**
         * Represents the "Infrastructure.Stereotype"->"MDAAssocDep" metaclass.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Represents the "Infrastructure.Stereotype"->"MDAAssocDep":"MDAAssocDepRole" tag type.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Init the cache from mda.
         * @param session the modeling session
         * @throws MdaProxyException (runtime) if an element is missing
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup below runs even after one fails, so a single exception lists all absent
            // references.
            List<MRef> missingRefs = new ArrayList<>();

            // Initializes a reference to the "Participant" metaclass
            MRef mRef = new MRef("Infrastructure.Stereotype", "95d54ef9-ba3b-4cbd-9874-3f249a095cc6", "Participant");
            // The field is assigned even when the lookup fails. A failed init therefore leaves
            // null here, and canInstantiate then rejects every element.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "type" property definition
            mRef = new MRef("Infrastructure.PropertyDefinition", "d211cbaa-113e-485a-a57d-d3c2a6304718", "type");
            TYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (TYPE_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "title" property definition
            mRef = new MRef("Infrastructure.PropertyDefinition", "0f78276e-c228-4790-87bc-f5321e2aa49c", "title");
            TITLE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (TITLE_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "referenceId" property definition
            mRef = new MRef("Infrastructure.PropertyDefinition", "d8ab3bfd-02d6-4042-8f05-47d078b93152", "referenceId");
            REFERENCEID_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (REFERENCEID_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "MDAAssocDep" metaclass
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "MDAAssocDepRole" tag type
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            // The exception is thrown only after all fields have been assigned, including those
            // that were found.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
