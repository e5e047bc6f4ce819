package com.ralvodex.module.privacizmodel.api.implementations.archimate.contract;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an ArchiMate Contract that carries the TransferContract stereotype. The constructor
 * is protected, so callers go through the static factories, and those check the stereotype first.
 */
public class TransferContract extends  _Contract  implements IMdaProxy {
/**
 *  Name of the stereotype.
 */
    public static final String STEREOTYPE_NAME = "TransferContract";

    /**
     * MDA elements used by this proxy.
     */
    public static final class MdaTypes {
        /**
         * Stereotype retrieved by the module.
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * Looked up only so that init fails when the association-dependency stereotype is absent
         * from the model.
         */
        private static Stereotype MDAASSOCDEP = null;

        private static TagType MDAASSOCDEP_ROLE = null;

        /**
         * 
         * MdaTypes initializer.
         * <p>
         * This method retrieves the MDA references from the given modeling session.
         * </p>
         * @param session the current modeling session
         * @throws MdaProxyException when one MDA reference is not found in the model.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup runs even after one fails, so a single exception lists all missing
            // references. Fields found before the throw keep their values, and the rest stay null.
            List<MRef> missingRefs = new ArrayList<>();
            
            // Look for stereotypes.
            MRef mRef = new MRef("Infrastructure.Stereotype", "0b1a6df8-382c-4ea9-a1b6-e2df18d6f1e6", "TransferContract");
            STEREOTYPE_ELT = (Stereotype ) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype ) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            
            // Look for tagTypes.
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType ) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            
            if (! missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

/**
 * Build a proxy with a ModelElement recovered by a selectFor... operation.
 * <p>
 * Will throw an IllegalArgumentException if the element cannot be instantiated into the user class
 * </p>
 * @param elt a model element
 * @return the proxy
 * @throws IllegalArgumentException when element is not instantiable.
 */
    public static TransferContract safeInstantiate(final Contract elt) throws IllegalArgumentException {
        if (TransferContract.canInstantiate(elt)) {
            return new TransferContract(elt);
        }
        // A null element also ends here, because canInstantiate rejects it.
        throw new IllegalArgumentException("TransferContract: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

/**
 * Tests whether the passed element can be instantiated as a TransferContract
 * @param elt a model element
 * @return true if the element can be instantiated.
 */
    public static boolean canInstantiate(final MObject elt) {
        // Returns false for a null element, for any non-Contract, and for every element while
        // STEREOTYPE_ELT is null, that is, before init or after its stereotype lookup failed.
        return ((elt instanceof Contract) && (TransferContract.MdaTypes.STEREOTYPE_ELT != null) && ((Contract) elt).isStereotyped(TransferContract.MdaTypes.STEREOTYPE_ELT));
    }

/**
 * Build a proxy from a ModelElement recovered by a selectFor... operation.
 * @param elt a model element
 * @return the proxy or null if the conversion cannot be done.
 */
    public static TransferContract instantiate(final Contract elt) {
        if (TransferContract.canInstantiate(elt)) {
            return new TransferContract(elt);
        }
        // Callers must handle null here; use safeInstantiate to get an exception instead.
        return null;
    }

/**
 * Build a new TransferContract.
 * @param session the current modeling session
 * @return a new TransferContract
 */
    public static TransferContract create(final IModelingSession session) {
        ModelElement elt = (ModelElement) session.getModel().createElement("Archimate.Contract");
        // The stereotype must be attached before instantiate runs. It checks the stereotype again
        // and would otherwise return null.
        elt.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return TransferContract.instantiate((Contract) elt);
    }

/**
 * Default constructor
 * @param elt base Contract element
 */
    protected TransferContract(final Contract elt) {
        super(elt);
    }

    @Override
    public Contract getElement() {
        return super.getElement();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so a subclass proxy on the same element is not equal to this
        // one, and equals stays symmetric.
        if (getClass() != obj.getClass())
            return false;
        TransferContract other = (TransferContract) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // A null element hashes to 23; otherwise the result is 23 + elt.hashCode(), wrapping on
        // int overflow.
        result = prime * result + ((elt == null) ? 0 : elt.hashCode());
        return result;
    }

}
