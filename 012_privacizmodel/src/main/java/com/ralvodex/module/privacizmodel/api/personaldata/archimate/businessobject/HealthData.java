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
public class HealthData extends PersonalData implements IMdaProxy {

    /**
     * The MDA stereotype name.
     */
    public static final String STEREOTYPE_NAME = "HealthData";

    /**
     * Indicates if it is possible to obtain a business instance from this mObject. <br>
     * Returns <code>true</code> if <code>mObject</code> is a BusinessObject with the stereotype "HealthData"
     * @param mObject the object to test.
     * @return true if it is possible to obtain a HealthData instance.
     */
    public static boolean canInstantiate(MObject mObject) {
        // STEREOTYPE_ELT stays null until MdaTypes.init finds it, and while it is null this is
        // false for any object. A null mObject fails the instanceof test as well.
        return mObject instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) mObject).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates and return a mda HealthData instance.
     * @param session the current modeling session.
     * @return a new instance with the "HealthData" stereotype.
     */
    public static HealthData create(final IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // The stereotype must be present before instantiate runs, since instantiate checks for it
        // and returns null otherwise.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }

    /**
     * Instantiates an object as HealthData.
     * @param elt the element to instantiate.
     * @return a HealthData instance or null if it can't be instantiated to a HealthData.
     */
    public static HealthData instantiate(BusinessObject elt) {
        // Gives null for a null element and for a BusinessObject without the HealthData
        // stereotype.
        return canInstantiate(elt) ? new HealthData(elt) : null;
    }

    /**
     * Instantiates an object as a HealthData.
     * @param elt the element to instantiate.
     * @return a HealthData instance.
     * @throws IllegalArgumentException if it can't be instantiated to a HealthData.
     */
    public static HealthData safeInstantiate(BusinessObject elt) throws IllegalArgumentException {
        // Uses the same check as instantiate, but reports a failure with an exception instead of
        // null.
        if (canInstantiate(elt)) {
            return new HealthData(elt);
        } else {
            throw new IllegalArgumentException("HealthData: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a HealthData never equals another PersonalData proxy, even over
        // the same element.
        if (getClass() != obj.getClass())
            return false;
        HealthData other = (HealthData) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Narrows the inherited return type to BusinessObject.
     */
    @Override
    public BusinessObject getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends on the wrapped element alone, as equals does. A null element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Constructor.
     * @param elt the Business Object
     */
    protected HealthData(BusinessObject elt) {
        super(elt);
    }

    /**
     * This class contains instances of MDA types used by the HealthData class.
     */
    public static final class MdaTypes {

        /**
         * Instance of MDA stereotype {@code @HealthData} associated to the HealthData class, when it exists.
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
            // Collects misses instead of failing on the first, so one exception names every
            // unresolved reference.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "8462d78b-a16e-47a2-b340-bd69eafa98bc", "HealthData");
            // Overwritten on every call. If the lookup fails it becomes null, and canInstantiate
            // then returns false for all objects.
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
            // Raised only once all three fields have been assigned, so resolved types remain set.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
