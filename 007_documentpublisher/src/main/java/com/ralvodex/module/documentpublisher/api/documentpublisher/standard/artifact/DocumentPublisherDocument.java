/*
 * Wraps an Artifact that carries the DocumentPublisher.Document stereotype, and holds in MdaTypes
 * the profile elements that document settings are read from. MdaTypes.init resolves each element
 * in a modeling session by metaclass, identifier and name into static fields. instantiate and
 * canInstantiate test against STEREOTYPE_ELT, so init must have succeeded before proxies are made.
 * Proxies come from instantiate, which returns null for anything else, and two proxies are equal
 * when they are of the same class over the same element.
 */
package com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * DocumentPublisher.Document stereotype proxy on a Artifact.
 */
public class DocumentPublisherDocument implements IMdaProxy {
    /**
     * Qualified name, the same text init passes for the stereotype lookup.
     */
    public static final String STEREOTYPE_NAME = "DocumentPublisher.Document";

    protected final Artifact elt;

    /**
     * Protected, so code outside the package and subclasses gets proxies through instantiate,
     * which checks the stereotype first.
     */
    protected DocumentPublisherDocument(Artifact elt) {
        this.elt = elt;
    }

    /**
     * @return a proxy on the element, or null when it is not a Artifact stereotyped DocumentPublisher.Document.
     */
    public static DocumentPublisherDocument instantiate(Artifact obj) {
        // A null argument fails the instanceof test and yields null.
        return canInstantiate(obj) ? new DocumentPublisherDocument(obj) : null;
    }

    public static boolean canInstantiate(MObject elt) {
        // Takes any MObject so callers can test before casting; the stereotype check relies on
        // STEREOTYPE_ELT having been set by MdaTypes.init.
        return elt instanceof Artifact && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    @Override
    public Artifact getElement() {
        return this.elt;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass instead of instanceof: a subclass proxy never equals a base proxy on the same
        // artifact.
        return obj != null && getClass() == obj.getClass() && Objects.equals(this.elt, ((DocumentPublisherDocument) obj).elt);
    }

    @Override
    public int hashCode() {
        // Equal proxies share an element and so get the same hash; no element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * The profile elements of the proxy, found in the session by {@link #init(IModelingSession)}.
     */
    public static final class MdaTypes {
        /** DocumentPublisher.Document stereotype. */
        public static Stereotype STEREOTYPE_ELT = null;

        /** DocumentPublisher.name tagtype. */
        public static TagType DOCUMENTPUBLISHER_NAME_TAGTYPE_ELT = null;
        /** DocumentPublisher.targetDir tagtype. */
        public static TagType DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT = null;
        /** DocumentPublisher.targetFile tagtype. */
        public static TagType DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT = null;
        /** DocumentPublisher.template tagtype. */
        public static TagType DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT = null;
        /** DocumentPublisher.stylesheet tagtype. */
        public static TagType DOCUMENTPUBLISHER_STYLESHEET_TAGTYPE_ELT = null;
        /** DocumentPublisher.language tagtype. */
        public static TagType DOCUMENTPUBLISHER_LANGUAGE_TAGTYPE_ELT = null;
        /** DocumentPublisher.content tagtype. */
        public static TagType DOCUMENTPUBLISHER_CONTENT_TAGTYPE_ELT = null;
        /** DocumentPublisher.groupMode tagtype. */
        public static TagType DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT = null;
        /** DocumentPublisher.generateDiagram tagtype. */
        public static TagType DOCUMENTPUBLISHER_GENERATEDIAGRAM_TAGTYPE_ELT = null;
        /** DocumentPublisher.revisionMode tagtype. */
        public static TagType DOCUMENTPUBLISHER_REVISIONMODE_TAGTYPE_ELT = null;
        /** DocumentPublisher.properties notetype. */
        public static NoteType DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT = null;
        /** DocumentPublisher.revisionHistory notetype. */
        public static NoteType DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT = null;

        /**
         * Finds every element; the exception names those that are missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Shared by all the lookups below and checked only once they are done.
            List<MRef> missingRefs = new ArrayList<>();
            // Each lookup runs even after an earlier one fails: a missing element leaves its field
            // null, as casting null is allowed, and the other fields are still set.
            STEREOTYPE_ELT = (Stereotype) find(session, "Infrastructure.Stereotype", "f4c6175c-fa4a-52de-b34d-6105852be6fa", "DocumentPublisher.Document", missingRefs);
            DOCUMENTPUBLISHER_NAME_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "52697973-b766-5325-a720-e5589c91873e", "DocumentPublisher.name", missingRefs);
            DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "f43e227c-62f6-5997-aa26-b0a42c79c6f7", "DocumentPublisher.targetDir", missingRefs);
            DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "019333ae-87f0-56f1-825a-9ce1dc7d6733", "DocumentPublisher.targetFile", missingRefs);
            DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "18e476a7-700c-559e-8fb1-aa8120dec16a", "DocumentPublisher.template", missingRefs);
            DOCUMENTPUBLISHER_STYLESHEET_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "dd90022c-8310-576f-bc5b-10d080198cda", "DocumentPublisher.stylesheet", missingRefs);
            DOCUMENTPUBLISHER_LANGUAGE_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "84245f96-a351-525c-bb00-82677ece8f87", "DocumentPublisher.language", missingRefs);
            DOCUMENTPUBLISHER_CONTENT_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "1c8378dc-13d5-5b91-a27a-8c7bb656d49d", "DocumentPublisher.content", missingRefs);
            DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "37e5725d-9a1d-5813-b7d7-54fd886e66b2", "DocumentPublisher.groupMode", missingRefs);
            DOCUMENTPUBLISHER_GENERATEDIAGRAM_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "c2905a45-a737-5c31-a8a0-123fa60e5d09", "DocumentPublisher.generateDiagram", missingRefs);
            DOCUMENTPUBLISHER_REVISIONMODE_TAGTYPE_ELT = (TagType) find(session, "Infrastructure.TagType", "277ab4a6-d7cd-5a3a-b1b5-fe92971d91ec", "DocumentPublisher.revisionMode", missingRefs);
            DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT = (NoteType) find(session, "Infrastructure.NoteType", "bb455726-7839-5df1-bbf6-53b2a4e54434", "DocumentPublisher.properties", missingRefs);
            DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT = (NoteType) find(session, "Infrastructure.NoteType", "b12ec3a1-61f5-521e-ac04-986b57059cbd", "DocumentPublisher.revisionHistory", missingRefs);
            // Thrown only after every field is assigned, so the elements that were found stay in
            // their fields even when init fails.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

        private static MObject find(IModelingSession session, String metaclass, String uuid, String name, List<MRef> missingRefs) {
            // The reference carries metaclass, identifier and name; only the result of findByRef
            // decides whether it counts as missing.
            MRef ref = new MRef(metaclass, uuid, name);
            MObject ret = session.findByRef(ref);
            // A null result is recorded, and null is still returned to the caller.
            if (ret == null) {
                missingRefs.add(ref);
            }
            return ret;
        }
    }
}
