/*
 * Wraps a UML Parameter and exposes its Java generation settings through three kinds of storage.
 * Single-value and multi-value tag types hold strings, note types hold text, and valueless tag
 * types act as boolean flags. MdaTypes.init resolves every type from the modeling session into
 * static fields shared by all instances, so it must run before any accessor. It also resolves the
 * MDA association dependency stereotype and its role tag. getQualifier and setQualifier use these
 * two to link the parameter to a GeneralClass through a dependency whose role tag reads Qualifier.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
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
     * Names of the tag and note types read by this proxy; the resolved elements for the same names
     * are kept in MdaTypes.
     */
    public static final String JAVAARRAYDIMENSION_TAGTYPE = "JavaArrayDimension";
    public static final String JAVABIND_TAGTYPE = "JavaBind";
    public static final String JAVACOLLECTIONIMPL_TAGTYPE = "JavaCollectionImpl";
    public static final String JAVACOLLECTIONINTERFACE_TAGTYPE = "JavaCollectionInterface";
    public static final String JAVAINITVALUECOMMENT_NOTETYPE = "JavaInitValueComment";
    public static final String JAVAINITVALUE_NOTETYPE = "JavaInitValue";
    public static final String JAVATYPEEXPR_TAGTYPE = "JavaTypeExpr";
    public static final String JAVAFINAL_TAGTYPE = "JavaFinal";
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";
    public static final String JAVANULLSUPPORT_TAGTYPE = "JavaNullSupport";
    public static final String JAVATHREADSAFE_TAGTYPE = "JavaThreadSafe";
    public static final String JAVAWRAPPER_TAGTYPE = "JavaWrapper";
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";
    public static final String JAVAVARARGS_TAGTYPE = "JavaVarArgs";

    /**
     * The static reflection table of the JavaStandardParameter proxy.
     */
    public static final class MdaTypes {

        /**
         * Filled by init and read by every instance; each stays null until init has found it.
         */
        public static TagType JAVAARRAYDIMENSION_TAGTYPE_ELT;
        public static TagType JAVABIND_TAGTYPE_ELT;
        public static TagType JAVACOLLECTIONIMPL_TAGTYPE_ELT;
        public static TagType JAVACOLLECTIONINTERFACE_TAGTYPE_ELT;
        public static NoteType JAVAINITVALUECOMMENT_NOTETYPE_ELT;
        public static NoteType JAVAINITVALUE_NOTETYPE_ELT;
        public static TagType JAVATYPEEXPR_TAGTYPE_ELT;
        public static TagType JAVAFINAL_TAGTYPE_ELT;
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;
        public static TagType JAVANULLSUPPORT_TAGTYPE_ELT;
        public static TagType JAVATHREADSAFE_TAGTYPE_ELT;
        public static TagType JAVAWRAPPER_TAGTYPE_ELT;
        /**
         * Package-private, unlike the other fields: this stereotype and its role tag serve only
         * the qualifier dependency lookup and creation inside this class.
         */
        static Stereotype MDAASSOCDEP;
        static TagType MDAASSOCDEP_ROLE;
        public static NoteType JAVAANNOTATION_NOTETYPE_ELT;
        public static TagType JAVAVARARGS_TAGTYPE_ELT;

        /**
         * Each lookup that fails adds its reference to missingRefs and the remaining lookups still
         * run, so a single MdaProxyException names every absent type. Fields already found stay
         * set even when the exception is thrown.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.TagType", "56d32dfd-e474-5c12-bb7a-bb6ca2dbff7c", "JavaArrayDimension");
            JAVAARRAYDIMENSION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAARRAYDIMENSION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "202cd7a0-070b-55e3-b5a8-1cc06269aa33", "JavaBind");
            JAVABIND_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVABIND_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "c4f8267c-5253-558d-81d4-d9325d6e9c8e", "JavaCollectionImpl");
            JAVACOLLECTIONIMPL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONIMPL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "d3af3860-4250-5558-b30e-4eefcbed5a1c", "JavaCollectionInterface");
            JAVACOLLECTIONINTERFACE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONINTERFACE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "0bf84029-56df-509c-99fd-ea25194f9f53", "JavaInitValueComment");
            JAVAINITVALUECOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUECOMMENT_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "fba0ae62-587b-5add-aadb-a114f27bcb77", "JavaInitValue");
            JAVAINITVALUE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUE_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "4dd8119f-359e-5024-bce4-f88333807c2c", "JavaTypeExpr");
            JAVATYPEEXPR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATYPEEXPR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "1b940650-29ce-5d6c-b2ec-bee9ca46f4a8", "JavaFinal");
            JAVAFINAL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFINAL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "fb66704c-ba2e-5c7f-9f11-f16397aac38b", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "5651260e-dea5-5104-855d-5c54603354a2", "JavaNullSupport");
            JAVANULLSUPPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANULLSUPPORT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "5684bcfd-7821-5c1b-adb1-2ca11d18698d", "JavaThreadSafe");
            JAVATHREADSAFE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATHREADSAFE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "0630cd0e-e698-5244-9779-a778fe710243", "JavaWrapper");
            JAVAWRAPPER_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAWRAPPER_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "d6b6acb5-f96b-53ba-8147-dea4c4fdd1c8", "JavaAnnotation");
            JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAANNOTATION_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "c45e5af4-f400-5802-b571-9429eb2f75d3", "JavaVarArgs");
            JAVAVARARGS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAVARARGS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Any Parameter is accepted, since no stereotype is required; null fails the instanceof
        // test.
        return elt instanceof org.modelio.metamodel.uml.statik.Parameter;
    }

    public static JavaStandardParameter instantiate(final org.modelio.metamodel.uml.statik.Parameter obj) {
        // Returns null for a null or non-Parameter argument, while safeInstantiate throws
        // IllegalArgumentException.
        return canInstantiate(obj) ? new JavaStandardParameter(obj) : null;
    }

    public static JavaStandardParameter safeInstantiate(final org.modelio.metamodel.uml.statik.Parameter obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardParameter(obj);
        }
        throw new IllegalArgumentException("JavaStandardParameter: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so outside code goes through the checking factories, while subclasses can hand
     * their element to the base class.
     */
    protected JavaStandardParameter(final org.modelio.metamodel.uml.statik.Parameter elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Parameter getElement() {
        return (org.modelio.metamodel.uml.statik.Parameter) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Runtime class equality keeps a subclass proxy unequal to this one even over the same
        // Parameter.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardParameter) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, consistent with equals; a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaArrayDimension() {
        // Reads a single string value of the JavaArrayDimension tag.
        return this.elt.getTagValue(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT);
    }

    /**
     * Set the JavaArrayDimension tag; a null value removes it.
     */
    public void setJavaArrayDimension(final String value) {
        // Only null clears the tag; an empty string is stored as a value like any other.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT, value);
        }
    }

    public List<String> getJavaBind() {
        // Multi-valued: all values of the JavaBind tag come back as one list, unlike the
        // single-string tags beside it.
        return this.elt.getTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT);
    }

    public void setJavaBind(final List<String> values) {
        // Unlike the single-value setters, a null argument is not special-cased here and goes
        // straight to putTagValues.
        this.elt.putTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT, values);
    }

    public String getJavaCollectionImpl() {
        // Single string value of the JavaCollectionImpl tag; setJavaCollectionImpl writes it back.
        return this.elt.getTagValue(MdaTypes.JAVACOLLECTIONIMPL_TAGTYPE_ELT);
    }

    /**
     * Set the JavaCollectionImpl tag; a null value removes it.
     */
    public void setJavaCollectionImpl(final String value) {
        // Same rule as the other single-value setters: only null removes the tag, and any other
        // string, empty included, is stored.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVACOLLECTIONIMPL_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVACOLLECTIONIMPL_TAGTYPE_ELT, value);
        }
    }

    public String getJavaCollectionInterface() {
        return this.elt.getTagValue(MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
    }

    /**
     * Set the JavaCollectionInterface tag; a null value removes it.
     */
    public void setJavaCollectionInterface(final String value) {
        // Only null removes the JavaCollectionInterface tag; any other string is written with
        // putTagValue.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT, value);
        }
    }

    public String getJavaInitValueCommentNote() {
        // Initial-value comment text is kept as note content, separate from the JavaInitValue note
        // that holds the value itself.
        return this.elt.getNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT);
    }

    public void setJavaInitValueCommentNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT, value);
    }

    /**
     * The initial value is read from the JavaInitValue note, not from a tag.
     */
    public String getJavaInitValueNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAINITVALUE_NOTETYPE_ELT);
    }

    public void setJavaInitValueNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAINITVALUE_NOTETYPE_ELT, value);
    }

    public String getJavaTypeExpr() {
        return this.elt.getTagValue(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT);
    }

    /**
     * Set the JavaTypeExpr tag; a null value removes it.
     */
    public void setJavaTypeExpr(final String value) {
        // Only null removes the JavaTypeExpr tag; any other string, empty included, is stored.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT, value);
        }
    }

    public boolean isJavaFinal() {
        // True when any tag of the type is present, regardless of its values.
        return this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT);
    }

    /**
     * True adds a tag only if none exists yet, so repeated calls leave one tag; false removes
     * every tag of the type.
     */
    public void setJavaFinal(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT)) {
                // The session is reached from the parameter itself, so the caller passes none.
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAFINAL_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAFINAL_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaFinal(final Boolean value) {
        setJavaFinal(value != null && value);
    }

    public boolean isJavaFullName() {
        return this.elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern as setJavaFinal, for the JavaFullName tag.
     */
    public void setJavaFullName(final boolean value) {
        if (value) {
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
        setJavaFullName(value != null && value);
    }

    public boolean isJavaNullSupport() {
        return this.elt.isTagged(MdaTypes.JAVANULLSUPPORT_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern, for the JavaNullSupport tag.
     */
    public void setJavaNullSupport(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVANULLSUPPORT_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVANULLSUPPORT_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVANULLSUPPORT_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaNullSupport(final Boolean value) {
        setJavaNullSupport(value != null && value);
    }

    public boolean isJavaThreadSafe() {
        return this.elt.isTagged(MdaTypes.JAVATHREADSAFE_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern, for the JavaThreadSafe tag.
     */
    public void setJavaThreadSafe(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVATHREADSAFE_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVATHREADSAFE_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVATHREADSAFE_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaThreadSafe(final Boolean value) {
        setJavaThreadSafe(value != null && value);
    }

    public boolean isJavaWrapper() {
        return this.elt.isTagged(MdaTypes.JAVAWRAPPER_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent and remove-all pattern, for the JavaWrapper tag.
     */
    public void setJavaWrapper(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVAWRAPPER_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAWRAPPER_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAWRAPPER_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaWrapper(final Boolean value) {
        setJavaWrapper(value != null && value);
    }

    /**
     * The qualifier type: the 'Qualifier' MDA association dependency.
     */
    public JavaStandardGeneralClass getQualifier() {
        // Walks the parameter's dependencies in list order and returns the first qualifier
        // dependency whose target is a GeneralClass. If several qualify, only the first is seen.
        for (Dependency d : this.elt.getDependsOnDependency()) {
            // A qualifier dependency pointing at anything other than a GeneralClass is skipped,
            // and the search goes on to the next dependency.
            if (isQualifierDep(d) && d.getDependsOn() instanceof org.modelio.metamodel.uml.statik.GeneralClass) {
                return JavaStandardGeneralClass.instantiate((org.modelio.metamodel.uml.statik.GeneralClass) d.getDependsOn());
            }
        }
        // Reached when no dependency matches, including a parameter with no dependencies at all.
        return null;
    }

    public void setQualifier(final JavaStandardGeneralClass value) {
        // Iterates over a copy because deleting a dependency can change the live list being
        // walked.
        for (Dependency d : new ArrayList<>(this.elt.getDependsOnDependency())) {
            // Every qualifier dependency is deleted, not just the first, so after this loop the
            // parameter has none.
            if (isQualifierDep(d)) {
                d.delete();
            }
        }
        // A null value stops after the deletions, which is how a qualifier is cleared.
        if (value != null) {
            final IModelingSession session = ModelingSessionRegistry.getSession(this.elt);
            final Dependency d = (Dependency) session.getModel().createElement("Infrastructure.Dependency");
            d.getExtension().add(MdaTypes.MDAASSOCDEP);
            // The parameter is set as the impacted end so the new dependency appears in
            // getDependsOnDependency, where getQualifier and the deletion loop look for it.
            d.setImpacted(this.elt);
            d.setDependsOn(value.getElement());
            // Without this role value, isQualifierDep would not recognise the dependency, and
            // getQualifier would not return it.
            d.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "Qualifier");
        }
    }

    private static boolean isQualifierDep(final Dependency d) {
        // Both tests must hold: the dependency carries the MDA association stereotype, and its
        // role tag reads Qualifier. Putting the literal first makes a missing tag value give
        // false.
        return d.isStereotyped(MdaTypes.MDAASSOCDEP) && "Qualifier".equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE));
    }

    /**
     * Annotation text for the parameter is stored as JavaAnnotation note content.
     */
    public String getJavaAnnotationNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    public void setJavaAnnotationNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
    }

    public boolean isJavaVarArgs() {
        return this.elt.isTagged(MdaTypes.JAVAVARARGS_TAGTYPE_ELT);
    }

    /**
     * True adds the JavaVarArgs tag only when it is absent; false removes every tag of that type.
     */
    public void setJavaVarArgs(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVAVARARGS_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAVARARGS_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAVARARGS_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaVarArgs(final Boolean value) {
        setJavaVarArgs(value != null && value);
    }
}
