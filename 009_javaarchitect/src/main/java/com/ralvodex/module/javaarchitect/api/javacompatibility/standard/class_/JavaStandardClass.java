/*
 * Wraps a UML class so that its Java-generation settings can be read and written through typed
 * methods. Flags and short values are stored as tagged values, while longer text such as code,
 * imports and documentation is stored as notes. The nested MdaTypes holder looks up the tag and
 * note types from a modeling session into static fields shared by every wrapper. Those fields stay
 * null until MdaTypes.init has run, so init has to come before any accessor. Equality and hashing
 * depend only on the wrapped class.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardClass implements IMdaProxy {
    /**
     * Plain tag and note type names. Each one matches the name part of the reference looked up in
     * MdaTypes.init, for example "JavaBean".
     */
    public static final String JAVABEAN_TAGTYPE = "JavaBean";

    public static final String JAVABEANRESOURCE_TAGTYPE = "JavaBeanResource";

    public static final String JAVAFILENAME_TAGTYPE = "JavaFileName";

    public static final String JAVANOACCESSOR_TAGTYPE = "JavaNoAccessor";

    public static final String JAVANOIMPORT_TAGTYPE = "JavaNoImport";

    public static final String JAVANONPUBLIC_TAGTYPE = "JavaNonPublic";

    public static final String JAVACODE_NOTETYPE = "JavaCode";

    public static final String JAVAIMPORT_NOTETYPE = "JavaImport";

    public static final String JAVADOC_NOTETYPE = "Javadoc";

    /**
     * Class here is the imported UML metaclass, not java.lang.Class. Within this file, getClass()
     * still returns the Java runtime type. Only the constructor assigns this field.
     */
    protected final Class elt;

    public static boolean canInstantiate(final MObject elt) {
        // false for any other model object and for null, since instanceof is false for null.
        return elt instanceof Class;
    }

    public static JavaStandardClass instantiate(final Class obj) {
        // obj is already typed as the UML Class, so only a null argument makes this return null.
        return canInstantiate(obj) ? new JavaStandardClass(obj) : null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // An exact runtime-type match, so a subclass wrapper is never equal to a base wrapper of
        // the same class element.
        if (this.getClass() != obj.getClass())
            return false;
        
        final JavaStandardClass other = (JavaStandardClass) obj;
        // Equality rests entirely on the wrapped element, and two wrappers of null are equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Class getElement() {
        return this.elt;
    }

    public String getJavaBeanResource() {
        // Returns the single string value of this tag. The tag type comes straight from MdaTypes
        // and is null before init runs.
        return this.elt.getTagValue(MdaTypes.JAVABEANRESOURCE_TAGTYPE_ELT);
    }

    public String getJavaCodeNote() {
        // Note accessors read the content of a note of the given type rather than a tag value; the
        // Javadoc and import notes below work the same way.
        return this.elt.getNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT);
    }

    public String getJavaFileName() {
        return this.elt.getTagValue(MdaTypes.JAVAFILENAME_TAGTYPE_ELT);
    }

    public String getJavaImportNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAIMPORT_NOTETYPE_ELT);
    }

    public String getJavadocNote() {
        return this.elt.getNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing only the element: 23 for a null element, otherwise 23 plus the
        // element's hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean isJavaBean() {
        // true when a tag of this type is present on the class, whatever its values.
        return this.elt.isTagged(MdaTypes.JAVABEAN_TAGTYPE_ELT);
    }

    public boolean isJavaNoAccessor() {
        return this.elt.isTagged(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
    }

    public boolean isJavaNoImport() {
        return this.elt.isTagged(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT);
    }

    public boolean isJavaNonPublic() {
        return this.elt.isTagged(MdaTypes.JAVANONPUBLIC_TAGTYPE_ELT);
    }

    /**
     * On true, finds the class's modeling session through the registry and creates the tag there;
     * on false, removes tags of that type, which needs no session. The other boolean setters
     * repeat this pattern.
     */
    public void setJavaBean(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVABEAN_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVABEAN_TAGTYPE_ELT);
    }

    public void setJavaBeanResource(final String value) {
        // Puts the single string value of the tag, using the same MdaTypes field as the getter.
        this.elt.putTagValue(MdaTypes.JAVABEANRESOURCE_TAGTYPE_ELT, value);
    }

    public void setJavaCodeNote(final String value) {
        // Writes the note content for this note type; the getter reads the same note back.
        this.elt.putNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT, value);
    }

    public void setJavaFileName(final String value) {
        this.elt.putTagValue(MdaTypes.JAVAFILENAME_TAGTYPE_ELT, value);
    }

    public void setJavaImportNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAIMPORT_NOTETYPE_ELT, value);
    }

    public void setJavaNoAccessor(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVANOACCESSOR_TAGTYPE_ELT);
    }

    public void setJavaNoImport(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT);
    }

    public void setJavaNonPublic(final boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            session.getModel().createTaggedValue(MdaTypes.JAVANONPUBLIC_TAGTYPE_ELT, this.elt);
        } else
            this.elt.removeTags(MdaTypes.JAVANONPUBLIC_TAGTYPE_ELT);
    }

    public void setJavadocNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }

    /**
     * Protected, so callers use instantiate, which returns null for a null argument, and
     * subclasses can still wrap a class.
     */
    protected JavaStandardClass(final Class elt) {
        this.elt = elt;
    }

    /**
     * Holds resolved tag and note types in public, mutable static fields shared by every wrapper;
     * init assigns them.
     */
    public static final class MdaTypes {
        public static TagType JAVABEAN_TAGTYPE_ELT;

        public static TagType JAVABEANRESOURCE_TAGTYPE_ELT;

        public static TagType JAVANOACCESSOR_TAGTYPE_ELT;

        public static TagType JAVANOIMPORT_TAGTYPE_ELT;

        public static TagType JAVANONPUBLIC_TAGTYPE_ELT;

        public static TagType JAVAFILENAME_TAGTYPE_ELT;

        public static NoteType JAVACODE_NOTETYPE_ELT;

        public static NoteType JAVAIMPORT_NOTETYPE_ELT;

        public static NoteType JAVADOC_NOTETYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Each lookup casts the found object to the type that its metaclass names. If nothing is
         * found, the reference is added to a list and the run goes on, so a single exception
         * reports every missing element. Fields found earlier keep their values even when the
         * exception is thrown.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef = new MRef("Infrastructure.TagType", "00380098-0000-0545-0000-000000000000", "JavaBean");
            JAVABEAN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVABEAN_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "00380098-0000-0567-0000-000000000000", "JavaBeanResource");
            JAVABEANRESOURCE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVABEANRESOURCE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            // A separate field with its own reference, independent of the attribute wrapper's
            // field of the same name; each holder's init fills only its own fields.
            mRef = new MRef("Infrastructure.TagType", "00380080-0000-09c5-0000-000000000000", "JavaNoAccessor");
            JAVANOACCESSOR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVANOACCESSOR_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "0124035c-0000-0163-0000-000000000000", "JavaNoImport");
            JAVANOIMPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVANOIMPORT_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "00380080-0000-1527-0000-000000000000", "JavaNonPublic");
            JAVANONPUBLIC_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVANONPUBLIC_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "eb8c1900-0019-f738-0000-000000000000", "JavaFileName");
            JAVAFILENAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            
            if (JAVAFILENAME_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            // Note types are looked up the same way as tag types but cast to NoteType, since their
            // references name the NoteType metaclass.
            mRef = new MRef("Infrastructure.NoteType", "00380080-0000-060b-0000-000000000000", "JavaCode");
            JAVACODE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            
            if (JAVACODE_NOTETYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.NoteType", "0124035c-0000-0170-0000-000000000000", "JavaImport");
            JAVAIMPORT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            
            if (JAVAIMPORT_NOTETYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.NoteType", "003800a8-0000-015d-0000-000000000000", "Javadoc");
            JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            
            if (JAVADOC_NOTETYPE_ELT == null)
                missingRefs.add(mRef);
            
            // This private stereotype and its role tag type are looked up like the others, so
            // their absence also makes init fail.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            // Raised only after all eleven lookups have run, carrying the full list of missing
            // references.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}
