/*
 * Abstract proxy over a BusinessActor whose equality and hash follow the wrapped actor, plus a
 * nested holder that looks up its own stereotype, a dependency stereotype and that stereotype's
 * role tag type in a session. init has to succeed before STEREOTYPE_ELT is non-null.
 */
package com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on BusinessActor with stereotype Agent.
 */
public abstract class Agent extends Participant implements IMdaProxy {
    /**
     * Stereotype name for type BusinessActor.
     */
    public static final String STEREOTYPE_NAME = "Agent";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing runtime classes keeps an InternalAgent proxy unequal to a proxy of another
        // concrete Agent subclass wrapping the same actor.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Agent other = (Agent) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public BusinessActor getElement() {
        // No cast is needed here, since the inherited getElement already returns a BusinessActor.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element gives 23; otherwise the result is 23 plus the element's own hash.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt the element to represent
     */
    protected Agent(BusinessActor elt) {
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
            // Collects each reference the session cannot resolve, so a single failed init reports
            // all of them.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "c3ed2239-1fee-59a8-bd4e-710af0bc30ca", "Agent");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // The MDAAssocDep stereotype and its role tag type are looked up with the same
            // identifiers as in the other proxies here.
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
                // Raised only after all three lookups; fields that were found keep their new
                // values, and the missing ones are left null.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
