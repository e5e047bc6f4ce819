/*
 * Wraps a UML attribute so that its Java-generation flags and values, stored as tagged values, can
 * be read and written through typed methods. The nested MdaTypes holder looks up the tag types
 * from a modeling session. Its static fields are shared by every wrapper and stay null until
 * MdaTypes.init has run, so init has to come before any getter or setter. Flag setters add or
 * remove a tag, value setters put a string or a list, and equality and hashing follow only the
 * wrapped attribute.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardAttribute implements IMdaProxy {
    /**
     * Plain tag type names. Each one matches the name part of the reference that MdaTypes.init
     * looks up, for example "JavaByte".
     */
    public static final String JAVABYTE_TAGTYPE = "JavaByte";

    public static final String JAVAECLIPSENLS_TAGTYPE = "JavaEclipseNLS";

    public static final String JAVAFILTERACCESSOR_TAGTYPE = "JavaFilterAccessor";

    public static final String JAVAGENERATEACCESSOR_TAGTYPE = "JavaGenerateAccessor";

    public static final String JAVALONG_TAGTYPE = "JavaLong";

    public static final String JAVANOACCESSOR_TAGTYPE = "JavaNoAccessor";

    public static final String JAVAPUBLIC_TAGTYPE = "JavaPublic";

    public static final String JAVASHORT_TAGTYPE = "JavaShort";

    /**
     * The wrapped attribute. Every accessor reads or changes tags on it directly, and only the
     * protected constructor assigns it.
     */
    protected final Attribute elt;

    /**
     * Accepts any model object. instanceof is false for null, so a null argument gives false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return elt instanceof Attribute;
    }

    public static JavaStandardAttribute instantiate(final Attribute obj) {
        // obj is already typed Attribute, so the check fails only when obj is null.
        // instantiate(null) returns null, and any other attribute gets a new wrapper.
        return canInstantiate(obj) ? new JavaStandardAttribute(obj) : null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // This uses an exact class match rather than instanceof, so a subclass wrapper never
        // equals a base wrapper of the same attribute, and equals stays symmetric.
        if (this.getClass() != obj.getClass())
            return false;
        
        final JavaStandardAttribute other = (JavaStandardAttribute) obj;
        // Two wrappers of the same attribute are equal. Objects.equals also makes two wrappers
        // around null equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Attribute getElement() {
        return this.elt;
    }

    /**
     * Reads the tag as a single string. It reads the MdaTypes field directly, so before init runs
     * the tag type passed here is null.
     */
    public String getJavaEclipseNLS() {
        return this.elt.getTagValue(MdaTypes.JAVAECLIPSENLS_TAGTYPE_ELT);
    }

    /**
     * Reads a multi-valued tag and returns its values as a list of strings.
     */
    public List<String> getJavaFilterAccessor() {
        return this.elt.getTagValues(MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT);
    }

    public List<String> getJavaGenerateAccessor() {
        return this.elt.getTagValues(MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, which matches equals. A null element gives 23;
        // otherwise the result is 23 plus the element's hash, so an element hash of 100 gives 123.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean isJavaByte() {
        // A presence flag: true when the attribute carries a tag of this type, whatever values
        // that tag holds.
        return this.elt.isTagged(MdaTypes.JAVABYTE_TAGTYPE_ELT);
    }

    public boolean isJavaLong() {
        return this.elt.isTagged(MdaTypes.JAVALONG_TAGTYPE_ELT);
    }

    public boolean isJavaNoAccessor() {
        return this.elt.isTagged(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
    }

    public boolean isJavaPublic() {
        return this.elt.isTagged(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT);
    }

    public boolean isJavaShort() {
        return this.elt.isTagged(MdaTypes.JAVASHORT_TAGTYPE_ELT);
    }

    /**
     * true asks the attribute's own modeling session, found through the registry, to create the
     * tag on it; false removes tags of that type. The session is looked up only on the true
     * branch, so clearing a flag needs no session. The other boolean setters below follow the same
     * pattern.
     */
    public void setJavaByte(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVABYTE_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVABYTE_TAGTYPE_ELT);
    }

    public void setJavaEclipseNLS(final String value) {
        // Writes the single value of this tag through putTagValue. The two accessor setters below
        // use the list form instead.
        this.elt.putTagValue(MdaTypes.JAVAECLIPSENLS_TAGTYPE_ELT, value);
    }

    public void setJavaFilterAccessor(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVAFILTERACCESSOR_TAGTYPE_ELT, values);
    }

    public void setJavaGenerateAccessor(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVAGENERATEACCESSOR_TAGTYPE_ELT, values);
    }

    public void setJavaLong(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVALONG_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVALONG_TAGTYPE_ELT);
    }

    public void setJavaNoAccessor(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
    }

    public void setJavaPublic(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVAPUBLIC_TAGTYPE_ELT);
    }

    public void setJavaShort(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVASHORT_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVASHORT_TAGTYPE_ELT);
    }

    /**
     * Protected, so outside callers go through instantiate, which returns null for a null
     * argument, while subclasses can still wrap an attribute.
     */
    protected JavaStandardAttribute(final Attribute elt) {
        this.elt = elt;
    }

    /**
     * Holds the resolved model elements as public, mutable static fields shared by every wrapper;
     * init fills them in.
     */
    public static final class MdaTypes {
        public static TagType JAVABYTE_TAGTYPE_ELT;

        public static TagType JAVAFILTERACCESSOR_TAGTYPE_ELT;

        public static TagType JAVAGENERATEACCESSOR_TAGTYPE_ELT;

        public static TagType JAVALONG_TAGTYPE_ELT;

        public static TagType JAVANOACCESSOR_TAGTYPE_ELT;

        public static TagType JAVAPUBLIC_TAGTYPE_ELT;

        public static TagType JAVASHORT_TAGTYPE_ELT;

        public static TagType JAVAECLIPSENLS_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up each element by a reference made of metaclass, identifier and name. A missing
         * element does not stop the run: its reference is collected and the next lookup goes
         * ahead, so one exception lists every missing reference. Elements found before the throw
         * stay assigned, and each missing one leaves its field null.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef = new MRef("Infrastructure.TagType", "003800a8-0000-016b-0000-000000000000", "JavaByte");
            JAVABYTE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVABYTE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0168-0000-000000000000", "JavaFilterAccessor");
            JAVAFILTERACCESSOR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVAFILTERACCESSOR_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0167-0000-000000000000", "JavaGenerateAccessor");
            JAVAGENERATEACCESSOR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVAGENERATEACCESSOR_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0169-0000-000000000000", "JavaLong");
            JAVALONG_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVALONG_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "003800a8-0000-016c-0000-000000000000", "JavaNoAccessor");
            JAVANOACCESSOR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVANOACCESSOR_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "007c081c-0000-2728-0000-000000000000", "JavaPublic");
            JAVAPUBLIC_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVAPUBLIC_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "003800a8-0000-016a-0000-000000000000", "JavaShort");
            JAVASHORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVASHORT_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "eb8c18e0-0002-b45a-0000-000000000000", "JavaEclipseNLS");
            JAVAECLIPSENLS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVAECLIPSENLS_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            // The stereotype and its role tag type are held privately and looked up like the rest,
            // so if either is absent, init fails too.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            // Thrown only after all ten lookups have run, and it carries the full list of missing
            // references.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}
