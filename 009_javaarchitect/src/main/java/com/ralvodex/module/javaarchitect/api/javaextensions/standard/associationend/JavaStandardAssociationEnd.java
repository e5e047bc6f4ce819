/*
 * Wraps any UML AssociationEnd, with no stereotype required, and maps Java code-generation
 * settings onto its tagged values, notes and qualifier dependency. MdaTypes.init resolves sixteen
 * references (thirteen tag types, two note types and one stereotype) from the session into static
 * fields. Every accessor reads those fields, so init must succeed before they are used. String
 * settings are single tag values, flags are the mere presence of a tag, JavaBind is a list of tag
 * values, and the qualifier is a separate Dependency stereotyped MDAAssocDep whose role tag reads
 * 'Qualifier'. Every read and write goes straight to the wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature.JavaStructuralFeature;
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
 * Proxy over an AssociationEnd.
 */
public class JavaStandardAssociationEnd extends JavaStructuralFeature implements IMdaProxy {

    /**
     * Names of the tag and note types this proxy handles; each matches the name given in the
     * corresponding MdaTypes reference.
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
    public static final String JAVATRANSIENT_TAGTYPE = "JavaTransient";
    public static final String JAVAVOLATILE_TAGTYPE = "JavaVolatile";

    /**
     * The static reflection table of the JavaStandardAssociationEnd proxy.
     */
    public static final class MdaTypes {

        /**
         * Filled by init; each stays null until init runs, and stays null if its own lookup fails,
         * while the accessors pass these fields straight to the element.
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
         * Package-private; in this class they identify the qualifier dependency, the first as the
         * stereotype that marks it and the second as the tag holding its role.
         */
        static Stereotype MDAASSOCDEP;
        static TagType MDAASSOCDEP_ROLE;
        public static TagType JAVATRANSIENT_TAGTYPE_ELT;
        public static TagType JAVAVOLATILE_TAGTYPE_ELT;

        /**
         * Resolves each reference in turn and records every failed lookup instead of stopping at
         * the first, so one MdaProxyException lists all that are missing; fields whose lookups
         * succeeded stay assigned even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.TagType", "4815fd60-3a49-5a44-aaa6-d79903080d4f", "JavaArrayDimension");
            JAVAARRAYDIMENSION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAARRAYDIMENSION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "1feda4f4-6e33-574f-b3f9-6b80685c6f67", "JavaBind");
            JAVABIND_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVABIND_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "1f58b387-c830-5d48-abf1-71a19a59d193", "JavaCollectionImpl");
            JAVACOLLECTIONIMPL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONIMPL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "ce77dfcd-8a8d-598e-9526-f4067d16e885", "JavaCollectionInterface");
            JAVACOLLECTIONINTERFACE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONINTERFACE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "a32843db-a5d5-565d-bebf-e40326bfad25", "JavaInitValueComment");
            JAVAINITVALUECOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUECOMMENT_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "15a70e8e-7b94-5db3-a35b-1dede3422e1c", "JavaInitValue");
            JAVAINITVALUE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUE_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "ec77b696-d18b-52d1-90b9-e7b8c52a407f", "JavaTypeExpr");
            JAVATYPEEXPR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATYPEEXPR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "b9c9656f-44ad-5190-a0a2-18b42ad246cb", "JavaFinal");
            JAVAFINAL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFINAL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "f51044ff-9da8-5fd7-bee1-26257ea5b9c6", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "e603b52c-4271-57f6-b87b-31b34ad33f9a", "JavaNullSupport");
            JAVANULLSUPPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANULLSUPPORT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "f98c3506-b4f7-540d-95eb-d897752a17e9", "JavaThreadSafe");
            JAVATHREADSAFE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATHREADSAFE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "b44e4055-86af-5062-940b-62777840124c", "JavaWrapper");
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
            mRef = new MRef("Infrastructure.TagType", "f8abd3f0-3c38-51e4-a9f6-6799485f1ff4", "JavaTransient");
            JAVATRANSIENT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATRANSIENT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "b878cddb-6e82-533e-8ec8-8a41b87c8bc9", "JavaVolatile");
            JAVAVOLATILE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAVOLATILE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Any AssociationEnd qualifies, and no MdaTypes field is consulted, so this check works even
     * before init.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.AssociationEnd;
    }

    public static JavaStandardAssociationEnd instantiate(final org.modelio.metamodel.uml.statik.AssociationEnd obj) {
        return canInstantiate(obj) ? new JavaStandardAssociationEnd(obj) : null;
    }

    /**
     * Throws rather than returning null for anything that is not an AssociationEnd, null input
     * included, since instanceof is false for null.
     */
    public static JavaStandardAssociationEnd safeInstantiate(final org.modelio.metamodel.uml.statik.AssociationEnd obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardAssociationEnd(obj);
        }
        throw new IllegalArgumentException("JavaStandardAssociationEnd: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaStandardAssociationEnd(final org.modelio.metamodel.uml.statik.AssociationEnd elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.AssociationEnd getElement() {
        return (org.modelio.metamodel.uml.statik.AssociationEnd) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass proxy over the same end compares unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardAssociationEnd) obj).getElement());
    }

    @Override
    public int hashCode() {
        // The same element gives the same hash, consistent with equals; a null element yields 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaArrayDimension() {
        return this.elt.getTagValue(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT);
    }

    /**
     * Set the JavaArrayDimension tag; a null value removes it.
     */
    public void setJavaArrayDimension(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVAARRAYDIMENSION_TAGTYPE_ELT, value);
        }
    }

    /**
     * Reads JavaBind as a list of tag values rather than as a single string.
     */
    public List<String> getJavaBind() {
        return this.elt.getTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT);
    }

    public void setJavaBind(final List<String> values) {
        // Writes the whole list in one call; unlike the single-valued setters there is no null
        // branch, so how null is handled is left to putTagValues.
        this.elt.putTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT, values);
    }

    public String getJavaCollectionImpl() {
        return this.elt.getTagValue(MdaTypes.JAVACOLLECTIONIMPL_TAGTYPE_ELT);
    }

    /**
     * Set the JavaCollectionImpl tag; a null value removes it.
     */
    public void setJavaCollectionImpl(final String value) {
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
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT, value);
        }
    }

    public String getJavaInitValueCommentNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT);
    }

    public void setJavaInitValueCommentNote(final String value) {
        // The note is written as given, with no null branch like the one in the tag setters.
        this.elt.putNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT, value);
    }

    public String getJavaInitValueNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAINITVALUE_NOTETYPE_ELT);
    }

    public void setJavaInitValueNote(final String value) {
        // Same unconditional write as setJavaInitValueCommentNote, on the JavaInitValue note type.
        this.elt.putNoteContent(MdaTypes.JAVAINITVALUE_NOTETYPE_ELT, value);
    }

    public String getJavaTypeExpr() {
        return this.elt.getTagValue(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT);
    }

    /**
     * Set the JavaTypeExpr tag; a null value removes it.
     */
    public void setJavaTypeExpr(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT, value);
        }
    }

    /**
     * The flag is true exactly when the element carries a JavaFinal tag; the tag's value is never
     * read.
     */
    public boolean isJavaFinal() {
        return this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT);
    }

    /**
     * Setting true creates a bare tagged value through the session that owns the element, and only
     * when none exists, so repeated calls do not stack duplicate tags; setting false removes the
     * JavaFinal tags.
     */
    public void setJavaFinal(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT)) {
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
        // Example: null and Boolean.FALSE both become false and remove the tag, while Boolean.TRUE
        // adds it if it is missing.
        setJavaFinal(value != null && value);
    }

    public boolean isJavaFullName() {
        return this.elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
    }

    /**
     * Same add-if-absent, remove-otherwise scheme as setJavaFinal, keyed on the JavaFullName tag
     * type.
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
        // Null clears the JavaFullName tag, just as false does.
        setJavaFullName(value != null && value);
    }

    public boolean isJavaNullSupport() {
        return this.elt.isTagged(MdaTypes.JAVANULLSUPPORT_TAGTYPE_ELT);
    }

    /**
     * Same presence-flag scheme as setJavaFinal, keyed on the JavaNullSupport tag type.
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
        // Null clears the JavaNullSupport tag, just as false does.
        setJavaNullSupport(value != null && value);
    }

    public boolean isJavaThreadSafe() {
        return this.elt.isTagged(MdaTypes.JAVATHREADSAFE_TAGTYPE_ELT);
    }

    /**
     * Same presence-flag scheme as setJavaFinal, keyed on the JavaThreadSafe tag type.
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
        // Null clears the JavaThreadSafe tag, just as false does.
        setJavaThreadSafe(value != null && value);
    }

    public boolean isJavaWrapper() {
        return this.elt.isTagged(MdaTypes.JAVAWRAPPER_TAGTYPE_ELT);
    }

    /**
     * Same presence-flag scheme as setJavaFinal, keyed on the JavaWrapper tag type.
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
        // Null clears the JavaWrapper tag, just as false does.
        setJavaWrapper(value != null && value);
    }

    /**
     * The qualifier type: the 'Qualifier' MDA association dependency.
     */
    public JavaStandardGeneralClass getQualifier() {
        // Scans the dependencies this end depends on and returns the first one that is a qualifier
        // dependency with a GeneralClass target; later matches are ignored, and null comes back
        // when none is found.
        for (Dependency d : this.elt.getDependsOnDependency()) {
            // A qualifier dependency whose target is not a GeneralClass is skipped, and the search
            // goes on.
            if (isQualifierDep(d) && d.getDependsOn() instanceof org.modelio.metamodel.uml.statik.GeneralClass) {
                return JavaStandardGeneralClass.instantiate((org.modelio.metamodel.uml.statik.GeneralClass) d.getDependsOn());
            }
        }
        return null;
    }

    public void setQualifier(final JavaStandardGeneralClass value) {
        // Iterates over a copy because deleting a dependency changes the element's own list while
        // it is being walked. Every qualifier dependency is removed, so after the call at most one
        // remains, and a null value simply clears the qualifier.
        for (Dependency d : new ArrayList<>(this.elt.getDependsOnDependency())) {
            if (isQualifierDep(d)) {
                d.delete();
            }
        }
        if (value != null) {
            // The new dependency is created in the session that owns this end.
            final IModelingSession session = ModelingSessionRegistry.getSession(this.elt);
            final Dependency d = (Dependency) session.getModel().createElement("Infrastructure.Dependency");
            d.getExtension().add(MdaTypes.MDAASSOCDEP);
            // This end becomes the impacted side and the qualifier class the dependsOn side, which
            // is the direction getQualifier follows through getDependsOnDependency.
            d.setImpacted(this.elt);
            d.setDependsOn(value.getElement());
            // Both the stereotype and this exact role value are needed for isQualifierDep to
            // recognise the dependency later.
            d.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "Qualifier");
        }
    }

    private static boolean isQualifierDep(final Dependency d) {
        // Example: an MDAAssocDep dependency tagged 'Qualifier' matches, while one with any other
        // role does not and is left alone by setQualifier; the literal is compared first, so a
        // null role value simply fails the test.
        return d.isStereotyped(MdaTypes.MDAASSOCDEP) && "Qualifier".equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE));
    }

    public boolean isJavaTransient() {
        return this.elt.isTagged(MdaTypes.JAVATRANSIENT_TAGTYPE_ELT);
    }

    /**
     * Same presence-flag scheme as setJavaFinal, keyed on the JavaTransient tag type.
     */
    public void setJavaTransient(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVATRANSIENT_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVATRANSIENT_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVATRANSIENT_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaTransient(final Boolean value) {
        // Null clears the JavaTransient tag, just as false does.
        setJavaTransient(value != null && value);
    }

    public boolean isJavaVolatile() {
        return this.elt.isTagged(MdaTypes.JAVAVOLATILE_TAGTYPE_ELT);
    }

    /**
     * Same presence-flag scheme as setJavaFinal, keyed on the JavaVolatile tag type.
     */
    public void setJavaVolatile(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVAVOLATILE_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAVOLATILE_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVAVOLATILE_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaVolatile(final Boolean value) {
        // Null clears the JavaVolatile tag, just as false does.
        setJavaVolatile(value != null && value);
    }
}
