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

 * Stereotype ExternalPerson
 */
public class ExternalPerson extends DataSubject implements IMdaProxy {
    /**
     * This constant stores the Stereotype name which can be put on the supported metaclass.
     */
    public static final String STEREOTYPE_NAME = "ExternalPerson";

    /**
     * <p>
     * This method checks, whether the given element is suitable for instantiation as a ExternalPerson.
     * </p>
     * 
     * 
     * @param obj the model element for which the instantiation shall be checked
     * @return <code>true</code> if the model element can be instantiated as a ExternalPerson, otherwise <code>false</code>
     */
    public static boolean canInstantiate(MObject obj) {
        // The instanceof check guards the cast and rejects null. MdaTypes here is ExternalPerson's
        // own nested class, which hides DataSubject.MdaTypes. Only the ExternalPerson stereotype
        // is tested, and the result is false until this class's init has run.
        return (obj instanceof BusinessActor) && 
               (MdaTypes.STEREOTYPE_ELT != null) && 
               ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * <p>
     * This method creates a new model element which is an instance of ExternalPerson.
     * </p>
     * 
     * @param session The modeling session in which the element is created
     * @return new instance of ExternalPerson
     */
    public static ExternalPerson create(IModelingSession session) {
        // Creates a BusinessActor by metaclass name. The cast to ModelElement exposes its
        // extension list.
        ModelElement newElement = (ModelElement) ((session.getModel()).createElement("Archimate.BusinessActor"));
        // This must precede instantiate, because canInstantiate requires the stereotype.
        newElement.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The inherited getKind and setKind use DataSubject.MdaTypes, so that class's init must
        // also have run.
        return instantiate((BusinessActor) newElement);
    }

    /**
     * <p>
     * Tries to instantiate the business element as a ExternalPerson.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new ExternalPerson proxy on the business element if it could be instantiated as a ExternalPerson, otherwise <code>null</code>.
     */
    public static ExternalPerson instantiate(BusinessActor element) {
        // Returns null rather than throwing, including for a null element.
        return canInstantiate(element) ? new ExternalPerson(element) : null;
    }

    /**
     * <p>
     * Tries to instantiate the business element as a ExternalPerson, and throws an {@link IllegalArgumentException} if the element could not be instantiated as a ExternalPerson.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new ExternalPerson proxy on the business element if it could be instantiated as a ExternalPerson.
     * @throws IllegalArgumentException if the given element can not be instantiated as a ExternalPerson.
     */
    public static ExternalPerson safeInstantiate(BusinessActor element) throws IllegalArgumentException {
        if (canInstantiate(element)) {
            return new ExternalPerson(element);
        } else {
            // For a null element the message reads "null".
            throw new IllegalArgumentException("ExternalPerson: Cannot instantiate "+element+": wrong element type or stereotype");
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
        // Exact class comparison makes this unequal to any other DataSubject subclass on the same
        // element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ExternalPerson other = (ExternalPerson) obj;
        // Equality rests only on the wrapped element.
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
        // Based only on elt, as equals is. A null elt gives 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt The element to be represented
     */
    protected ExternalPerson(BusinessActor elt) {
        // Protected, so other callers go through the checking factory methods.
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
         * Null until init finds the ExternalPerson stereotype. This is separate from
         * DataSubject.MdaTypes.STEREOTYPE_ELT.
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session and stores them in the static fields.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            
            // Collects every missing reference so that one exception reports them all.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "44313fd8-25ab-44d7-ac7b-cf22c6bd2a29", "ExternalPerson");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            // The field holds the lookup result even when it is null.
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
            
            // Thrown only after all lookups, so references already found stay assigned.
            if (! missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }
    }

}
