/*
 * Wraps any UML GeneralClass and exposes the Java note types and tags shared by the stereotyped
 * proxies that subclass it. MdaTypes.init resolves six note types and four tag types into static
 * fields that every accessor here reads, so init must succeed before the accessors are used.
 * Subclasses hide this MdaTypes with their own nested table, so each table needs its own init.
 * canInstantiate checks no stereotype and accepts any GeneralClass. Notes hold free text, and
 * string tags hold one value or a list. Boolean tags are on when a tagged value of their type is
 * present.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a GeneralClass.
 */
public class JavaStandardGeneralClass extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * Names of the note and tag types; each one matches the name in its MRef in init.
     */
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";
    public static final String JAVABOTTOM_NOTETYPE = "JavaBottom";
    public static final String JAVACOMMENT_NOTETYPE = "JavaComment";
    public static final String JAVAHEADER_NOTETYPE = "JavaHeader";
    public static final String JAVAMEMBERS_NOTETYPE = "JavaMembers";
    public static final String JAVATOP_NOTETYPE = "JavaTop";
    public static final String JAVANAME_TAGTYPE = "JavaName";
    public static final String JAVAIMPORT_TAGTYPE = "JavaImport";
    public static final String JAVAEXTERN_TAGTYPE = "JavaExtern";
    public static final String JAVASTATIC_TAGTYPE = "JavaStatic";

    /**
     * The static reflection table of the JavaStandardGeneralClass proxy.
     */
    public static final class MdaTypes {

        /**
         * Static and shared by every instance, including subclass proxies calling the inherited
         * accessors. Each field stays null until init assigns it.
         */
        public static NoteType JAVAANNOTATION_NOTETYPE_ELT;
        public static NoteType JAVABOTTOM_NOTETYPE_ELT;
        public static NoteType JAVACOMMENT_NOTETYPE_ELT;
        public static NoteType JAVAHEADER_NOTETYPE_ELT;
        public static NoteType JAVAMEMBERS_NOTETYPE_ELT;
        public static NoteType JAVATOP_NOTETYPE_ELT;
        public static TagType JAVANAME_TAGTYPE_ELT;
        public static TagType JAVAIMPORT_TAGTYPE_ELT;
        public static TagType JAVAEXTERN_TAGTYPE_ELT;
        public static TagType JAVASTATIC_TAGTYPE_ELT;

        /**
         * Looks up all ten elements before deciding, so a session that lacks several of them
         * reports all of them in one MdaProxyException. No stereotype is resolved here.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.NoteType", "2c6c0114-5cfe-5af8-9737-0e6db7282e25", "JavaAnnotation");
            JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAANNOTATION_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "b0383be6-ad64-55bf-b215-4357a88b8443", "JavaBottom");
            JAVABOTTOM_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVABOTTOM_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "f101f1ad-b848-55d0-b117-6d6888590b2f", "JavaComment");
            JAVACOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVACOMMENT_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "7c8d44a6-649a-5f02-8c20-707cb8db3909", "JavaHeader");
            JAVAHEADER_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAHEADER_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "ae2ead78-f189-5f72-af4e-18ea18d77bc6", "JavaMembers");
            JAVAMEMBERS_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAMEMBERS_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "dda0220e-7c0b-56bf-a6f5-afd1f486bd6f", "JavaTop");
            JAVATOP_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVATOP_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "d4d1eb49-d676-5acc-927e-269935e8dd77", "JavaName");
            JAVANAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "a7bd40bd-c9a6-52b8-bb53-62306baddee0", "JavaImport");
            JAVAIMPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAIMPORT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "256c11d4-fc52-5322-b8dd-21c8e234fcaf", "JavaExtern");
            JAVAEXTERN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAEXTERN_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "5605d776-fb3b-5bc3-ac83-5bfb2253e833", "JavaStatic");
            JAVASTATIC_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASTATIC_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Only the metaclass is tested, so any GeneralClass, stereotyped or not, is accepted. Each
        // subclass declares its own static canInstantiate, which hides this one.
        return elt instanceof org.modelio.metamodel.uml.statik.GeneralClass;
    }

    public static JavaStandardGeneralClass instantiate(final org.modelio.metamodel.uml.statik.GeneralClass obj) {
        // Null when obj is not a GeneralClass; the null argument is one such case.
        return canInstantiate(obj) ? new JavaStandardGeneralClass(obj) : null;
    }

    public static JavaStandardGeneralClass safeInstantiate(final org.modelio.metamodel.uml.statik.GeneralClass obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardGeneralClass(obj);
        }
        // Reached only when obj is not a GeneralClass, for example null, because instanceof is
        // false for null.
        throw new IllegalArgumentException("JavaStandardGeneralClass: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaStandardGeneralClass(final org.modelio.metamodel.uml.statik.GeneralClass elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.GeneralClass getElement() {
        // The constructor only accepts a GeneralClass, so this cast matches the wrapped element.
        return (org.modelio.metamodel.uml.statik.GeneralClass) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() equality keeps a plain JavaStandardGeneralClass from equalling a subclass
        // proxy over the same element, which keeps the relation symmetric across the hierarchy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardGeneralClass) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Depends on the wrapped element only, matching equals: an element hash of 100 gives 123,
        // and a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaAnnotationNote() {
        // Reads the text of the JavaAnnotation note through getNoteContent. The note getters below
        // follow the same pattern, each with its own note type.
        return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    public void setJavaAnnotationNote(final String value) {
        // Passes the text straight to putNoteContent. Unlike the string tag setters, a null here
        // is handed on rather than turned into a removal.
        this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
    }

    public String getJavaBottomNote() {
        return this.elt.getNoteContent(MdaTypes.JAVABOTTOM_NOTETYPE_ELT);
    }

    public void setJavaBottomNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVABOTTOM_NOTETYPE_ELT, value);
    }

    public String getJavaCommentNote() {
        return this.elt.getNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT);
    }

    public void setJavaCommentNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT, value);
    }

    public String getJavaHeaderNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAHEADER_NOTETYPE_ELT);
    }

    public void setJavaHeaderNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAHEADER_NOTETYPE_ELT, value);
    }

    public String getJavaMembersNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAMEMBERS_NOTETYPE_ELT);
    }

    public void setJavaMembersNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAMEMBERS_NOTETYPE_ELT, value);
    }

    public String getJavaTopNote() {
        return this.elt.getNoteContent(MdaTypes.JAVATOP_NOTETYPE_ELT);
    }

    public void setJavaTopNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVATOP_NOTETYPE_ELT, value);
    }

    public String getJavaName() {
        // Reads the single value of the JavaName tag; computeJavaName builds on this.
        return this.elt.getTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT);
    }

    /**
     * Set the JavaName tag; a null value removes it.
     */
    public void setJavaName(final String value) {
        // A null value removes every JavaName tag. An empty string is stored, but computeJavaName
        // treats it like no name.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVANAME_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT, value);
        }
    }

    public List<String> getJavaImport() {
        // JavaImport is multi-valued, so all of its values come back as a list.
        return this.elt.getTagValues(MdaTypes.JAVAIMPORT_TAGTYPE_ELT);
    }

    public void setJavaImport(final List<String> values) {
        // Passes the whole list to putTagValues in one call, in place of the current JavaImport
        // values.
        this.elt.putTagValues(MdaTypes.JAVAIMPORT_TAGTYPE_ELT, values);
    }

    public boolean isJavaExtern() {
        // The flag is the presence of a JavaExtern tagged value; no text is read.
        return this.elt.isTagged(MdaTypes.JAVAEXTERN_TAGTYPE_ELT);
    }

    public void setJavaExtern(final boolean value) {
        if (value) {
            // Checking first means setting true twice leaves one tagged value. Clearing removes
            // every JavaExtern tag.
            if (!this.elt.isTagged(MdaTypes.JAVAEXTERN_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAEXTERN_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAEXTERN_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaExtern(final Boolean value) {
        // With null mapped to false, setJavaExtern(null) removes the tag.
        setJavaExtern(value != null && value);
    }

    public boolean isJavaStatic() {
        // Like JavaExtern, the flag is the presence of the tag type.
        return this.elt.isTagged(MdaTypes.JAVASTATIC_TAGTYPE_ELT);
    }

    public void setJavaStatic(final boolean value) {
        if (value) {
            // The same guard applies, so repeated true calls do not add duplicate JavaStatic
            // tagged values.
            if (!this.elt.isTagged(MdaTypes.JAVASTATIC_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVASTATIC_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVASTATIC_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaStatic(final Boolean value) {
        // Null counts as false here, so it clears the JavaStatic tag.
        setJavaStatic(value != null && value);
    }

    /**
     * The JavaName tag when set, else the element's name.
     */
    public String computeJavaName() {
        final String javaName = getJavaName();
        // An empty JavaName counts as unset. For example, "Foo" gives "Foo", while null or ""
        // falls back to getName() on the element.
        return javaName != null && !javaName.isEmpty() ? javaName : this.elt.getName();
    }
}
