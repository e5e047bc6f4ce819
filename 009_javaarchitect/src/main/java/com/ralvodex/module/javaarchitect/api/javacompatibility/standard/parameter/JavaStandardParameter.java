/*
 * Wraps a UML parameter and resolves four tag types and the JavaDoc note type from the modeling
 * session into static fields of MdaTypes. init must run before use; only the note type is read by
 * this class's accessors, while the four tag types stay available through the public MdaTypes
 * fields. Instances come from instantiate or safeInstantiate, and equality and hashing depend only
 * on the wrapped parameter.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.parameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Parameter.
 */
public class JavaStandardParameter extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * Each name constant below matches the name passed to the corresponding MRef in MdaTypes.init.
     */
    public static final String JAVABYTE_TAGTYPE = "JavaByte";
    public static final String JAVALONG_TAGTYPE = "JavaLong";
    public static final String JAVASHORT_TAGTYPE = "JavaShort";
    public static final String JAVACOLLECTIONINTERFACE_TAGTYPE = "JavaCollectionInterface";
    public static final String JAVADOC_NOTETYPE = "JavaDoc";

    /**
     * The static reflection table of the JavaStandardParameter proxy.
     */
    public static final class MdaTypes {

        /**
         * Each field is set by init to the found element or to null, so all five are rewritten on
         * every init call.
         */
        public static TagType JAVABYTE_TAGTYPE_ELT;
        public static TagType JAVALONG_TAGTYPE_ELT;
        public static TagType JAVASHORT_TAGTYPE_ELT;
        public static TagType JAVACOLLECTIONINTERFACE_TAGTYPE_ELT;
        public static NoteType JAVADOC_NOTETYPE_ELT;

        /**
         * Runs five independent lookups and only then throws, so one call reports every missing
         * element together.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Each lookup reuses the mRef variable; the object is added to the missing list before
            // being replaced, so no reference is lost.
            mRef = new MRef("Infrastructure.TagType", "e4035f25-33c0-57cf-aa60-aa2f5424d17d", "JavaByte");
            JAVABYTE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVABYTE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "4e93e125-f818-5100-b130-e157cc47aba1", "JavaLong");
            JAVALONG_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVALONG_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "bfd4fdf7-5823-58cf-b5ef-2a0237ae1fc9", "JavaShort");
            JAVASHORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASHORT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "e317b8de-e597-59ae-93df-26a9da31a8f2", "JavaCollectionInterface");
            JAVACOLLECTIONINTERFACE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONINTERFACE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // This reference uses the NoteType metaclass, unlike the four TagType references
            // above.
            mRef = new MRef("Infrastructure.NoteType", "704a10da-9a65-5e19-bc6d-9e75c6546e37", "JavaDoc");
            JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVADOC_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // Example: if JavaLong and JavaDoc are not found, the list holds those two references,
            // the other three fields keep their found values, and one exception names both missing
            // ones.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Parameter;
    }

    /**
     * A null argument is the only case that fails the check and gives null.
     */
    public static JavaStandardParameter instantiate(final org.modelio.metamodel.uml.statik.Parameter obj) {
        return canInstantiate(obj) ? new JavaStandardParameter(obj) : null;
    }

    /**
     * Throws IllegalArgumentException for null rather than returning null.
     */
    public static JavaStandardParameter safeInstantiate(final org.modelio.metamodel.uml.statik.Parameter obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardParameter(obj);
        }
        throw new IllegalArgumentException("JavaStandardParameter: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so creation outside subclasses goes through the static factories.
     */
    protected JavaStandardParameter(final org.modelio.metamodel.uml.statik.Parameter elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Parameter getElement() {
        // The cast is valid because the constructor only takes a Parameter.
        return (org.modelio.metamodel.uml.statik.Parameter) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class matching keeps subclass proxies over the same parameter unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardParameter) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Only the element contributes, in line with equals; with no element the value is 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Reads through MdaTypes.JAVADOC_NOTETYPE_ELT, which is only set once init has run.
     */
    public String getJavaDocNote() {
        return this.elt.getNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    /**
     * Writes through the same shared note type as getJavaDocNote.
     */
    public void setJavaDocNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }
}
