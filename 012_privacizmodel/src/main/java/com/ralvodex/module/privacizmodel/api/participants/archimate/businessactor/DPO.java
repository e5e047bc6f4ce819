package com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on BusinessActor

 * Stereotype DPO
 */
public class DPO extends Role implements IMdaProxy {
    /**
     * This constant stores the Stereotype name which can be put on the supported metaclass.
     */
    public static final String STEREOTYPE_NAME = "DPO";

    /**
     * <p>
     * This method checks, whether the given element is suitable for instantiation as a DPO.
     * </p>
     * 
     * 
     * @param obj the model element for which the instantiation shall be checked
     * @return <code>true</code> if the model element can be instantiated as a DPO, otherwise <code>false</code>
     */
    public static boolean canInstantiate(MObject obj) {
        // The instanceof test runs first, so a null or non-BusinessActor object gives false before
        // the cast. Until MdaTypes.init has found the stereotype, every object gives false.
        return (obj instanceof BusinessActor) && 
               (MdaTypes.STEREOTYPE_ELT != null) && 
               ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * <p>
     * This method creates a new model element which is an instance of DPO.
     * </p>
     * 
     * @param session The modeling session in which the element is created
     * @return new instance of DPO
     */
    public static DPO create(IModelingSession session) {
        // The metaclass is named by the string "Archimate.BusinessActor". The result is cast to
        // ModelElement to reach its extension list.
        ModelElement newElement = (ModelElement) ((session.getModel()).createElement("Archimate.BusinessActor"));
        // The stereotype must be added before instantiate, because canInstantiate accepts only
        // elements that carry it.
        newElement.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessActor) newElement);
    }

    /**
     * <p>
     * Tries to instantiate the business element as a DPO.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new DPO proxy on the business element if it could be instantiated as a DPO, otherwise <code>null</code>.
     */
    public static DPO instantiate(BusinessActor element) {
        // Returns null instead of throwing, also when the element is null.
        return canInstantiate(element) ? new DPO(element) : null;
    }

    /**
     * <p>
     * Tries to instantiate the business element as a DPO, and throws an {@link IllegalArgumentException} if the element could not be instantiated as a DPO.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new DPO proxy on the business element if it could be instantiated as a DPO.
     * @throws IllegalArgumentException if the given element can not be instantiated as a DPO.
     */
    public static DPO safeInstantiate(BusinessActor element) throws IllegalArgumentException {
        if (canInstantiate(element)) {
            return new DPO(element);
        } else {
            throw new IllegalArgumentException("DPO: Cannot instantiate "+element+": wrong element type or stereotype");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means proxies of different classes on the same element are never
        // equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DPO other = (DPO) obj;
        // Two proxies of this class are equal when they wrap equal elements.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BusinessActor getElement() {
        return super.getElement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Depends only on elt, plus 23. A null elt hashes to 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt The element to be represented
     */
    protected DPO(BusinessActor elt) {
        // Protected, so other callers go through instantiate or safeInstantiate, which check the
        // stereotype first.
        super(elt);
    }


    /**
     * This class stores meta references to the MDA elements that appear in the signature of this proxy.

     * This eases low-level manipulations in the model (search, create elements and links).
     * 
     * These static fields are filled by the init method.
     */
    public static final class MdaTypes {
        /**
         * Null until init finds the stereotype in the session.
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session and stores them in the static fields.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            
            // Lookups continue past a failure so that one exception lists every missing reference.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "29b4b9e5-47f5-468d-bd8f-69ea92f1eb85", "DPO");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            // The field is assigned even when the lookup returns null. References already found
            // stay stored if init later throws.
            if (MdaTypes.STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            if (! missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }
    }

}
