/*
 * Wraps a UML Dependency from the modeling session so that its Javadoc note can be read and
 * written. Any Dependency is accepted, with no stereotype check. The nested MdaTypes.init must run
 * against a session before the note accessors are used, because they pass the note type it
 * resolves. Two wrappers are equal when they wrap the same Dependency.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.infrastructure.dependency;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;

import java.util.List;
import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardDependency extends JavaInfrastructureModelElement implements IMdaProxy {
    /**
     * The only test is the element's type, so a null or non-Dependency element gives false.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison makes a subclass wrapper unequal to this one, even when both wrap
        // the same Dependency.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final JavaStandardDependency other = (JavaStandardDependency) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.infrastructure.Dependency getElement() {
        // The narrowing cast holds because the only constructor takes a Dependency.
        return (org.modelio.metamodel.uml.infrastructure.Dependency) super.getElement();
    }

    public static JavaStandardDependency instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // A null argument fails the instanceof test and returns null rather than a wrapper.
        return canInstantiate(obj) ? new JavaStandardDependency(obj) : null;
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, matching equals; a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected JavaStandardDependency(final org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }

    /**
     * Model elements looked up in the modeling session by reference.
     */
    public static final class MdaTypes {
        /**
         * Null until init resolves it; the Javadoc note accessors depend on it.
         */
        public static org.modelio.metamodel.uml.infrastructure.NoteType JAVADOC_NOTETYPE_ELT;

        /**
         * Looked up in init only so that its absence is reported along with the other missing
         * elements.
         */
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves all referenced elements; fails listing every one that is missing.
         */
        public static void init(final org.modelio.api.modelio.model.IModelingSession session) throws com.garvato.modelio.api.module.mda.MdaProxyException {
            // Each field is assigned even when its lookup returns null, so a failed init leaves
            // the found fields set and the missing ones null.
            List<MRef> missingRefs = new java.util.ArrayList<>();
            MRef mRef = new MRef ("Infrastructure.NoteType","01240268-0000-00de-0000-000000000000","Javadoc");
            MdaTypes.JAVADOC_NOTETYPE_ELT = (org.modelio.metamodel.uml.infrastructure.NoteType) session.findByRef (mRef);
            if (MdaTypes.JAVADOC_NOTETYPE_ELT == null) {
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

            // The exception comes only after all three lookups, carrying each MRef that resolved
            // to null.
            if (!missingRefs.isEmpty()) {
                throw new com.garvato.modelio.api.module.mda.MdaProxyException(com.garvato.modelio.api.module.mda.MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }

        }

    }

    /**
     * The same name used in the MRef that resolves JAVADOC_NOTETYPE_ELT.
     */
    public static final String JAVADOC_NOTETYPE = "Javadoc";

    public String getJavadocNote() {
        // Reads the note whose type is the resolved Javadoc note type.
        return this.elt.getNoteContent(JavaStandardDependency.MdaTypes.JAVADOC_NOTETYPE_ELT);
    }

    public void setJavadocNote(final String value) {
        this.elt.putNoteContent(JavaStandardDependency.MdaTypes.JAVADOC_NOTETYPE_ELT, value);
    }

}
