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
public class LocationData extends PersonalData implements IMdaProxy {

    /**
     * The MDA stereotype name.
     */
    public static final String STEREOTYPE_NAME = "LocationData";

    /**
     * Indicates if it is possible to obtain a business instance from this mObject. <br>
     * Returns <code>true</code> if <code>mObject</code> is a BusinessObject with the stereotype "LocationData"
     * @param mObject the object to test.
     * @return true if it is possible to obtain a LocationData instance.
     */
    public static boolean canInstantiate(MObject mObject) {
        // While STEREOTYPE_ELT is unresolved (before or after a failed MdaTypes.init) this is
        // false for every object. A null mObject also fails the instanceof test.
        return mObject instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null
                && ((BusinessObject) mObject).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates and return a mda LocationData instance.
     * @param session the current modeling session.
     * @return a new instance with the "LocationData" stereotype.
     */
    public static LocationData create(final IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // The stereotype goes on first because instantiate repeats the canInstantiate check and
        // returns null without it.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }

    /**
     * Instantiates an object as LocationData.
     * @param elt the element to instantiate.
     * @return a LocationData instance or null if it can't be instantiated to a LocationData.
     */
    public static LocationData instantiate(BusinessObject elt) {
        // Yields null for a null element or a BusinessObject missing the LocationData stereotype.
        return canInstantiate(elt) ? new LocationData(elt) : null;
    }

    /**
     * Instantiates an object as a LocationData.
     * @param elt the element to instantiate.
     * @return a LocationData instance.
     * @throws IllegalArgumentException if it can't be instantiated to a LocationData.
     */
    public static LocationData safeInstantiate(BusinessObject elt) throws IllegalArgumentException {
        // The check instantiate uses, with an exception in place of a null result.
        if (canInstantiate(elt)) {
            return new LocationData(elt);
        } else {
            throw new IllegalArgumentException("LocationData: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a LocationData and another PersonalData proxy over one
        // element compare unequal.
        if (getClass() != obj.getClass())
            return false;
        LocationData other = (LocationData) obj;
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
        // Based only on the wrapped element, matching equals. A null element gives 23.
        return 23 + ((this.elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Constructor.
     * @param elt the Business Object
     */
    protected LocationData(BusinessObject elt) {
        super(elt);
    }

    /**
     * This class contains instances of MDA types used by the LocationData class.
     */
    public static final class MdaTypes {

        /**
         * Instance of MDA stereotype {@code @LocationData} associated to the LocationData class, when it exists.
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
            // Misses are gathered rather than thrown at once, so a single exception lists every
            // missing reference.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "4fbe9e06-ab3e-48ed-a28e-3e8b4d989755", "LocationData");
            // Assigned anew on each call. A failed lookup sets null, and canInstantiate then
            // returns false for everything.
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
            // Thrown after all three fields are assigned, so whatever was found stays set.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
