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
 * Represents a "Processor" element.
 * 
 */
public class Processor extends OrganizationUnit implements IMdaProxy {
    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Processor";

    /**
     * Check if the given obj can be instantiated as a "Processor".
     * 
     * @param obj an object, <i>null</i> accepted.
     * @return <i>true</i> if the object can be instantiated as a "Processor", <i>false</i> if not.
     */
    public static boolean canInstantiate(MObject obj) {
        // This tests the Processor stereotype, not the parent's. An element that lacks it is
        // rejected even if the parent class would accept it.
        return (obj instanceof BusinessActor && MdaTypes.STEREOTYPE_ELT!=null && ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a new "Processor".
     * 
     * @param session the modeling session
     * @return the new "Processor"
     */
    public static Processor create(IModelingSession session) {
        // Requires a successful MdaTypes.init. The stereotype is added before instantiate because
        // instantiate checks for it.
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessActor");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessActor) e);
    }

    /**
     * Instantiate a "Processor" or return <i>null</i>.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "Processor" or <i>null</i>.
     */
    public static Processor instantiate(BusinessActor obj) {
        // Gives null for a wrong type, a missing stereotype or a null obj. Callers must check the
        // result.
        return canInstantiate(obj) ? new Processor(obj) : null;
    }

    /**
     * Instantiate a "Processor" or throws IllegalArgumentException.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "Processor".
     * @throws IllegalArgumentException if the element can't be instantiated.
     */
    public static Processor safeInstantiate(BusinessActor obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new Processor(obj);
        throw new IllegalArgumentException("Processor: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match means a parent-class proxy over the same BusinessActor is never
        // equal to a Processor.
        if (getClass() != obj.getClass())
            return false;
        Processor other = (Processor) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element: "Processor".
     * 
     * @return "Processor"
     */
    @Override
    public BusinessActor getElement() {
        // The inherited getElement already returns BusinessActor, so no cast is needed.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element gives 23; an element hash of 7 gives 30. This agrees with equals, which
        // compares only the element.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }

    /**
     * Protected, so that outside code uses the checking factories.
     */
    protected Processor(BusinessActor elt) {
        super(elt);
    }

    /**
     * Cache class for MDA types.
     */
    public static final class MdaTypes {
        /**
         * Represents the "Infrastructure.Stereotype"->"Processor" metaclass.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Represents the "Infrastructure.Stereotype"->"MDAAssocDep" metaclass.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Represents the "Infrastructure.Stereotype"->"MDAAssocDep":"MDAAssocDepRole" tag type.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Init the cache from mda.
         * @param session the modeling session
         * @throws MdaProxyException (runtime) if an element is missing
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // All lookups run before any failure is reported, so one exception lists every missing
            // reference.
            List<MRef> missingRefs = new ArrayList<>();

            // Initializes a reference to the "Processor" metaclass
            MRef mRef = new MRef("Infrastructure.Stereotype", "f77348b7-733c-4fae-ab09-4d587350db05", "Processor");
            // The field is set to null when the lookup fails, and canInstantiate then rejects
            // every element.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "MDAAssocDep" metaclass
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            // Initializes a reference to the "MDAAssocDepRole" tag type
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
