/*
 * Wraps a UML Class that carries the JavaAnnotation stereotype and exposes the annotation-type
 * settings stored on it: single extends and retention values, lists for implements and target, and
 * presence-only flags for documented and inherited. MdaTypes.init must resolve the stereotype and
 * six tag types from the session first; canInstantiate rejects every element while the stereotype
 * is unresolved, and each accessor hands one of the resolved tag types to the element. The static
 * factories check type and stereotype before building a proxy, while the protected constructor
 * does not.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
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
 * Proxy over a Class that carries the JavaAnnotation stereotype.
 */
public class JavaAnnotation extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaAnnotation official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaAnnotation";

    /**
     * Tag names; each matches the name given in its MRef lookup in MdaTypes.init.
     */
    public static final String JAVAEXTENDS_TAGTYPE = "JavaExtends";
    public static final String JAVAIMPLEMENTS_TAGTYPE = "JavaImplements";
    public static final String JAVATARGETANNOTATION_TAGTYPE = "JavaTargetAnnotation";
    public static final String JAVARETENTIONANNOTATION_TAGTYPE = "JavaRetentionAnnotation";
    public static final String JAVADOCUMENTEDANNOTATION_TAGTYPE = "JavaDocumentedAnnotation";
    public static final String JAVAINHERITEDANNOTATION_TAGTYPE = "JavaInheritedAnnotation";

    /**
     * The static reflection table of the JavaAnnotation proxy.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static TagType JAVAEXTENDS_TAGTYPE_ELT;
        public static TagType JAVAIMPLEMENTS_TAGTYPE_ELT;
        public static TagType JAVATARGETANNOTATION_TAGTYPE_ELT;
        public static TagType JAVARETENTIONANNOTATION_TAGTYPE_ELT;
        public static TagType JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT;
        public static TagType JAVAINHERITEDANNOTATION_TAGTYPE_ELT;

        /**
         * Resolves the stereotype and six tag types, keeps those found and throws one
         * MdaProxyException naming all that are missing, so seven failed lookups are reported
         * together rather than one at a time.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b01", "JavaAnnotation");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "8cf0f3ea-3eba-5ee6-b8de-f40f21811a60", "JavaExtends");
            JAVAEXTENDS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAEXTENDS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "6b01271c-0012-525c-a305-276e54efa92c", "JavaImplements");
            JAVAIMPLEMENTS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAIMPLEMENTS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "f3d9e5c4-eac5-53e8-94c2-4ab0a9c44f96", "JavaTargetAnnotation");
            JAVATARGETANNOTATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATARGETANNOTATION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "7bfc23be-d874-56b9-834b-5f3948bddd5f", "JavaRetentionAnnotation");
            JAVARETENTIONANNOTATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVARETENTIONANNOTATION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "92b5ab22-0153-5e0f-93cb-6c19d6e7af58", "JavaDocumentedAnnotation");
            JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "38f9aa40-ec5f-5119-841a-cb4bba6af624", "JavaInheritedAnnotation");
            JAVAINHERITEDANNOTATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAINHERITEDANNOTATION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Requires a Class and the resolved stereotype; the null test runs before isStereotyped,
        // and the cast only after instanceof has passed.
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Class with the JavaAnnotation stereotype in a modeling session, and its proxy.
     */
    public static JavaAnnotation create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Returned through instantiate, so the proxy is non-null only when the new element passes
        // canInstantiate.
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    public static JavaAnnotation instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // Returns null on any mismatch rather than throwing; safeInstantiate is the variant that
        // throws.
        return canInstantiate(obj) ? new JavaAnnotation(obj) : null;
    }

    public static JavaAnnotation safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaAnnotation(obj);
        }
        // Thrown for a null element, for a Class without the stereotype, or for any call made
        // before init resolved the stereotype.
        throw new IllegalArgumentException("JavaAnnotation: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaAnnotation(final org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return (org.modelio.metamodel.uml.statik.Class) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Classes must match exactly, so a JavaStandardGeneralClass proxy over the same Class is
        // not equal to this one.
        return Objects.equals(getElement(), ((JavaAnnotation) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Element hash plus 23; a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaExtends() {
        return this.elt.getTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT);
    }

    /**
     * Set the JavaExtends tag; a null value removes it.
     */
    public void setJavaExtends(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT, value);
        }
    }

    /**
     * JavaImplements is multi-valued, so the whole list is read and replaced at once, unlike the
     * single JavaExtends value above.
     */
    public List<String> getJavaImplements() {
        return this.elt.getTagValues(MdaTypes.JAVAIMPLEMENTS_TAGTYPE_ELT);
    }

    public void setJavaImplements(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVAIMPLEMENTS_TAGTYPE_ELT, values);
    }

    /**
     * Target is kept as a list of tag values, while retention below holds a single value.
     */
    public List<String> getJavaTargetAnnotation() {
        return this.elt.getTagValues(MdaTypes.JAVATARGETANNOTATION_TAGTYPE_ELT);
    }

    public void setJavaTargetAnnotation(final List<String> values) {
        this.elt.putTagValues(MdaTypes.JAVATARGETANNOTATION_TAGTYPE_ELT, values);
    }

    public String getJavaRetentionAnnotation() {
        return this.elt.getTagValue(MdaTypes.JAVARETENTIONANNOTATION_TAGTYPE_ELT);
    }

    /**
     * Set the JavaRetentionAnnotation tag; a null value removes it.
     */
    public void setJavaRetentionAnnotation(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVARETENTIONANNOTATION_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVARETENTIONANNOTATION_TAGTYPE_ELT, value);
        }
    }

    /**
     * Presence-only tag: true when a tagged value of this type exists, whatever its content.
     */
    public boolean isJavaDocumentedAnnotation() {
        return this.elt.isTagged(MdaTypes.JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT);
    }

    public void setJavaDocumentedAnnotation(final boolean value) {
        if (value) {
            // Checking first keeps repeated calls with true from adding a second tagged value;
            // creation goes through the owning session's model.
            if (!this.elt.isTagged(MdaTypes.JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVADOCUMENTEDANNOTATION_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaDocumentedAnnotation(final Boolean value) {
        setJavaDocumentedAnnotation(value != null && value);
    }

    public boolean isJavaInheritedAnnotation() {
        return this.elt.isTagged(MdaTypes.JAVAINHERITEDANNOTATION_TAGTYPE_ELT);
    }

    public void setJavaInheritedAnnotation(final boolean value) {
        if (value) {
            // Same presence-only pattern as setJavaDocumentedAnnotation, applied to the
            // JavaInheritedAnnotation tag type.
            if (!this.elt.isTagged(MdaTypes.JAVAINHERITEDANNOTATION_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAINHERITEDANNOTATION_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAINHERITEDANNOTATION_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaInheritedAnnotation(final Boolean value) {
        setJavaInheritedAnnotation(value != null && value);
    }
}
