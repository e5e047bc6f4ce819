/*
 * Wraps an ArchiMate BusinessProcess element that carries the Process stereotype, and exposes its
 * three stereotype properties as typed getters and setters. MdaTypes.init must run against the
 * modeling session before anything else. It fills the static stereotype and property-definition
 * fields that canInstantiate and every accessor depend on. Getters return the stored string, or
 * the definition's default when nothing is stored, converted by PropertyConverter. Setters convert
 * the value to a string and store it under the stereotype. Factories wrap an element only after
 * canInstantiate confirms the element type and the stereotype.
 */
package com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.flow;

public class PersonalDataFlowLink extends com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement implements com.garvato.modelio.api.module.mda.IMdaProxy {
    public static final java.lang.String STEREOTYPE_NAME = "PersonalDataFlowLink";
    
    public static final java.lang.String REFERENCEID_PROPERTY = "referenceId";
    public static final java.lang.String TYPE_PROPERTY = "type";
    
    /**
     * Accepts only a Flow relationship that carries the resolved stereotype; while MdaTypes.init
     * has not resolved the stereotype, or for a null argument, the result is false.
     */
    public static boolean canInstantiate(final org.modelio.vcore.smkernel.mapi.MObject elt) {
        return elt instanceof org.modelio.archimate.metamodel.relationships.dynamic.Flow && PersonalDataFlowLink.MdaTypes.STEREOTYPE_ELT!=null && ((org.modelio.archimate.metamodel.relationships.dynamic.Flow) elt).isStereotyped(PersonalDataFlowLink.MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * Builds a fresh "Archimate.Flow" element, attaches the stereotype to its extensions, and
     * hands it to instantiate, which returns null if the check fails.
     */
    public static PersonalDataFlowLink create(final org.modelio.api.modelio.model.IModelingSession session) {
        final org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Archimate.Flow");
        e.getExtension().add(PersonalDataFlowLink.MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.archimate.metamodel.relationships.dynamic.Flow)e);
    }
    
    /**
     * Returns null rather than throwing when the element is not a stereotyped Flow.
     */
    public static PersonalDataFlowLink instantiate(final org.modelio.archimate.metamodel.relationships.dynamic.Flow obj) {
        return canInstantiate(obj) ? new PersonalDataFlowLink(obj) : null;
    }
    
    /**
     * Throws IllegalArgumentException under the same conditions in which instantiate would return
     * null.
     */
    public static PersonalDataFlowLink safeInstantiate(final org.modelio.archimate.metamodel.relationships.dynamic.Flow obj) throws java.lang.IllegalArgumentException {
        if (canInstantiate(obj)) {
             return new PersonalDataFlowLink(obj);
        } else {
             throw new java.lang.IllegalArgumentException("PersonalDataFlowLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /**
     * Equality follows the wrapped Flow: proxies of exactly the same class around equal elements
     * are equal, whatever wrapper instance is used.
     */
    @Override
    public boolean equals(Object obj) {
        // If the two references points the same object
        if (this == obj) return true;
        // If the passed element is null, or if the classes are different
        // return false
        if (obj == null) return false;
        if (getClass() != obj.getClass()) {
            return false;
        }
        // objects are from the same type, we can cast
        final PersonalDataFlowLink other = (PersonalDataFlowLink) obj;
        return java.util.Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.archimate.metamodel.relationships.dynamic.Flow getElement() {
         return (org.modelio.archimate.metamodel.relationships.dynamic.Flow) super.getElement();
    }

    /**
     * A null from getProperty means the value was never set, so the definition's default string is
     * converted in its place before the cast to String.
     */
    public java.lang.String getReferenceId() {
        java.lang.String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (value==null) {
            value= PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        }
        return (java.lang.String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT, value, elt);
    }

    /**
     * Reads the "type" property with the same fallback to the definition default before
     * conversion.
     */
    public java.lang.String getType() {
        java.lang.String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (value==null) {
            value= PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (java.lang.String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT, value, elt);
    }

    /**
     * Based only on the wrapped element, as equals is: 23 * 1 + elementHash, so an element hash of
     * 7 gives 30 and a null element gives 23.
     */
    @Override
    public int hashCode() {
        int prime=23;
        int result=1;
        result=prime * result + ( elt == null ? 0 : elt.hashCode() );
        return result;
    }

    /**
     * The converted string is stored under the stereotype, where getReferenceId will read it back.
     */
    public void setReferenceId(final java.lang.String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT.getName(), org.modelio.api.modelio.model.PropertyConverter.convertToString(PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT, value));
    }

    /**
     * Converts the type through its property definition and stores the result under the
     * stereotype.
     */
    public void setType(final java.lang.String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT.getName(), org.modelio.api.modelio.model.PropertyConverter.convertToString(PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT, value));
    }

    /**
     * Reachable only through the factories outside subclasses, so construction goes through the
     * canInstantiate check.
     */
    protected PersonalDataFlowLink(final org.modelio.archimate.metamodel.relationships.dynamic.Flow elt) {
        super(elt);
    }
    
    /**
     * Static references shared by every PersonalDataFlowLink proxy; they are null until init
     * assigns them from the session.
     */
    public final static class MdaTypes {
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition TYPE_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition REFERENCEID_PROPERTY_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;
        
        /**
         * Resolves five elements by MRef. Each miss is appended to missingRefs and the
         * corresponding field stays null, so every lookup is attempted. A single exception then
         * reports all of the failures together.
         */
        public static void init(final org.modelio.api.modelio.model.IModelingSession session) throws com.garvato.modelio.api.module.mda.MdaProxyException {
            final java.util.List<org.modelio.vcore.smkernel.mapi.MRef> missingRefs = new java.util.ArrayList<>();
            
            org.modelio.vcore.smkernel.mapi.MRef mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.Stereotype", "874cdaf6-531f-4014-b79a-467e43edf054", "PersonalDataFlowLink");
            PersonalDataFlowLink.MdaTypes.STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
            if (PersonalDataFlowLink.MdaTypes.STEREOTYPE_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.PropertyDefinition", "c2c71306-79df-4140-9bb5-f26448004a52", "type");
            PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (PersonalDataFlowLink.MdaTypes.TYPE_PROPERTY_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.PropertyDefinition", "aaf6459c-2625-4344-9ce1-7df290b03c0c", "referenceId");
            PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (PersonalDataFlowLink.MdaTypes.REFERENCEID_PROPERTY_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE==null) {
                missingRefs.add(mRef);
            }
            // Thrown only when at least one lookup failed; it carries every unresolved reference.
            if (!missingRefs.isEmpty()) {
                throw new com.garvato.modelio.api.module.mda.MdaProxyException(com.garvato.modelio.api.module.mda.MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,missingRefs);
            }
        }
    }
}
