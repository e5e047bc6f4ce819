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

 * Stereotype ExternalAgent
 */
public class ExternalAgent extends Agent implements IMdaProxy {
    /**
     * This constant stores the Stereotype name which can be put on the supported metaclass.
     */
    public static final String STEREOTYPE_NAME = "ExternalAgent";

    /**
     * <p>
     * This method checks, whether the given element is suitable for instantiation as a ExternalAgent.
     * </p>
     * 
     * 
     * @param obj the model element for which the instantiation shall be checked
     * @return <code>true</code> if the model element can be instantiated as a ExternalAgent, otherwise <code>false</code>
     */
    public static boolean canInstantiate(MObject obj) {
        // The instanceof check comes first, so the cast below never fails and a null object gives
        // false. The check always fails until MdaTypes.init has set STEREOTYPE_ELT. MdaTypes here
        // is ExternalAgent's own nested class.
        return (obj instanceof BusinessActor) && 
               (MdaTypes.STEREOTYPE_ELT != null) && 
               ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * <p>
     * This method creates a new model element which is an instance of ExternalAgent.
     * </p>
     * 
     * @param session The modeling session in which the element is created
     * @return new instance of ExternalAgent
     */
    public static ExternalAgent create(IModelingSession session) {
        // The element is created in the session model by metaclass name and cast to ModelElement
        // for its extension list.
        ModelElement newElement = (ModelElement) ((session.getModel()).createElement("Archimate.BusinessActor"));
        // Adding the stereotype first is what lets the following instantiate call succeed.
        newElement.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // A null result leaves the newly created element in the model.
        return instantiate((BusinessActor) newElement);
    }

    /**
     * <p>
     * Tries to instantiate the business element as a ExternalAgent.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new ExternalAgent proxy on the business element if it could be instantiated as a ExternalAgent, otherwise <code>null</code>.
     */
    public static ExternalAgent instantiate(BusinessActor element) {
        // Returns null both for a null element and for one without the stereotype.
        return canInstantiate(element) ? new ExternalAgent(element) : null;
    }

    /**
     * <p>
     * Tries to instantiate the business element as a ExternalAgent, and throws an {@link IllegalArgumentException} if the element could not be instantiated as a ExternalAgent.
     * </p>
     * 
     * 
     * @param element The business element that should be instantiated.
     * @return A new ExternalAgent proxy on the business element if it could be instantiated as a ExternalAgent.
     * @throws IllegalArgumentException if the given element can not be instantiated as a ExternalAgent.
     */
    public static ExternalAgent safeInstantiate(BusinessActor element) throws IllegalArgumentException {
        if (canInstantiate(element)) {
            return new ExternalAgent(element);
        } else {
            // The message embeds the element's string form, or "null" for a null element.
            throw new IllegalArgumentException("ExternalAgent: Cannot instantiate "+element+": wrong element type or stereotype");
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
        // Because exact classes are compared, proxies of different classes wrapping one element
        // are unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ExternalAgent other = (ExternalAgent) obj;
        // Equal exactly when the wrapped elements are equal.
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
        // Depends only on elt, in line with equals. A null elt yields 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt The element to be represented
     */
    protected ExternalAgent(BusinessActor elt) {
        // Protected, so other callers go through instantiate or safeInstantiate, which test the
        // stereotype.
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
         * Null until init has found the ExternalAgent stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session and stores them in the static fields.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            
            // Every lookup is attempted, and the failures collected here are reported together.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "d14b015f-ebd3-4514-946e-d8f887c72017", "ExternalAgent");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            // Assigned even when the lookup returns null.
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
            
            // Raised only after every lookup, so references already found remain stored.
            if (! missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }
    }

}
