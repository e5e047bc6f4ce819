/*
 * Wraps a UML InterfaceRealization and reads or writes three values on it: the JavaAnnotation
 * note, the JavaBind tag values and the JavaFullName flag. MdaTypes.init looks up the note type
 * and tag types in a session and keeps them in static fields that every accessor uses, so init
 * must succeed first. instantiate and safeInstantiate accept any InterfaceRealization without
 * testing for a stereotype. Equality and hashing depend only on the wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization;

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
 * Proxy over an InterfaceRealization.
 */
public class JavaStandardInterfaceRealization extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * These names repeat the last argument of each MRef built in init.
     */
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";
    public static final String JAVABIND_TAGTYPE = "JavaBind";
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";

    /**
     * The static reflection table of the JavaStandardInterfaceRealization proxy.
     */
    public static final class MdaTypes {

        /**
         * These fields are shared by every proxy of this class and are set on each init call, to
         * null when a lookup misses.
         */
        public static NoteType JAVAANNOTATION_NOTETYPE_ELT;
        public static TagType JAVABIND_TAGTYPE_ELT;
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;

        /**
         * init collects every reference it cannot find and then throws once, so a single
         * MdaProxyException names them all.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.NoteType", "2ee3b555-c5aa-508f-a131-12dcf7c6773b", "JavaAnnotation");
            JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAANNOTATION_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "903cc1b9-6ddd-588b-a20e-2951685bbb15", "JavaBind");
            JAVABIND_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVABIND_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "d8919c12-009d-5204-bc73-2fd8c270e90f", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Only the element type is checked; a null argument fails instanceof and gives false.
        return elt instanceof org.modelio.metamodel.uml.statik.InterfaceRealization;
    }

    public static JavaStandardInterfaceRealization instantiate(final org.modelio.metamodel.uml.statik.InterfaceRealization obj) {
        // Returns null instead of throwing when the check fails.
        return canInstantiate(obj) ? new JavaStandardInterfaceRealization(obj) : null;
    }

    /**
     * A failed check here throws IllegalArgumentException rather than returning null.
     */
    public static JavaStandardInterfaceRealization safeInstantiate(final org.modelio.metamodel.uml.statik.InterfaceRealization obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardInterfaceRealization(obj);
        }
        throw new IllegalArgumentException("JavaStandardInterfaceRealization: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaStandardInterfaceRealization(final org.modelio.metamodel.uml.statik.InterfaceRealization elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.InterfaceRealization getElement() {
        return (org.modelio.metamodel.uml.statik.InterfaceRealization) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes exactly means a proxy of any other class over the same element is not
        // equal to this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardInterfaceRealization) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: for an element hash of 7 the result is 30, and a null element
        // gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaAnnotationNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    public void setJavaAnnotationNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
    }

    public List<String> getJavaBind() {
        return this.elt.getTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT);
    }

    public void setJavaBind(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT, values);
    }

    public boolean isJavaFullName() {
        // True whenever a JavaFullName tagged value is attached, whatever its values.
        return this.elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
    }

    public void setJavaFullName(final boolean value) {
        if (value) {
            // Creating the tag only when it is absent keeps a single JavaFullName tag on repeated
            // true calls.
            if (!this.elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaFullName(final Boolean value) {
        // Null takes the false branch, which removes the tag.
        setJavaFullName(value != null && value);
    }
}
