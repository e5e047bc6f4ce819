package com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * 'SexualOrientationData' business object
 */
public class SexualOrientationData extends PersonalData implements IMdaProxy {
    /**
     * 'SexualOrientationData' stereotype name
     */
    public static final String STEREOTYPE_NAME = "SexualOrientationData";

    /**
     * Check if obj is compatible with 'SexualOrientationData' stereotype
     * 
     * @param obj object to test
     * @return true if obj is instantiable as a SexualOrientationData
     */
    public static boolean canInstantiate(MObject obj) {
        // Also false for null, for elements that are not BusinessObjects, and for every element
        // until MdaTypes.init has found the stereotype. In that state instantiate returns null and
        // safeInstantiate throws.
        return (obj instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject)obj).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a SexualOrientationData instance around a new BusinessObject
     * 
     * @param session modeling session
     * @return SexualOrientationData instance, null if creation failed
     */
    public static SexualOrientationData create(IModelingSession session) {
        // Depends on MdaTypes.init having run. The new element starts without the stereotype.
        ModelElement elt = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // Must come before instantiate: canInstantiate checks this very stereotype, so without it
        // the new element is rejected and create returns null.
        elt.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) elt);
    }

    /**
     * Instatiate as SexualOrientationData
     * 
     * @param obj element instance to instantiate as SexualOrientationData
     * @return SexualOrientationData instance, null if instantiation failed
     */
    public static SexualOrientationData instantiate(BusinessObject obj) {
        // Callers must handle null here; safeInstantiate throws instead.
        return (canInstantiate(obj) ? new SexualOrientationData(obj) : null);
    }

    /**
     * Safely Instatiate as SexualOrientationData
     * 
     * @param obj element instance to instantiate as SexualOrientationData
     * @throws IllegalArgumentException if the element obj is not stereotyped 'SexualOrientationData'.
     * @return SexualOrientationData instance
     */
    public static SexualOrientationData safeInstantiate(BusinessObject obj) throws IllegalArgumentException{
        if (canInstantiate(obj)) 
            return new SexualOrientationData(obj);
        else
            throw new IllegalArgumentException("SexualOrientationData: Cannot instantiate " + obj + ": wrong element type or stereotype") ;
    }

    /**
     * Two proxies are equal when they wrap the same element. The exact class check keeps a
     * different PersonalData proxy on that element unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        if (getClass() != obj.getClass())
            return false;
        
        final SexualOrientationData other = (SexualOrientationData) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the ModelElement represented by this proxy.
     * 
     * @return a ModelElement
     */
    @Override
    public BusinessObject getElement() {
        return super.getElement();
    }

    /**
     * Depends only on the wrapped element, matching equals. With no element the hash is 23;
     * otherwise it is 23 plus the element hash, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int hash = 23;
        hash += (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Construct a SexualOrientationData using the given element as a representative.
     * 
     * @param base the BusinessObject represented
     */
    protected SexualOrientationData(BusinessObject base) {
        // Does no stereotype check itself; the factories call it only after canInstantiate
        // succeeds.
        super(base);
    }

    /**
     * Static lookups shared by every instance. init must run before canInstantiate, create or the
     * factories can succeed.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize Mda Types.
         * 
         * @param session the modeling session.
         */
        public static void init(IModelingSession session) throws MdaProxyException{
            List<MRef> missingRefs = new ArrayList<>();
        
            // Every reference is looked up before anything is thrown, so a single exception lists
            // all that are missing.
            MRef mref = new MRef("Infrastructure.Stereotype", "959a40cf-1861-4912-a309-924182b9defe", "SexualOrientationData");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mref);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mref);
            } 
            // init also fails when this is absent, even if the class stereotype was found.
            mref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mref);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mref);
            } 
            mref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mref);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mref);
            } 
            
            // Fields that were found stay assigned even when this throws. A missing stereotype
            // leaves STEREOTYPE_ELT null, and canInstantiate then returns false.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }        
        }

    }

}
