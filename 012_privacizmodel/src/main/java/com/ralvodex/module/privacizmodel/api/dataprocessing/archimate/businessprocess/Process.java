/*
 * Wraps an ArchiMate Flow relationship that carries the PersonalDataFlowLink stereotype, and
 * exposes its two stereotype properties as typed getters and setters. MdaTypes.init must run
 * against the modeling session first. It resolves the stereotype and property definitions into
 * static fields, and every other member reads those fields. Until init succeeds, canInstantiate
 * rejects every element, so the factories yield no proxy. Each getter reads the raw string stored
 * under the stereotype and falls back to the definition's default when nothing is stored.
 * PropertyConverter then turns that string into the returned value, and each setter does the
 * reverse before storing.
 */
package com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess;

public class Process extends com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement implements com.garvato.modelio.api.module.mda.IMdaProxy {
    /**
     * Stereotype name string; the stereotype itself is looked up by the reference built in
     * MdaTypes.init, not by this constant.
     */
    public static final java.lang.String STEREOTYPE_NAME = "Process";
    
    /**
     * Names of the three stereotype properties; the accessors look properties up through the
     * resolved definitions' getName() rather than through these constants.
     */
    public static final java.lang.String APPLICATIONDATE_PROPERTY = "applicationDate";
    public static final java.lang.String REFERENCEID_PROPERTY = "referenceId";
    public static final java.lang.String TYPE_PROPERTY = "type";
    
    /**
     * True only when all three hold: the element is a BusinessProcess, the stereotype has been
     * resolved by MdaTypes.init, and the element carries that stereotype; a null argument fails
     * the instanceof test and yields false.
     */
    public static boolean canInstantiate(final org.modelio.vcore.smkernel.mapi.MObject elt) {
        return elt instanceof org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess && Process.MdaTypes.STEREOTYPE_ELT!=null && ((org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess) elt).isStereotyped(Process.MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * Creates a new model element of metaclass "Archimate.BusinessProcess", attaches the
     * stereotype to its extensions, and wraps it; the result comes from instantiate, so it is null
     * whenever canInstantiate rejects the element.
     */
    public static Process create(final org.modelio.api.modelio.model.IModelingSession session) {
        final org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Archimate.BusinessProcess");
        e.getExtension().add(Process.MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess)e);
    }
    
    /**
     * Lenient factory that returns null for an unsuitable element; safeInstantiate applies the
     * same check but throws instead.
     */
    public static Process instantiate(final org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess obj) {
        return canInstantiate(obj) ? new Process(obj) : null;
    }
    
    /**
     * Strict factory with the same check as instantiate; the exception message includes the
     * element's string form.
     */
    public static Process safeInstantiate(final org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess obj) throws java.lang.IllegalArgumentException {
        if (canInstantiate(obj)) {
             return new Process(obj);
        } else {
             throw new java.lang.IllegalArgumentException("Process: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /**
     * Two proxies are equal when they have the same concrete class and wrap equal elements, so
     * separate wrappers around one model element compare equal; a subclass instance never equals a
     * plain Process.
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
        final Process other = (Process) obj;
        return java.util.Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * An unset property makes getProperty return null, so the definition's default string is
     * converted instead; PropertyConverter parses the string according to the definition and the
     * result is cast to Date.
     */
    public java.util.Date getApplicationDate() {
        java.lang.String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getName());
        if (value==null) {
            value= Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getDefaultValue();
        }
        return (java.util.Date) org.modelio.api.modelio.model.PropertyConverter.convertToObject(Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT, value, elt);
    }

    @Override
    public org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess getElement() {
         return (org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess) super.getElement();
    }

    /**
     * Same read path as getApplicationDate: stored string, else the definition default, then
     * conversion and a cast to String.
     */
    public java.lang.String getReferenceId() {
        java.lang.String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (value==null) {
            value= Process.MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        }
        return (java.lang.String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(Process.MdaTypes.REFERENCEID_PROPERTY_ELT, value, elt);
    }

    /**
     * Reads the "type" property through the same stored-value-or-default conversion path.
     */
    public java.lang.String getType() {
        java.lang.String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (value==null) {
            value= Process.MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (java.lang.String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(Process.MdaTypes.TYPE_PROPERTY_ELT, value, elt);
    }

    /**
     * The hash depends only on the wrapped element, which keeps it consistent with equals; for
     * example, an element hash of 5 gives 23 * 1 + 5 = 28, and a null element gives 23.
     */
    @Override
    public int hashCode() {
        int prime=23;
        int result=1;
        result=prime * result + ( elt == null ? 0 : elt.hashCode() );
        return result;
    }

    /**
     * PropertyConverter renders the Date as a string under the definition's rules, and the string
     * is stored under the stereotype so that getApplicationDate can parse it back.
     */
    public void setApplicationDate(final java.util.Date value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getName(), org.modelio.api.modelio.model.PropertyConverter.convertToString(Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT, value));
    }

    /**
     * Stores the reference id string under the stereotype, after converting it through its
     * property definition.
     */
    public void setReferenceId(final java.lang.String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.REFERENCEID_PROPERTY_ELT.getName(), org.modelio.api.modelio.model.PropertyConverter.convertToString(Process.MdaTypes.REFERENCEID_PROPERTY_ELT, value));
    }

    /**
     * Stores the type string under the stereotype, after converting it through its property
     * definition.
     */
    public void setType(final java.lang.String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, Process.MdaTypes.TYPE_PROPERTY_ELT.getName(), org.modelio.api.modelio.model.PropertyConverter.convertToString(Process.MdaTypes.TYPE_PROPERTY_ELT, value));
    }

    /**
     * Protected so that outside callers go through the factories, which check the element with
     * canInstantiate first.
     */
    protected Process(final org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess elt) {
        super(elt);
    }
    
    /**
     * Static holder for the model elements the proxy relies on, shared by all Process instances;
     * its fields stay null until init assigns them.
     */
    public final static class MdaTypes {
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition TYPE_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition REFERENCEID_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition APPLICATIONDATE_PROPERTY_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;
        
        /**
         * Looks up each element by an MRef made of metaclass name, fixed identifier and name. A
         * failed lookup is recorded rather than thrown at once, so all six lookups still run and
         * the field for a miss is left null. The single exception afterwards lists every missing
         * reference together.
         */
        public static void init(final org.modelio.api.modelio.model.IModelingSession session) throws com.garvato.modelio.api.module.mda.MdaProxyException {
            final java.util.List<org.modelio.vcore.smkernel.mapi.MRef> missingRefs = new java.util.ArrayList<>();
            
            org.modelio.vcore.smkernel.mapi.MRef mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.Stereotype", "6ce7ae70-1c0a-4093-8ca8-bfd57ff3ce83", "Process");
            Process.MdaTypes.STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
            if (Process.MdaTypes.STEREOTYPE_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.PropertyDefinition", "c44a45cd-96b7-432d-b0cd-d102ed388f6f", "type");
            Process.MdaTypes.TYPE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (Process.MdaTypes.TYPE_PROPERTY_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.PropertyDefinition", "6eaa24a1-fcb8-4cd9-a552-044b91902713", "referenceId");
            Process.MdaTypes.REFERENCEID_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (Process.MdaTypes.REFERENCEID_PROPERTY_ELT==null) {
                missingRefs.add(mRef);
            }
            mRef = new org.modelio.vcore.smkernel.mapi.MRef("Infrastructure.PropertyDefinition", "06e232a4-9cac-44d2-b7b0-5f65ce32dcca", "applicationDate");
            Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (Process.MdaTypes.APPLICATIONDATE_PROPERTY_ELT==null) {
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
            // Raised only after all lookups have run, carrying the full list of references that
            // could not be found.
            if (!missingRefs.isEmpty()) {
                throw new com.garvato.modelio.api.module.mda.MdaProxyException(com.garvato.modelio.api.module.mda.MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,missingRefs);
            }
        }
    }
}
