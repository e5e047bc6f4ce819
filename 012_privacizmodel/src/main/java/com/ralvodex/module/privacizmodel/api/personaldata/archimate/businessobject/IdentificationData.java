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
public class IdentificationData extends PersonalData implements IMdaProxy {

    /**
     * The MDA stereotype name.
     */
    public static final String STEREOTYPE_NAME = "IdentificationData";

    /**
     * Indicates if it is possible to obtain a business instance from this mObject. <br>
     * Returns <code>true</code> if <code>mObject</code> is a BusinessObject with the stereotype "IdentificationData"
     * @param mObject the object to test.
     * @return true if it is possible to obtain an IdentificationData instance.
     */
    public static boolean canInstantiate(MObject mObject) {
        // Returns false for every object until MdaTypes.init has resolved STEREOTYPE_ELT. The null
        // check also keeps isStereotyped from receiving null, and a null mObject fails the
        // instanceof test.
        return mObject instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null
                && ((BusinessObject) mObject).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates and return a mda IdentificationData instance.
     * @param session the current modeling session.
     * @return a new instance with the "IdentificationData" stereotype.
     */
    public static IdentificationData create(final IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // Added before instantiate because instantiate re-runs canInstantiate and would return
        // null for an element without the stereotype.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }

    /**
     * Instantiates an object as IdentificationData.
     * @param elt the element to instantiate.
     * @return a IdentificationData instance or null if it can't be instantiated to a IdentificationData.
     */
    public static IdentificationData instantiate(BusinessObject elt) {
        // Null is returned for a null element and for a BusinessObject lacking the
        // IdentificationData stereotype.
        return canInstantiate(elt) ? new IdentificationData(elt) : null;
    }

    /**
     * Instantiates an object as a IdentificationData.
     * @param elt the element to instantiate.
     * @return a IdentificationData instance.
     * @throws IllegalArgumentException if it can't be instantiated to a IdentificationData.
     */
    public static IdentificationData safeInstantiate(BusinessObject elt) throws IllegalArgumentException {
        // Same condition as instantiate, but a failure throws rather than yielding null.
        if (canInstantiate(elt)) {
            return new IdentificationData(elt);
        } else {
            throw new IllegalArgumentException("IdentificationData: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison: an IdentificationData and a different PersonalData proxy over
        // the same element are unequal.
        if (getClass() != obj.getClass())
            return false;
        IdentificationData other = (IdentificationData) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Narrows the return type to BusinessObject so callers avoid a cast.
     */
    @Override
    public BusinessObject getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, in line with equals. A null element yields 23.
        return 23 + ((this.elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Constructor.
     * @param elt the Business Object
     */
    protected IdentificationData(BusinessObject elt) {
        super(elt);
    }

    /**
     * This class contains instances of MDA types used by the IdentificationData class.
     */
    public static final class MdaTypes {

        /**
         * Instance of MDA stereotype {@code @IdentificationData} associated to the IdentificationData class, when it
         * exists.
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
            // Each reference is looked up even after an earlier miss, so the exception reports all
            // missing ones together.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "a2dd0771-884b-42b6-b675-f4beca741265", "IdentificationData");
            // Reassigned on every call. After a failed lookup it is null, and canInstantiate
            // rejects all objects.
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
            // Thrown only after every field has been assigned, leaving the resolved ones in place.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
