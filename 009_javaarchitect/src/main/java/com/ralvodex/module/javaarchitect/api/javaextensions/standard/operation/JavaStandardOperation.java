/*
 * Wraps any UML Operation and exposes its Java generation settings: two note types hold text, and
 * four tag types act as boolean flags. MdaTypes.init resolves all six types from the modeling
 * session into static fields that every instance reads, so it must run before any accessor is
 * used. Note accessors read and write note content directly. A flag is true when the operation
 * carries a tag of that type, and setting it adds or removes that tag. JavaSetter and
 * StandardMethod extend this class, adding a stereotype check and inheriting these accessors.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.feature.JavaStandardFeature;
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
 * Proxy over an Operation.
 */
public class JavaStandardOperation extends JavaStandardFeature implements IMdaProxy {

    /**
     * Names of the note and tag types read by this proxy; the resolved model elements for the same
     * names are held in MdaTypes.
     */
    public static final String JAVACODE_NOTETYPE = "JavaCode";
    public static final String JAVARETURNED_NOTETYPE = "JavaReturned";
    public static final String JAVASYNCHRONIZED_TAGTYPE = "JavaSynchronized";
    public static final String JAVANATIVE_TAGTYPE = "JavaNative";
    public static final String JAVASTRICT_TAGTYPE = "JavaStrict";
    public static final String JAVADEFAULT_TAGTYPE = "JavaDefault";

    /**
     * The static reflection table of the JavaStandardOperation proxy.
     */
    public static final class MdaTypes {

        /**
         * Filled by init and shared by all instances; each stays null until init finds its type.
         */
        public static NoteType JAVACODE_NOTETYPE_ELT;
        public static NoteType JAVARETURNED_NOTETYPE_ELT;
        public static TagType JAVASYNCHRONIZED_TAGTYPE_ELT;
        public static TagType JAVANATIVE_TAGTYPE_ELT;
        public static TagType JAVASTRICT_TAGTYPE_ELT;
        public static TagType JAVADEFAULT_TAGTYPE_ELT;

        /**
         * A lookup that finds nothing adds its reference to missingRefs and the loop goes on, so
         * one MdaProxyException reports all absent types together. Fields whose types were found
         * keep their values even when the exception is thrown.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.NoteType", "b58bf5db-bb06-5706-9fc2-ca289d726828", "JavaCode");
            JAVACODE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVACODE_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "3e002059-3f7b-5797-8e23-7671fc3e8491", "JavaReturned");
            JAVARETURNED_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVARETURNED_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "f2c57f74-ee28-5fdb-9820-4c59f68e4ab7", "JavaSynchronized");
            JAVASYNCHRONIZED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASYNCHRONIZED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "07daa6b8-473e-563e-bf53-8227758dcccc", "JavaNative");
            JAVANATIVE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANATIVE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "9084285d-e55c-570c-9fa7-a9dce10d6abb", "JavaStrict");
            JAVASTRICT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASTRICT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "e38759e9-b023-5cf5-9cbf-f9128a0ca322", "JavaDefault");
            JAVADEFAULT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVADEFAULT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Any Operation qualifies because this base proxy requires no stereotype; a null element
        // fails the instanceof test.
        return elt instanceof org.modelio.metamodel.uml.statik.Operation;
    }

    public static JavaStandardOperation instantiate(final org.modelio.metamodel.uml.statik.Operation obj) {
        // Returns null rather than throwing when the check fails; callers that want an exception
        // use safeInstantiate.
        return canInstantiate(obj) ? new JavaStandardOperation(obj) : null;
    }

    public static JavaStandardOperation safeInstantiate(final org.modelio.metamodel.uml.statik.Operation obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardOperation(obj);
        }
        throw new IllegalArgumentException("JavaStandardOperation: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so outside code goes through the checking factories, while subclasses can pass
     * their element up.
     */
    protected JavaStandardOperation(final org.modelio.metamodel.uml.statik.Operation elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Operation getElement() {
        return (org.modelio.metamodel.uml.statik.Operation) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing runtime classes keeps a subclass proxy unequal to a base proxy wrapping the
        // same Operation, which keeps equals symmetric across the hierarchy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardOperation) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, so equal proxies hash alike; a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * The code body text lives in the content of a note of the JavaCode type on the operation, not
     * in a tag.
     */
    public String getJavaCodeNote() {
        return this.elt.getNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT);
    }

    public void setJavaCodeNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT, value);
    }

    public String getJavaReturnedNote() {
        return this.elt.getNoteContent(MdaTypes.JAVARETURNED_NOTETYPE_ELT);
    }

    /**
     * Writes the returned text as JavaReturned note content, the counterpart of
     * getJavaReturnedNote.
     */
    public void setJavaReturnedNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVARETURNED_NOTETYPE_ELT, value);
    }

    /**
     * Presence alone counts: any tagged value of this type makes the flag true, whatever it holds.
     */
    public boolean isJavaSynchronized() {
        return this.elt.isTagged(MdaTypes.JAVASYNCHRONIZED_TAGTYPE_ELT);
    }

    /**
     * True creates a tagged value only when none of this type exists yet, so calling it twice with
     * true still leaves one tag; false removes every tag of the type.
     */
    public void setJavaSynchronized(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVASYNCHRONIZED_TAGTYPE_ELT)) {
                // The session is found from the element itself, so the setter needs no session
                // argument.
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVASYNCHRONIZED_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVASYNCHRONIZED_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaSynchronized(final Boolean value) {
        setJavaSynchronized(value != null && value);
    }

    public boolean isJavaNative() {
        return this.elt.isTagged(MdaTypes.JAVANATIVE_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern as setJavaSynchronized, applied to the JavaNative
     * tag.
     */
    public void setJavaNative(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVANATIVE_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVANATIVE_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVANATIVE_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaNative(final Boolean value) {
        setJavaNative(value != null && value);
    }

    public boolean isJavaStrict() {
        return this.elt.isTagged(MdaTypes.JAVASTRICT_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern, applied to the JavaStrict tag.
     */
    public void setJavaStrict(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVASTRICT_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVASTRICT_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVASTRICT_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaStrict(final Boolean value) {
        setJavaStrict(value != null && value);
    }

    public boolean isJavaDefault() {
        return this.elt.isTagged(MdaTypes.JAVADEFAULT_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern, applied to the JavaDefault tag.
     */
    public void setJavaDefault(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVADEFAULT_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVADEFAULT_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVADEFAULT_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaDefault(final Boolean value) {
        setJavaDefault(value != null && value);
    }
}
