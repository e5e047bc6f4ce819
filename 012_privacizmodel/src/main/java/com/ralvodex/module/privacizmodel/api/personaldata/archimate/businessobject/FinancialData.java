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
 * MDA Proxy for [p]FinancialData
 */
public class FinancialData extends PersonalData implements IMdaProxy {

    /**
     * Stereotype name
     */
    public final static String STEREOTYPE_NAME = "FinancialData";

    /**
     * Tells whether the given element can be handled by this API.
     *
     * @param elt the element to check
     * @return <code>true</code> if the element can be handled by this API
     */
    public static boolean canInstantiate(MObject elt) {
        // Stays false for all elements while STEREOTYPE_ELT is null, before or after a failed
        // init. A null element fails the instanceof test.
        return (elt instanceof BusinessObject) && (FinancialData.MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) elt).isStereotyped(FinancialData.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create an initialize a new instance of FinancialData from scratch.
     *
     * @param session an opened session.
     * @return a valid instance.
     */
    public static FinancialData create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // MdaTypes.init must have run first. The stereotype goes on before instantiate, whose
        // canInstantiate check would otherwise reject the element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return FinancialData.instantiate((BusinessObject) e);
    }

    /**
     * Instantiate the given element as MDA Proxy.
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element, or <code>null</code> if the MDA Proxy can not handle the object type or stereotype.
     */
    public static FinancialData instantiate(BusinessObject obj) {
        // Returns null on a type or stereotype mismatch; use safeInstantiate to get an exception
        // instead.
        return  FinancialData.canInstantiate(obj) ? new FinancialData(obj) : null;
    }

    /**
     * Instantiate the given element as MDA Proxy with check
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element if success
     * @throws IllegalArgumentException if the element can not be instantiated in the MDA Proxy api model
     */
    public static FinancialData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
        if (FinancialData.canInstantiate(obj))
            return new FinancialData(obj);
        else
            throw new IllegalArgumentException("FinancialData: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match: other proxy types, and subclasses, wrapping the same
        // element are never equal to this one.
        if (getClass() != obj.getClass())
            return false;
        FinancialData other = (FinancialData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public BusinessObject getElement() {
        // Matches the constructor, which accepts only a BusinessObject.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, consistent with equals. A null element gives 23; an
        // element hash of 1 gives 24.
        int hash = 23;
        hash = hash + (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Internal constructor
     * @param elt an element supporting the extension
     */
    protected FinancialData(BusinessObject elt) {
   		// Unchecked; instantiate and safeInstantiate test type and stereotype before reaching
   		// here.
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
            // Every reference is looked up before failing, so one exception names all the missing
            // ones. Types already found remain set after the throw.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "0ffc8404-e918-4e6a-ba78-ad4e0c60d4cc", "FinancialData");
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
