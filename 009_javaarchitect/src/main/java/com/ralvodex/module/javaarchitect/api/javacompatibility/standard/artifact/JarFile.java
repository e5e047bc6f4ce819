/*
 * Wraps UML Artifacts that carry the __JarFile stereotype and exposes their Ant file path, main
 * class and sources path tags and their Ant target note. MdaTypes.init resolves the stereotype,
 * tag types and note type by reference from the session. It must succeed first, because
 * canInstantiate rejects every element while the stereotype is unresolved. create builds a new
 * stereotyped Artifact and then wraps it through instantiate. safeInstantiate is the throwing
 * variant of instantiate. Equality and hashing follow the wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;

import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JarFile extends JavaInfrastructureModelElement implements IMdaProxy {
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // The null check on STEREOTYPE_ELT comes before isStereotyped, so before init every
        // element gives false instead of being tested against a null stereotype.
        return (elt instanceof org.modelio.metamodel.uml.statik.Artifact && MdaTypes.STEREOTYPE_ELT!=null && ((org.modelio.metamodel.uml.statik.Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));  // stereotype
    }

    /**
     * Builds a new Standard.Artifact in the session's model and returns the wrapper, or null if
     * the stereotype check in instantiate fails.
     */
    public static JarFile create(IModelingSession session) {
        org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Standard.Artifact");

        // The stereotype is attached before instantiate because canInstantiate accepts only
        // stereotyped Artifacts; reversing the two steps would always yield null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Artifact) e);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final JarFile other = (JarFile) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public String getAntFilePath() {
        // Reads the AntFilePath tag value through the tag type resolved in init.
        return this.elt.getTagValue(JarFile.MdaTypes.ANTFILEPATH_TAGTYPE_ELT);
    }

    public void setAntFilePath(final String value) {
        this.elt.putTagValue(JarFile.MdaTypes.ANTFILEPATH_TAGTYPE_ELT, value);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Artifact getElement() {
        return (org.modelio.metamodel.uml.statik.Artifact) super.getElement();
    }

    public static JarFile instantiate(org.modelio.metamodel.uml.statik.Artifact obj) {
        return canInstantiate(obj) ? new JarFile(obj) : null;
    }

    /**
     * Uses the same check as instantiate, but a rejected element raises an exception instead of
     * returning null.
     */
    public static JarFile safeInstantiate(org.modelio.metamodel.uml.statik.Artifact obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new JarFile(obj) ;

        // The message embeds the element's string form, so a null argument shows as "null".
        throw new IllegalArgumentException("JarFile: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, consistent with equals; a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected JarFile(final org.modelio.metamodel.uml.statik.Artifact elt) {
        super(elt);
    }

    /**
     * Model elements looked up in the modeling session by reference.
     */
    public static final class MdaTypes {
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType ANTFILEPATH_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType JAVAMAINCLASS_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.TagType JAVASOURCESPATH_TAGTYPE_ELT;

        public static org.modelio.metamodel.uml.infrastructure.NoteType ANTTARGET_NOTETYPE_ELT;

        /**
         * Looked up in init only so that its absence is reported along with the others.
         */
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves all referenced elements; fails listing every one that is missing.
         */
        public static void init(final org.modelio.api.modelio.model.IModelingSession session) throws com.garvato.modelio.api.module.mda.MdaProxyException {
            // Lookups run in a fixed order and assign each field even on a miss, so one call
            // reports every missing element together.
            List<MRef> missingRefs = new java.util.ArrayList<>();
            MRef mRef = new MRef ("Infrastructure.Stereotype","00c80378-0000-01c6-0000-000000000000","__JarFile");
            MdaTypes.STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (mRef);
            if (MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","00d0068c-0000-03a8-0000-000000000000","AntFilePath");
            MdaTypes.ANTFILEPATH_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.ANTFILEPATH_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","00d00c6c-0000-0b90-0000-000000000000","JavaMainClass");
            MdaTypes.JAVAMAINCLASS_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVAMAINCLASS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","01ec2cc0-0000-0108-0000-000000000000","JavaSourcesPath");
            MdaTypes.JAVASOURCESPATH_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.JAVASOURCESPATH_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.NoteType","00c80378-0000-7792-0000-000000000000","AntTarget");
            MdaTypes.ANTTARGET_NOTETYPE_ELT = (org.modelio.metamodel.uml.infrastructure.NoteType) session.findByRef (mRef);
            if (MdaTypes.ANTTARGET_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            // Throws only after all seven lookups, with each MRef that resolved to null.
            if (!missingRefs.isEmpty()) {
                throw new com.garvato.modelio.api.module.mda.MdaProxyException(com.garvato.modelio.api.module.mda.MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }

        }

    }

    /**
     * These names are the ones passed in the MRefs resolved by init.
     */
    public static final String STEREOTYPE_NAME = "__JarFile";

    public static final String ANTFILEPATH_TAGTYPE = "AntFilePath";

    public static final String JAVAMAINCLASS_TAGTYPE = "JavaMainClass";

    public static final String JAVASOURCESPATH_TAGTYPE = "JavaSourcesPath";

    /**
     * Ant target executed to build the artifact
     */
    public static final String ANTTARGET_NOTETYPE = "AntTarget";

    public String getAntTargetNote() {
        // Reads the note whose type is the resolved AntTarget note type.
        return this.elt.getNoteContent(JarFile.MdaTypes.ANTTARGET_NOTETYPE_ELT);
    }

    public void setAntTargetNote(final String value) {
        this.elt.putNoteContent(JarFile.MdaTypes.ANTTARGET_NOTETYPE_ELT, value);
    }

    public String getJavaMainClass() {
        // Reads the JavaMainClass tag value as a single string.
        return this.elt.getTagValue(JarFile.MdaTypes.JAVAMAINCLASS_TAGTYPE_ELT);
    }

    public void setJavaMainClass(final String value) {
        this.elt.putTagValue(JarFile.MdaTypes.JAVAMAINCLASS_TAGTYPE_ELT, value);
    }

    /**
     * Main directory where the java source files can be found in Modelio-order to make
    the project-to-project references work (used in the JarFileDialog Box)
     */
    public String getJavaSourcesPath() {
        return this.elt.getTagValue(JarFile.MdaTypes.JAVASOURCESPATH_TAGTYPE_ELT);
    }

    public void setJavaSourcesPath(final String value) {
        // Stores the path as the JavaSourcesPath tag value.
        this.elt.putTagValue(JarFile.MdaTypes.JAVASOURCESPATH_TAGTYPE_ELT, value);
    }

}
