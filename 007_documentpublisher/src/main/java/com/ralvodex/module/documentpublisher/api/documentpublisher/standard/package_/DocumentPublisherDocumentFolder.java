/*
 * Wraps a Package stereotyped DocumentPublisher.DocumentFolder in the same way as the document
 * proxy: instantiate returns a proxy only when canInstantiate accepts the element. That check
 * needs MdaTypes.init to have found the stereotype in the session first; this MdaTypes holds just
 * that one stereotype.
 */
package com.ralvodex.module.documentpublisher.api.documentpublisher.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * DocumentPublisher.DocumentFolder stereotype proxy on a Package.
 */
public class DocumentPublisherDocumentFolder implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "DocumentPublisher.DocumentFolder";

    protected final Package elt;

    protected DocumentPublisherDocumentFolder(Package elt) {
        this.elt = elt;
    }

    /**
     * @return a proxy on the element, or null when it is not a Package stereotyped DocumentPublisher.DocumentFolder.
     */
    public static DocumentPublisherDocumentFolder instantiate(Package obj) {
        return canInstantiate(obj) ? new DocumentPublisherDocumentFolder(obj) : null;
    }

    public static boolean canInstantiate(MObject elt) {
        // A null or non-Package element gives false before the stereotype is looked at.
        return elt instanceof Package && ((Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    @Override
    public Package getElement() {
        return this.elt;
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class match plus the same package; hashCode below agrees with it, giving 23 when
        // there is no element.
        return obj != null && getClass() == obj.getClass() && Objects.equals(this.elt, ((DocumentPublisherDocumentFolder) obj).elt);
    }

    @Override
    public int hashCode() {
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * The profile elements of the proxy, found in the session by {@link #init(IModelingSession)}.
     */
    public static final class MdaTypes {
        /** DocumentPublisher.DocumentFolder stereotype. */
        public static Stereotype STEREOTYPE_ELT = null;


        /**
         * Finds every element; the exception names those that are missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            // When the lookup fails the field is set to null and the reference is collected, so
            // the exception below names it.
            STEREOTYPE_ELT = (Stereotype) find(session, "Infrastructure.Stereotype", "5fa21d91-d367-5f6b-8cd5-ecda5047b6e4", "DocumentPublisher.DocumentFolder", missingRefs);
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

        private static MObject find(IModelingSession session, String metaclass, String uuid, String name, List<MRef> missingRefs) {
            MRef ref = new MRef(metaclass, uuid, name);
            MObject ret = session.findByRef(ref);
            if (ret == null) {
                missingRefs.add(ref);
            }
            return ret;
        }
    }
}
