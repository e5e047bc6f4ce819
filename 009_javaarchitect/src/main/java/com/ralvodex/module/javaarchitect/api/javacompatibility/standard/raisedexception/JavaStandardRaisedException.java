/*
 * Wraps a UML raised exception so its JavaDoc note can be read and written. MdaTypes.init looks up
 * the JavaDoc note type in the modeling session and stores it in a static field; getJavaDocNote
 * and setJavaDocNote both pass that field to the wrapped element, so init must come first.
 * instantiate returns null and safeInstantiate throws when the argument is rejected, and two
 * proxies are equal when their elements are.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.raisedexception;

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
 * Proxy over a RaisedException.
 */
public class JavaStandardRaisedException extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * Name of the note type, also used as the name in the MRef below.
     */
    public static final String JAVADOC_NOTETYPE = "JavaDoc";

    /**
     * The static reflection table of the JavaStandardRaisedException proxy.
     */
    public static final class MdaTypes {

        /**
         * Null before init, and again after any init call whose lookup fails.
         */
        public static NoteType JAVADOC_NOTETYPE_ELT;

        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // The lookup uses the metaclass name, identifier and name; null means the element is
            // absent.
            mRef = new MRef("Infrastructure.NoteType", "15f58a11-091c-5094-a1ce-1b9ed980569e", "JavaDoc");
            JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVADOC_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // With a single lookup the list has at most one entry, but the exception still reports
            // it as a list.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * False for null as well as for any other metaclass.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.RaisedException;
    }

    /**
     * Because of the parameter type, only null is turned away, producing null.
     */
    public static JavaStandardRaisedException instantiate(final org.modelio.metamodel.uml.statik.RaisedException obj) {
        return canInstantiate(obj) ? new JavaStandardRaisedException(obj) : null;
    }

    /**
     * For null this throws IllegalArgumentException instead of returning null.
     */
    public static JavaStandardRaisedException safeInstantiate(final org.modelio.metamodel.uml.statik.RaisedException obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardRaisedException(obj);
        }
        throw new IllegalArgumentException("JavaStandardRaisedException: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected constructor; callers use instantiate or safeInstantiate.
     */
    protected JavaStandardRaisedException(final org.modelio.metamodel.uml.statik.RaisedException elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.RaisedException getElement() {
        return (org.modelio.metamodel.uml.statik.RaisedException) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check: subclass proxies over the same element are unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardRaisedException) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hashes only the element so it agrees with equals; null elements give 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaDocNote() {
        return this.elt.getNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    /**
     * Depends on MdaTypes.init having stored the note type.
     */
    public void setJavaDocNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }
}
