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
 * MDA Proxy for [p]CriminalConvictionData
 */
public class CriminalConvictionData extends PersonalData implements IMdaProxy {

    /**
     * Stereotype name
     */
    public final static String STEREOTYPE_NAME = "CriminalConvictionData";

    /**
     * Tells whether the given element can be handled by this API.
     *
     * @param elt the element to check
     * @return <code>true</code> if the element can be handled by this API
     */
    public static boolean canInstantiate(MObject elt) {
        // STEREOTYPE_ELT stays null until init finds it, and this test then rejects every element
        // instead of calling isStereotyped with null. A null argument fails instanceof.
        return (elt instanceof BusinessObject) && (CriminalConvictionData.MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) elt).isStereotyped(CriminalConvictionData.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create an initialize a new instance of CriminalConvictionData from scratch.
     *
     * @param session an opened session.
     * @return a valid instance.
     */
    public static CriminalConvictionData create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // MdaTypes.init must already have set STEREOTYPE_ELT. The stereotype is added before
        // instantiate so that the new element passes canInstantiate.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return CriminalConvictionData.instantiate((BusinessObject) e);
    }

    /**
     * Instantiate the given element as MDA Proxy.
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element, or <code>null</code> if the MDA Proxy can not handle the object type or stereotype.
     */
    public static CriminalConvictionData instantiate(BusinessObject obj) {
        // Yields null when the element lacks the type or stereotype; safeInstantiate reports the
        // same case with an exception.
        return  CriminalConvictionData.canInstantiate(obj) ? new CriminalConvictionData(obj) : null;
    }

    /**
     * Instantiate the given element as MDA Proxy with check
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element if success
     * @throws IllegalArgumentException if the element can not be instantiated in the MDA Proxy api model
     */
    public static CriminalConvictionData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
        if (CriminalConvictionData.canInstantiate(obj))
            return new CriminalConvictionData(obj);
        else
            throw new IllegalArgumentException("CriminalConvictionData: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so proxies of two different types wrapping one element
        // are not equal, and neither is a subclass proxy.
        if (getClass() != obj.getClass())
            return false;
        CriminalConvictionData other = (CriminalConvictionData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public BusinessObject getElement() {
        // Safe to cast because the only constructor accepts a BusinessObject.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends on the wrapped element alone, in step with equals. A null element gives 23; an
        // element hash of 50 gives 73.
        int hash = 23;
        hash = hash + (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Internal constructor
     * @param elt an element supporting the extension
     */
    protected CriminalConvictionData(BusinessObject elt) {
   		// No stereotype check here; instantiate and safeInstantiate check before constructing.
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
            // All three lookups run before any error, so the exception carries every missing
            // reference at once. The types that were found keep their values after a throw.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "2194737d-908e-4c5d-a41d-eba89ba8a33e", "CriminalConvictionData");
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
