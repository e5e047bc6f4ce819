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
public class GeneticData extends PersonalData implements IMdaProxy {

    /**
     * The MDA stereotype name.
     */
    public static final String STEREOTYPE_NAME = "GeneticData";

    /**
     * Indicates if it is possible to obtain a business instance from this mObject. <br>
     * Returns <code>true</code> if <code>mObject</code> is a BusinessObject with the stereotype "GeneticData"
     * @param mObject the object to test.
     * @return true if it is possible to obtain a GeneticData instance.
     */
    public static boolean canInstantiate(MObject mObject) {
        // Until MdaTypes.init has resolved the stereotype, STEREOTYPE_ELT is null and this returns
        // false for every object. A null mObject also fails the instanceof test.
        return mObject instanceof BusinessObject && MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) mObject).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates and return a mda GeneticData instance.
     * @param session the current modeling session.
     * @return a new instance with the "GeneticData" stereotype.
     */
    public static GeneticData create(final IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // The stereotype has to be attached before instantiate runs, because instantiate applies
        // the same canInstantiate check and returns null without it.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }

    /**
     * Instantiates an object as GeneticData.
     * @param elt the element to instantiate.
     * @return a GeneticData instance or null if it can't be instantiated to a GeneticData.
     */
    public static GeneticData instantiate(BusinessObject elt) {
        // Returns null both for a null element and for a BusinessObject lacking the GeneticData
        // stereotype.
        return canInstantiate(elt) ? new GeneticData(elt) : null;
    }

    /**
     * Instantiates an object as a GeneticData.
     * @param elt the element to instantiate.
     * @return a GeneticData instance.
     * @throws IllegalArgumentException if it can't be instantiated to a GeneticData.
     */
    public static GeneticData safeInstantiate(BusinessObject elt) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises an exception instead of returning null.
        if (canInstantiate(elt)) {
            return new GeneticData(elt);
        } else {
            throw new IllegalArgumentException("GeneticData: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes are compared exactly, so a GeneticData and another PersonalData proxy wrapping
        // the same element are not equal.
        if (getClass() != obj.getClass())
            return false;
        GeneticData other = (GeneticData) obj;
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
        // Hashes only the wrapped element, in line with equals. A null element gives 23.
        return 23 + ((this.elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Constructor.
     * @param elt the Business Object
     */
    protected GeneticData(BusinessObject elt) {
        super(elt);
    }

    /**
     * This class contains instances of MDA types used by the GeneticData class.
     */
    public static final class MdaTypes {

        /**
         * Instance of MDA stereotype {@code @GeneticData} associated to the GeneticData class, when it exists.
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
            // Every lookup runs even after a miss, so the exception lists all missing references
            // at once.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "b85f6b0e-deed-4e41-951a-8e37c7d95530", "GeneticData");
            // Reassigned on each call. A failed lookup leaves null here, and canInstantiate then
            // rejects everything.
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
            // Thrown only after all three fields are assigned, so the ones that were found stay
            // set.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
