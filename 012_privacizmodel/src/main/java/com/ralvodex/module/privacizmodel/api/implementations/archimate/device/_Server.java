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
 * Proxy over an ArchiMate Device stereotyped Server. A Device with both Cloud and Server
 * stereotypes passes both classes' canInstantiate.
 */
public class _Server extends  _Node  implements IMdaProxy {
/**
 *  Name of the stereotype.
 */
    public static final String STEREOTYPE_NAME = "Server";

    /**
     * MDA elements used by this proxy.
     */
    public static final class MdaTypes {
        /**
         * Stereotype retrieved by the module.
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * Resolved only so that init fails when the model lacks it.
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
            // No early exit: each missing stereotype or tag type is added, then one exception
            // carries the whole list. Earlier successful lookups stay assigned.
            List<MRef> missingRefs = new ArrayList<>();
            
            // Look for stereotypes.
            MRef mRef = new MRef("Infrastructure.Stereotype", "07519aa4-4f7c-4d0f-b28f-7ea63f72db92", "Server");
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
    public static _Server safeInstantiate(final Device elt) throws IllegalArgumentException {
        if (_Server.canInstantiate(elt)) {
            return new _Server(elt);
        }
        // Reached for null elements as well as wrong types or stereotypes.
        throw new IllegalArgumentException("_Server: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

/**
 * Tests whether the passed element can be instantiated as a _Server
 * @param elt a model element
 * @return true if the element can be instantiated.
 */
    public static boolean canInstantiate(final MObject elt) {
        // STEREOTYPE_ELT is null until a successful lookup in init, and while it is null every
        // element is refused. A null element is refused by instanceof.
        return ((elt instanceof Device) && (_Server.MdaTypes.STEREOTYPE_ELT != null) && ((Device) elt).isStereotyped(_Server.MdaTypes.STEREOTYPE_ELT));
    }

/**
 * Build a proxy from a ModelElement recovered by a selectFor... operation.
 * @param elt a model element
 * @return the proxy or null if the conversion cannot be done.
 */
    public static _Server instantiate(final Device elt) {
        if (_Server.canInstantiate(elt)) {
            return new _Server(elt);
        }
        return null;
    }

/**
 * Build a new _Server.
 * @param session the current modeling session
 * @return a new _Server
 */
    public static _Server create(final IModelingSession session) {
        ModelElement elt = (ModelElement) session.getModel().createElement("Archimate.Device");
        // Must precede instantiate, whose canInstantiate check requires this stereotype. Without
        // it the new element would be returned as null.
        elt.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return _Server.instantiate((Device) elt);
    }

/**
 * Default constructor
 * @param elt base Device element
 */
    protected _Server(final Device elt) {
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
        // Exact class match, so proxies of other Device types on the same element compare unequal.
        if (getClass() != obj.getClass())
            return false;
        _Server other = (_Server) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // With a null element the hash is 23; otherwise 23 + elt.hashCode(), wrapping on overflow.
        result = prime * result + ((elt == null) ? 0 : elt.hashCode());
        return result;
    }

}
