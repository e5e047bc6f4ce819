/*
 * Wraps a UML AssociationEnd and exposes two list-valued Java tags and two boolean flags. Each
 * flag counts as true when a tag of its type is present. Unlike the other wrappers, it holds the
 * element in its own final field instead of a base class. The tag types come from MdaTypes.init,
 * which must resolve them from a session before any accessor is used. A flag setter finds the
 * session from the element itself, so the wrapper keeps no session reference.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.associationend;

import com.garvato.modelio.api.module.mda.IMdaProxy;

import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardAssociationEnd implements IMdaProxy {
    /**
     * Set once by the constructor; instantiate never passes null, because canInstantiate rejects
     * it.
     */
    protected final org.modelio.metamodel.uml.statik.AssociationEnd elt;

    public static final String JAVAFILTERACCESSOR_TAGTYPE = "JavaFilterAccessor";

    public static final String JAVAGENERATEACCESSOR_TAGTYPE = "JavaGenerateAccessor";

    /**
     * Accessors won't be generated at all
     */
    public static final String JAVANOACCESSOR_TAGTYPE = "JavaNoAccessor";

    public static final String JAVAPUBLIC_TAGTYPE = "JavaPublic";

    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // Any AssociationEnd is accepted; no stereotype is required.
        return (elt instanceof org.modelio.metamodel.uml.statik.AssociationEnd);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final JavaStandardAssociationEnd other = (JavaStandardAssociationEnd) obj;
        // Wrappers of the same AssociationEnd are equal only when their runtime classes match
        // exactly.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.AssociationEnd getElement() {
        return this.elt;
    }

    public List<String> getJavaFilterAccessor() {
        // Returns every value of the JavaFilterAccessor tag as a list of strings.
        return this.elt.getTagValues(MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT);
    }

    public void setJavaFilterAccessor(final List<String> values) {
        // Stores the whole list as the values of the JavaFilterAccessor tag.
        this.elt.putTagValues(MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT, values);
    }

    public List<String> getJavaGenerateAccessor() {
        return this.elt.getTagValues(MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT);
    }

    public void setJavaGenerateAccessor(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT, values);
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, consistent with equals.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean isJavaNoAccessor() {
        // The flag is the presence of the tag alone; no value is read.
        return this.elt.isTagged(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
    }

    public void setJavaNoAccessor(final boolean value) {
        if (value) {
            // The session is looked up from the element, so a tag can be added wherever the
            // wrapper was built.
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            // No isJavaNoAccessor check comes first; the tagged value is created on every call
            // with true.
            session.getModel().createTaggedValue(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT, this.elt);
        } else {
            // Clearing the flag removes the element's tags of this type.
            this.elt.removeTags(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
        }
    }

    public boolean isJavaPublic() {
        return this.elt.isTagged(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT);
    }

    public void setJavaPublic(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            // Adds the JavaPublic tag without values through the element's own session model.
            session.getModel().createTaggedValue(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT, this.elt);
        } else {
            this.elt.removeTags(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT);
        }
    }

    public static JavaStandardAssociationEnd instantiate(org.modelio.metamodel.uml.statik.AssociationEnd obj) {
        // A null or non-AssociationEnd argument gives null instead of a wrapper.
        return canInstantiate(obj) ? new JavaStandardAssociationEnd(obj) : null;
    }

    protected JavaStandardAssociationEnd(final org.modelio.metamodel.uml.statik.AssociationEnd elt) {
        this.elt = elt;
    }

    /**
     * Model elements looked up in the modeling session by reference.
     */
    public static final class MdaTypes {
        /**
         * The accessors pass this field and the three after it; each is null until init resolves
         * it.
         */
        public static org.modelio.metamodel.uml.infrastructure.TagType JAVAFILTERACCESSOR_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType JAVAGENERATEACCESSOR_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType JAVANOACCESSOR_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType JAVAPUBLIC_TAGTYPE_ELT;

        /**
         * Looked up in init only so that its absence is reported along with the tag types.
         */
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves all referenced elements; fails listing every one that is missing.
         */
        public static void init(final org.modelio.api.modelio.model.IModelingSession session) throws com.garvato.modelio.api.module.mda.MdaProxyException {
            // Every lookup assigns its field even when it returns null, and each miss adds its
            // MRef to this list.
            List<MRef> missingRefs = new java.util.ArrayList<>();
            MRef mRef = new MRef ("Infrastructure.TagType","003800a8-0000-018a-0000-000000000000","JavaFilterAccessor");
            MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","003800a8-0000-0189-0000-000000000000","JavaGenerateAccessor");
            MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","003800a8-0000-018b-0000-000000000000","JavaNoAccessor");
            MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","007c081c-0000-272c-0000-000000000000","JavaPublic");
            MdaTypes.JAVAPUBLIC_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVAPUBLIC_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAdssocDep");
            MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            // Raised after all six lookups, so the exception lists every missing element at once.
            if (!missingRefs.isEmpty()) {
                throw new com.garvato.modelio.api.module.mda.MdaProxyException(com.garvato.modelio.api.module.mda.MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }

        }

    }

}
