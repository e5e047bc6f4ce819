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
 * MDA Proxy for [p]EthnicData
 */
public class EthnicData extends PersonalData implements IMdaProxy {

    /**
     * Stereotype name
     */
    public final static String STEREOTYPE_NAME = "EthnicData";

    /**
     * Tells whether the given element can be handled by this API.
     *
     * @param elt the element to check
     * @return <code>true</code> if the element can be handled by this API
     */
    public static boolean canInstantiate(MObject elt) {
        // Until MdaTypes.init has found the stereotype, the null check makes this false for every
        // element. A null element fails instanceof.
        return (elt instanceof BusinessObject) && (EthnicData.MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) elt).isStereotyped(EthnicData.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create an initialize a new instance of EthnicData from scratch.
     *
     * @param session an opened session.
     * @return a valid instance.
     */
    public static EthnicData create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // Needs MdaTypes.init to have run. The stereotype is attached first so the following
        // instantiate accepts the element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return EthnicData.instantiate((BusinessObject) e);
    }

    /**
     * Instantiate the given element as MDA Proxy.
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element, or <code>null</code> if the MDA Proxy can not handle the object type or stereotype.
     */
    public static EthnicData instantiate(BusinessObject obj) {
        // Null signals a wrong type or stereotype; safeInstantiate throws instead.
        return  EthnicData.canInstantiate(obj) ? new EthnicData(obj) : null;
    }

    /**
     * Instantiate the given element as MDA Proxy with check
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element if success
     * @throws IllegalArgumentException if the element can not be instantiated in the MDA Proxy api model
     */
    public static EthnicData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
        if (EthnicData.canInstantiate(obj))
            return new EthnicData(obj);
        else
            throw new IllegalArgumentException("EthnicData: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a proxy of a different type or a subclass never equals
        // this one, even on the same element.
        if (getClass() != obj.getClass())
            return false;
        EthnicData other = (EthnicData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public BusinessObject getElement() {
        // The cast is valid since the constructor only accepts a BusinessObject.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Built from the wrapped element only, so equal proxies hash alike. A null element yields
        // 23; an element hash of 10 yields 33.
        int hash = 23;
        hash = hash + (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Internal constructor
     * @param elt an element supporting the extension
     */
    protected EthnicData(BusinessObject elt) {
   		// Does no checking; instantiate and safeInstantiate verify type and stereotype before
   		// calling.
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
            // Lookups continue past a miss, so one exception lists every missing reference. Found
            // types stay assigned even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "62ce404d-34f4-4eb9-af1a-6c611fe81f9c", "EthnicData");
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
