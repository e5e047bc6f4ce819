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
 * MDA Proxy for [p]ConnectionData
 */
public class ConnectionData extends PersonalData implements IMdaProxy {

    /**
     * Stereotype name
     */
    public final static String STEREOTYPE_NAME = "ConnectionData";

    /**
     * Tells whether the given element can be handled by this API.
     *
     * @param elt the element to check
     * @return <code>true</code> if the element can be handled by this API
     */
    public static boolean canInstantiate(MObject elt) {
        // False for every element while STEREOTYPE_ELT is still null, that is, before init or
        // after init failed to find it. A null element fails the instanceof test.
        return (elt instanceof BusinessObject) && (ConnectionData.MdaTypes.STEREOTYPE_ELT != null && ((BusinessObject) elt).isStereotyped(ConnectionData.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create an initialize a new instance of ConnectionData from scratch.
     *
     * @param session an opened session.
     * @return a valid instance.
     */
    public static ConnectionData create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        // Relies on MdaTypes.init having run. The stereotype must be attached before instantiate,
        // or canInstantiate rejects the new element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return ConnectionData.instantiate((BusinessObject) e);
    }

    /**
     * Instantiate the given element as MDA Proxy.
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element, or <code>null</code> if the MDA Proxy can not handle the object type or stereotype.
     */
    public static ConnectionData instantiate(BusinessObject obj) {
        // Gives null on a wrong type or stereotype; safeInstantiate throws instead.
        return  ConnectionData.canInstantiate(obj) ? new ConnectionData(obj) : null;
    }

    /**
     * Instantiate the given element as MDA Proxy with check
     *
     * @param obj an element to be instantiated in the MDA Proxy model.
     * @return a valid instance for the given element if success
     * @throws IllegalArgumentException if the element can not be instantiated in the MDA Proxy api model
     */
    public static ConnectionData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
        if (ConnectionData.canInstantiate(obj))
            return new ConnectionData(obj);
        else
            throw new IllegalArgumentException("ConnectionData: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match: a proxy of another type, or of a subclass, is unequal
        // even when it wraps the same element.
        if (getClass() != obj.getClass())
            return false;
        ConnectionData other = (ConnectionData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public BusinessObject getElement() {
        // The cast holds because the constructor takes only a BusinessObject.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, matching equals. With a null element the result is 23; an
        // element hash of 7 gives 30.
        int hash = 23;
        hash = hash + (elt == null ? 0 : elt.hashCode());
        return hash;
    }

    /**
     * Internal constructor
     * @param elt an element supporting the extension
     */
    protected ConnectionData(BusinessObject elt) {
   		// Unchecked; callers go through instantiate or safeInstantiate, which verify type and
   		// stereotype first.
   		super(elt);
	}

    /**
     * MDA Types (Stereotypes and TagTypes) accessible from anywhere in the module using the proxy.
     *
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all MDA Types. Must be executed at load time.
         *
         * @throws MdaProxyException if MDA Proxy has partially failed to initialize.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Missing references are collected rather than thrown one by one, so a single
            // exception names all of them. Types found before the throw remain set.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "8b92e314-3d2f-42e5-9fb6-cb59bf155268", "ConnectionData");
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
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }

        }
    }
}
