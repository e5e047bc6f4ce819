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

 * Stereotype Department
 */
public class Department extends OrganizationUnit implements IMdaProxy {
    /**
     * This constant stores the Stereotype name which can be put on the supported metaclass.
     */
    public static final String STEREOTYPE_NAME = "Department";

    /**
     * <p>
     * This method checks, whether the given element is suitable for instantiation as a Department.
     * </p>
     * 
     * 
     * @param obj the model element for which the instantiation shall be checked
     * @return <code>true</code> if the model element can be instantiated as a Department, otherwise <code>false</code>
     */
    public static boolean canInstantiate(MObject obj) {
        // The order of the checks matters. The instanceof check guards the cast, and the null
        // check keeps this false until MdaTypes.init succeeds. MdaTypes here is this class's own
        // nested class, so only the Department stereotype is tested.
        return (obj instanceof BusinessActor) && 
               (MdaTypes.STEREOTYPE_ELT != null) && 
               ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * <p>
     * This method creates a new model element which is an instance of Department.
     * </p>
     * 
     * @param session The modeling session in which the element is created
     * @return new instance of Department
     */
    public static Department create(IModelingSession session) {
        // Creates a plain BusinessActor in the session model. The cast to ModelElement gives
        // access to its extension list.
        ModelElement newElement = (ModelElement) ((session.getModel()).createElement("Archimate.BusinessActor"));
        // Must come before instantiate, which accepts only elements already carrying the
        // stereotype.
        newElement.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // If this returns null, the created element still remains in the model.
        return instantiate((BusinessActor) newElement);
    }

    /**
     * <p>
     * Tries to instantiate the business element as a Department.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new Department proxy on the business element if it could be instantiated as a Department, otherwise <code>null</code>.
     */
    public static Department instantiate(BusinessActor element) {
        // Gives null for a null element or a missing stereotype. Callers must check for null.
        return canInstantiate(element) ? new Department(element) : null;
    }

    /**
     * <p>
     * Tries to instantiate the business element as a Department, and throws an {@link IllegalArgumentException} if the element could not be instantiated as a Department.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new Department proxy on the business element if it could be instantiated as a Department.
     * @throws IllegalArgumentException if the given element can not be instantiated as a Department.
     */
    public static Department safeInstantiate(BusinessActor element) throws IllegalArgumentException {
        if (canInstantiate(element)) {
            return new Department(element);
        } else {
            // A null element appears as "null" in the message.
            throw new IllegalArgumentException("Department: Cannot instantiate "+element+": wrong element type or stereotype");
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
        // Exact class comparison means a Department never equals a proxy of another class on the
        // same element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Department other = (Department) obj;
        // Equality depends only on the wrapped element.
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
        // Uses only elt, matching equals. A null elt gives 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt The element to be represented
     */
    protected Department(BusinessActor elt) {
        // Protected, so callers use instantiate or safeInstantiate, which verify the stereotype
        // first.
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
         * Stays null until init locates the Department stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session and stores them in the static fields.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            
            // Gathers every failed lookup so that the exception names them all at once.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "b4f41646-45fe-4fa3-88fb-d68ecd76b073", "Department");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            // The field keeps whatever the lookup returned, null included.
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
            
            // Thrown only after all lookups, so references already found keep their values.
            if (! missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }
    }

}
