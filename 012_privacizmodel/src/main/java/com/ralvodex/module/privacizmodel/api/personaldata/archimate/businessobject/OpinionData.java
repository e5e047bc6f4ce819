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
 * MDAclass on BusinessObject.
 * 
 */
public class OpinionData extends PersonalData implements IMdaProxy {

    /**
     * The MDA stereotype name.
     */
    public static final String STEREOTYPE_NAME = "OpinionData";

    /**
     * Indicates if it is possible to obtain a business instance from this mObject. <br>
     * Returns <code>true</code> if <code>mObject</code> is a BusinessObject with the stereotype "OpinionData"
     * @param mObject the object to test.
     * @return true if it is possible to obtain an OpinionData instance.
     */
    public static boolean canInstantiate(MObject mObject) {
        // Until MdaTypes.init resolves STEREOTYPE_ELT, this returns false for every object. A null
        // mObject also fails the instanceof test.
        return mObject instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null
                && ((BusinessObject) mObject).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates and return a mda OpinionData instance.
     * @param session the current modeling session.
     * @return a new instance with the "OpinionData" stereotype.
     */
    public static OpinionData create(final IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // The stereotype must be attached before instantiate, which applies canInstantiate again
        // and returns null for an unstereotyped element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }

    /**
     * Instantiates an object as OpinionData.
     * @param elt the element to instantiate.
     * @return a OpinionData instance or null if it can't be instantiated to a OpinionData.
     */
    public static OpinionData instantiate(BusinessObject elt) {
        // Null results for a null element and for a BusinessObject without the OpinionData
        // stereotype.
        return canInstantiate(elt) ? new OpinionData(elt) : null;
    }

    /**
     * Instantiates an object as a OpinionData.
     * @param elt the element to instantiate.
     * @return a OpinionData instance.
     * @throws IllegalArgumentException if it can't be instantiated to a OpinionData.
     */
    public static OpinionData safeInstantiate(BusinessObject elt) throws IllegalArgumentException {
        // Same test as instantiate, but a failure throws an exception instead of returning null.
        if (canInstantiate(elt)) {
            return new OpinionData(elt);
        } else {
            throw new IllegalArgumentException("OpinionData: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check, so an OpinionData is never equal to another PersonalData proxy
        // wrapping the same element.
        if (getClass() != obj.getClass())
            return false;
        OpinionData other = (OpinionData) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Narrows the return type to BusinessObject so callers need no cast.
     */
    @Override
    public BusinessObject getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped element only, consistent with equals. A null element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Constructor.
     * @param elt the Business Object
     */
    protected OpinionData(BusinessObject elt) {
        super(elt);
    }

    /**
     * This class contains instances of MDA types used by the OpinionData class.
     */
    public static final class MdaTypes {

        /**
         * Instance of MDA stereotype {@code @OpinionData} associated to the OpinionData class, when it exists.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Instance of MDA stereotype Infrastructure.Stereotype 94b7efa5-f94c-4d1d-896f-f103e56a8e2e
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Instance of MDA tag Infrastructure.TagType 7637f2fd-b750-43c1-a15c-5d0b084ca1cd
         */
        private static TagType MDAASSOCDEP_ROLE;

        // GET the instances of the MDA types related to this mda stereotype.

        /**
         * Resolve the MDA types instances.
         * @param session the current modeling session.
         * @throws MdaProxyException when some required MDA type is missing.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // All lookups run even after a miss, so the exception carries every missing reference
            // at once.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "99bb4d53-b712-4cf0-bbfb-cc726312d9ff", "OpinionData");
            // Reassigned on each call. If not found it becomes null, and canInstantiate rejects
            // every object.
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
            // Raised only after all three fields are assigned, so the resolved types remain set.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
