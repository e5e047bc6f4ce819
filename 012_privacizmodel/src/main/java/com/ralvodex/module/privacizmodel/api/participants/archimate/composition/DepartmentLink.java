package com.ralvodex.module.privacizmodel.api.participants.archimate.composition;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.structural.Composition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Represents a "DepartmentLink" element.
 * 
 */
public class DepartmentLink implements IMdaProxy {
    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DepartmentLink";

    /**
     * Check if the given obj can be instantiated as a "DepartmentLink".
     * 
     * @param obj an object, <i>null</i> accepted.
     * @return <i>true</i> if the object can be instantiated as a "DepartmentLink", <i>false</i> if not.
     */
    public static boolean canInstantiate(MObject obj) {
        // A null obj fails instanceof. A null STEREOTYPE_ELT, before or after a failed init, makes
        // every element fail, and it is checked before isStereotyped.
        return (obj instanceof Composition && MdaTypes.STEREOTYPE_ELT!=null && ((Composition) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a new "DepartmentLink".
     * 
     * @param session the modeling session
     * @return the new "DepartmentLink"
     */
    public static DepartmentLink create(IModelingSession session) {
        // Requires a successful MdaTypes.init. The stereotype is attached before instantiate
        // because instantiate checks for it.
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Composition");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Composition) e);
    }

    /**
     * Instantiate a "DepartmentLink" or return <i>null</i>.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "DepartmentLink" or <i>null</i>.
     */
    public static DepartmentLink instantiate(Composition obj) {
        // Gives null rather than throwing for a wrong type, a missing stereotype or a null obj.
        return canInstantiate(obj) ? new DepartmentLink(obj) : null;
    }

    /**
     * Instantiate a "DepartmentLink" or throws IllegalArgumentException.
     * 
     * @param obj the element to instantiate, <i>null</i> accepted.
     * @return the instantiated "DepartmentLink".
     * @throws IllegalArgumentException if the element can't be instantiated.
     */
    public static DepartmentLink safeInstantiate(Composition obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new DepartmentLink(obj);
        throw new IllegalArgumentException("DepartmentLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match keeps a subclass proxy over the same Composition from being equal
        // to this one.
        if (getClass() != obj.getClass())
            return false;
        DepartmentLink other = (DepartmentLink) obj;
        // Equality rests only on the wrapped element, as hashCode does.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element: "DepartmentLink".
     * 
     * @return "DepartmentLink"
     */
    @Override
    public Composition getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // A null element gives 23; an element hash of 40 gives 63.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }

    /**
     * Protected, so that outside code goes through instantiate or safeInstantiate, which reject
     * nulls and wrong stereotypes.
     */
    protected DepartmentLink(Composition elt) {
        this.elt = elt;
    }

    /**
     * Final and set once in the constructor, so equals and hashCode stay stable for the proxy's
     * lifetime.
     */
    protected final Composition elt;

    /**
     * Cache class for MDA types.
     */
    public static final class MdaTypes {
        /**
         * Represents the "Infrastructure.Stereotype"->"DepartmentLink" metaclass.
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
            // Every lookup runs before any failure is reported, so one exception lists all missing
            // references.
            List<MRef> missingRefs = new ArrayList<>();

            // Initializes a reference to the "DepartmentLink" metaclass
            MRef mRef = new MRef("Infrastructure.Stereotype", "75778c86-a6f8-4e89-84bc-0e6b37f6512b", "DepartmentLink");
            // The field is assigned even when the lookup fails. Null here makes canInstantiate
            // reject every element.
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
            // The exception is thrown only after all fields have been assigned.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
