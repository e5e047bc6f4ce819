/*
 * Wraps a UML interface so its JavaDoc note can be read and replaced. MdaTypes.init resolves the
 * JavaDoc note type once per session into a static field, and the note accessors hand that field
 * to the wrapped interface, so init has to run before them. Proxies are made by instantiate, which
 * returns null on rejection, or safeInstantiate, which throws, and equality depends only on the
 * wrapped interface.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interface_;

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
 * Proxy over an Interface.
 */
public class JavaStandardInterface extends JavaInfrastructureModelElement implements IMdaProxy {

    public static final String JAVADOC_NOTETYPE = "JavaDoc";

    /**
     * The static reflection table of the JavaStandardInterface proxy.
     */
    public static final class MdaTypes {

        /**
         * Holds the result of the latest init call; null means the note type was not found or init
         * has not run.
         */
        public static NoteType JAVADOC_NOTETYPE_ELT;

        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Resolved by identifier and name; a null result is recorded as missing.
            mRef = new MRef("Infrastructure.NoteType", "7949ffbc-33d8-56f8-a2a1-397a8d9f26fb", "JavaDoc");
            JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVADOC_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // Thrown only after every lookup so the message can list all missing elements.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Interface;
    }

    /**
     * With the argument already typed as Interface, the check only fails for null.
     */
    public static JavaStandardInterface instantiate(final org.modelio.metamodel.uml.statik.Interface obj) {
        return canInstantiate(obj) ? new JavaStandardInterface(obj) : null;
    }

    /**
     * A null argument raises IllegalArgumentException instead of returning null.
     */
    public static JavaStandardInterface safeInstantiate(final org.modelio.metamodel.uml.statik.Interface obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardInterface(obj);
        }
        throw new IllegalArgumentException("JavaStandardInterface: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected constructor; outside subclasses the factory methods are the way in.
     */
    protected JavaStandardInterface(final org.modelio.metamodel.uml.statik.Interface elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Interface getElement() {
        // The cast holds because every constructor argument is an Interface.
        return (org.modelio.metamodel.uml.statik.Interface) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison: a proxy of another class over the same interface is unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardInterface) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Consistent with equals since only the element feeds the hash; null gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaDocNote() {
        return this.elt.getNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    /**
     * Writes through the shared note type, which is only set after MdaTypes.init.
     */
    public void setJavaDocNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }
}
