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
 * MDA Proxy for [p]BiometricData
 */
public class BiometricData extends PersonalData implements IMdaProxy {

    /**
     * Stereotype name
     */
    public final static String STEREOTYPE_NAME = "BiometricData";

    /**
     * Tells whether the given element can be handled by this API.
     *
     * @param elt the element to check
     * @return <code>true</code> if the element can be handled by this API
     */
    public static boolean canInstantiate(MObject elt) {
        // The null check keeps this false for every element until MdaTypes.init has found the
        // stereotype. A null element fails the instanceof test.
        return (elt instanceof BusinessObject) && (BiometricData.MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) elt).isStereotyped(BiometricData.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create an initialize a new instance of BiometricData from scratch.
     *
     * @param session an opened session.
     * @return a valid instance.
     */
    public static BiometricData create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // MdaTypes.init must have run first. The stereotype is attached before instantiate is
        // called, so that its canInstantiate check passes.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return BiometricData.instantiate((BusinessObject) e);
    }

    /**
     * Instantiate the given element as MDA Proxy.
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element, or <code>null</code> if the MDA Proxy can not handle the object type or stereotype.
     */
    public static BiometricData instantiate(BusinessObject obj) {
        // Returns null rather than throwing on a wrong type or stereotype. Use safeInstantiate
        // when a mismatch must be an error.
        return  BiometricData.canInstantiate(obj) ? new BiometricData(obj) : null;
    }

    /**
     * Instantiate the given element as MDA Proxy with check
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element if success
     * @throws IllegalArgumentException if the element can not be instantiated in the MDA Proxy api model
     */
    public static BiometricData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
        if (BiometricData.canInstantiate(obj))
            return new BiometricData(obj);
        else
            throw new IllegalArgumentException("BiometricData: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so proxies of different types, or of a subclass, wrapping
        // the same element are never equal.
        if (getClass() != obj.getClass())
            return false;
        BiometricData other = (BiometricData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public BusinessObject getElement() {
        // The constructor only accepts a BusinessObject, so this cast matches the element passed
        // in.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, which keeps it consistent with equals. A null
        // element gives 23; an element hash of 100 gives 123.
        int hash = 23;
        hash = hash + (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Internal constructor
     * @param elt an element supporting the extension
     */
    protected BiometricData(BusinessObject elt) {
   		// Performs no stereotype check itself; instantiate and safeInstantiate do it before
   		// calling here.
   		super(elt);
	}

    /**
     * MDA Types (Stereotypes and TagTypes) accessible from anywhere in the module using the proxy.
     *
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all MDA Types. Must be executed at load time.
         *
         * @throws MdaProxyException if MDA Proxy has partially failed to initialize.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs before any failure is reported, so one exception lists all missing
            // references. Types that were found stay assigned even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "f0b9f60e-8c64-4f66-a2cc-114c31831a3e", "BiometricData");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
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
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }

        }
    }
}
