/*
 * Wraps a UML feature and exposes its JavaDoc note through a note type that MdaTypes.init looks up
 * in the modeling session and keeps in a static field. Every instance reads that shared field, so
 * init must run before getJavaDocNote or setJavaDocNote. canInstantiate accepts any object whose
 * type is Feature or a subtype, and equality follows the wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.feature;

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
 * Proxy over a Feature.
 */
public class JavaStandardFeature extends JavaInfrastructureModelElement implements IMdaProxy {

    public static final String JAVADOC_NOTETYPE = "JavaDoc";

    /**
     * The static reflection table of the JavaStandardFeature proxy.
     */
    public static final class MdaTypes {

        /**
         * Shared by all instances; it holds whatever the most recent init call found, or null.
         */
        public static NoteType JAVADOC_NOTETYPE_ELT;

        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // A null result from findByRef marks this reference as missing.
            mRef = new MRef("Infrastructure.NoteType", "c9834bb7-19ea-5275-9320-1af7e25853ba", "JavaDoc");
            JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVADOC_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // Raised after all lookups so that the exception lists every missing reference at
            // once.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * instanceof is false for null, so null is never accepted.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Feature;
    }

    /**
     * Returns null for a null argument rather than throwing.
     */
    public static JavaStandardFeature instantiate(final org.modelio.metamodel.uml.statik.Feature obj) {
        return canInstantiate(obj) ? new JavaStandardFeature(obj) : null;
    }

    /**
     * For a null argument this throws IllegalArgumentException instead of returning null.
     */
    public static JavaStandardFeature safeInstantiate(final org.modelio.metamodel.uml.statik.Feature obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardFeature(obj);
        }
        throw new IllegalArgumentException("JavaStandardFeature: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so callers outside subclasses go through instantiate or safeInstantiate.
     */
    protected JavaStandardFeature(final org.modelio.metamodel.uml.statik.Feature elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Feature getElement() {
        return (org.modelio.metamodel.uml.statik.Feature) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass comparison keeps proxies of different classes unequal even over the same
        // feature.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardFeature) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the element; with no element the result is 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaDocNote() {
        return this.elt.getNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    public void setJavaDocNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }
}
