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
 * Proxy on BusinessActor with stereotype Organization.
 */
public class Organization extends Participant implements IMdaProxy {
    /**
     * Stereotype name for type BusinessActor.
     */
    public static final String STEREOTYPE_NAME = "Organization";

    /**
     * @param obj the element to test
     * @return true if the element can be instantiated with this proxy
     */
    public static boolean canInstantiate(MObject obj) {
        return (obj instanceof BusinessActor) && (MdaTypes.STEREOTYPE_ELT != null) && ((BusinessActor) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a proxy on the created element.
     */
    public static Organization create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessActor");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessActor) e);
    }

    /**
     * @param obj element to instantiate.
     * @return the proxy, or null if obj is not of the proper type.
     */
    public static Organization instantiate(BusinessActor obj) {
        return canInstantiate(obj) ? new Organization(obj) : null;
    }

    /**
     * @param obj element to instantiate.
     * @return the proxy
     * @throws IllegalArgumentException if obj is not of the proper type
     */
    public static Organization safeInstantiate(BusinessActor obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new Organization(obj);
        }
        throw new IllegalArgumentException("Organization: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Organization other = (Organization) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public BusinessActor getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt the element to represent
     */
    protected Organization(BusinessActor elt) {
        super(elt);
    }

    /**
     * MDA types, filled by init.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session.
         * @param session the modeling session
         * @throws MdaProxyException when at least one MDA type cannot be found
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "86aa791b-1ce1-509b-acc8-78065d075600", "Organization");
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
