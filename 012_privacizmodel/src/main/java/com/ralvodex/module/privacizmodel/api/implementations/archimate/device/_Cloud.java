package com.ralvodex.module.privacizmodel.api.implementations.archimate.device;

import com.ralvodex.module.privacizmodel.api.implementations.archimate.node._Node;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Device;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an ArchiMate Device stereotyped Cloud. Its base type is a Node proxy, but it only
 * wraps elements that pass canInstantiate.
 */
public class _Cloud extends  _Node  implements IMdaProxy {
/**
 *  Name of the stereotype.
 */
    public static final String STEREOTYPE_NAME = "Cloud";

    /**
     * MDA elements used by this proxy.
     */
    public static final class MdaTypes {
        /**
         * Stereotype retrieved by the module.
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * Resolved only so that init reports it when the model lacks it.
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
            // All three lookups run before any throw, so one MdaProxyException names every missing
            // reference. A failed lookup leaves its field null.
            List<MRef> missingRefs = new ArrayList<>();
            
            // Look for stereotypes.
            MRef mRef = new MRef("Infrastructure.Stereotype", "090b2857-2190-43fc-8733-1bc5c9e5fc0b", "Cloud");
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
    public static _Cloud safeInstantiate(final Device elt) throws IllegalArgumentException {
        if (_Cloud.canInstantiate(elt)) {
            return new _Cloud(elt);
        }
        // A null element is rejected here too, because instanceof is false for null.
        throw new IllegalArgumentException("_Cloud: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

/**
 * Tests whether the passed element can be instantiated as a _Cloud
 * @param elt a model element
 * @return true if the element can be instantiated.
 */
    public static boolean canInstantiate(final MObject elt) {
        // False for null, for non-Device objects, and for any element while the Cloud stereotype
        // is unresolved. This also protects isStereotyped from a null argument.
        return ((elt instanceof Device) && (_Cloud.MdaTypes.STEREOTYPE_ELT != null) && ((Device) elt).isStereotyped(_Cloud.MdaTypes.STEREOTYPE_ELT));
    }

/**
 * Build a proxy from a ModelElement recovered by a selectFor... operation.
 * @param elt a model element
 * @return the proxy or null if the conversion cannot be done.
 */
    public static _Cloud instantiate(final Device elt) {
        if (_Cloud.canInstantiate(elt)) {
            return new _Cloud(elt);
        }
        return null;
    }

/**
 * Build a new _Cloud.
 * @param session the current modeling session
 * @return a new _Cloud
 */
    public static _Cloud create(final IModelingSession session) {
        ModelElement elt = (ModelElement) session.getModel().createElement("Archimate.Device");
        // Attached before instantiate, because that call re-checks the stereotype and returns null
        // without it.
        elt.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return _Cloud.instantiate((Device) elt);
    }

/**
 * Default constructor
 * @param elt base Device element
 */
    protected _Cloud(final Device elt) {
        super(elt);
    }

    @Override
    public Device getElement() {
        return (Device) super.getElement();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a _Server or a subclass wrapping the same
        // Device is never equal to this proxy.
        if (getClass() != obj.getClass())
            return false;
        _Cloud other = (_Cloud) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // Null element gives 23; otherwise 23 + elt.hashCode(), with int overflow wrapping.
        result = prime * result + ((elt == null) ? 0 : elt.hashCode());
        return result;
    }

}
