/*
 * Wraps any UML Attribute, with no stereotype check, and maps Java generation settings onto its
 * model annotations: single-value tags, multi-valued tags, notes, presence-only boolean tags, and
 * a qualifier held as a stereotyped dependency. MdaTypes.init must resolve every tag type, note
 * type, and the dependency stereotype and role from the session before the accessors are used,
 * since each accessor hands one of those static fields to the element. A boolean setting is true
 * when a tag of its type is present. The qualifier link is found and replaced by matching
 * dependencies on stereotype and role value.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute;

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
 * Proxy over an Attribute.
 */
public class JavaStandardAttribute extends JavaStructuralFeature implements IMdaProxy {

    /**
     * Tag and note names; each matches the name in the MRef used for it in MdaTypes.init. The
     * stereotype and role that mark the qualifier dependency have no constant here.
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
     * The static reflection table of the JavaStandardAttribute proxy.
     */
    public static final class MdaTypes {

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
         * Package-private, unlike the other entries, and used only by the qualifier accessors and
         * isQualifierDep.
         */
        static Stereotype MDAASSOCDEP;
        static TagType MDAASSOCDEP_ROLE;
        public static TagType JAVATRANSIENT_TAGTYPE_ELT;
        public static TagType JAVAVOLATILE_TAGTYPE_ELT;

        /**
         * Resolves all sixteen references one after another, keeping each one found and collecting
         * those that are not, then throws one MdaProxyException with the full list. With three
         * missing, the other thirteen fields are still set when the exception is raised.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            mRef = new MRef("Infrastructure.TagType", "7114c3da-be64-5d9d-abf3-d47e511d1053", "JavaArrayDimension");
            JAVAARRAYDIMENSION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAARRAYDIMENSION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "a4e423c9-902f-5837-80c5-0d3ef54e5e18", "JavaBind");
            JAVABIND_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVABIND_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "c945533a-9308-5ed7-bde3-33ac9e4d7af6", "JavaCollectionImpl");
            JAVACOLLECTIONIMPL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONIMPL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "cf9564dc-4f78-574d-af45-4f37a3738af7", "JavaCollectionInterface");
            JAVACOLLECTIONINTERFACE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVACOLLECTIONINTERFACE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "4685d5a2-90ed-52f8-b783-bb87b1b22ce0", "JavaInitValueComment");
            JAVAINITVALUECOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUECOMMENT_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.NoteType", "b772aa10-eec6-5e50-a704-63e5d5160d66", "JavaInitValue");
            JAVAINITVALUE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (JAVAINITVALUE_NOTETYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "464b352e-9863-579b-bc62-932c4d61f0d2", "JavaTypeExpr");
            JAVATYPEEXPR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATYPEEXPR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "43182409-1d94-563c-9d55-723223217939", "JavaFinal");
            JAVAFINAL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFINAL_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "7542bd1b-e8d1-5631-aa57-76d9eb70a8d2", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "89c77961-e2d5-52ba-a26f-efe00520ad01", "JavaNullSupport");
            JAVANULLSUPPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANULLSUPPORT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "8e5c80f5-b663-5341-b698-48ffefc9c913", "JavaThreadSafe");
            JAVATHREADSAFE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATHREADSAFE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "a4c34b79-0df1-5ffe-b41d-2a8f6166503d", "JavaWrapper");
            JAVAWRAPPER_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAWRAPPER_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // The stereotype and role tag that together mark the dependency read by getQualifier
            // and written by setQualifier.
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
            mRef = new MRef("Infrastructure.TagType", "7f3caea2-aeee-5005-b47e-2c1fdab90493", "JavaTransient");
            JAVATRANSIENT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVATRANSIENT_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "27d721de-1914-5d5f-a4f9-8b6ee54e0de5", "JavaVolatile");
            JAVAVOLATILE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAVOLATILE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // No stereotype is required, so every Attribute qualifies, including ones that also carry
        // JavaAttributeProperty, and this check works even before MdaTypes.init has run.
        return elt instanceof org.modelio.metamodel.uml.statik.Attribute;
    }

    public static JavaStandardAttribute instantiate(final org.modelio.metamodel.uml.statik.Attribute obj) {
        // For this parameter type the instanceof test fails only for null, so null in gives null
        // out.
        return canInstantiate(obj) ? new JavaStandardAttribute(obj) : null;
    }

    public static JavaStandardAttribute safeInstantiate(final org.modelio.metamodel.uml.statik.Attribute obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardAttribute(obj);
        }
        // Given the parameter type, reached only when obj is null.
        throw new IllegalArgumentException("JavaStandardAttribute: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaStandardAttribute(final org.modelio.metamodel.uml.statik.Attribute elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Attribute getElement() {
        return (org.modelio.metamodel.uml.statik.Attribute) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Exact-class comparison: a subclass proxy such as JavaAttributeProperty over the same
        // Attribute is not equal to this one.
        return Objects.equals(getElement(), ((JavaStandardAttribute) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Same formula as the subclass, so a null element hashes to 23.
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

    public List<String> getJavaBind() {
        return this.elt.getTagValues(MdaTypes.JAVABIND_TAGTYPE_ELT);
    }

    /**
     * Replaces the whole list in one putTagValues call rather than editing single entries; read it
     * back with getJavaBind.
     */
    public void setJavaBind(final List<String> values) {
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

    /**
     * Stored as note content rather than a tag; unlike the single-value tag setters, the note
     * setters have no null branch and pass the value straight to putNoteContent.
     */
    public String getJavaInitValueCommentNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT);
    }

    public void setJavaInitValueCommentNote(final String value) {
        this.elt.putNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT, value);
    }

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
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVATYPEEXPR_TAGTYPE_ELT, value);
        }
    }

    /**
     * Presence-only tag: true when the element carries a JavaFinal tagged value, whatever its
     * content.
     */
    public boolean isJavaFinal() {
        return this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT);
    }

    public void setJavaFinal(final boolean value) {
        if (value) {
            // Checking first keeps repeated calls with true from attaching a second tagged value
            // of the same type.
            if (!this.elt.isTagged(MdaTypes.JAVAFINAL_TAGTYPE_ELT)) {
                // The tagged value is created through the model of the session that owns this
                // element, looked up in ModelingSessionRegistry.
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVAFINAL_TAGTYPE_ELT, this.elt);
            }
        } else {
            // False removes the tag, so isJavaFinal then reports false.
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
     * Same presence-only pattern as setJavaFinal: add the tag once on true, remove it on false.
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
     * Same presence-only pattern as setJavaFinal, applied to the JavaNullSupport tag type.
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
     * Same presence-only pattern as setJavaFinal, applied to the JavaThreadSafe tag type.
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
     * Same presence-only pattern as setJavaFinal, applied to the JavaWrapper tag type.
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
        // Walks the element's outgoing dependencies in order and returns a proxy for the first
        // qualifier link that points at a GeneralClass; a qualifier dependency aimed at anything
        // else is skipped, and null is returned when nothing matches.
        for (Dependency d : this.elt.getDependsOnDependency()) {
            if (isQualifierDep(d) && d.getDependsOn() instanceof org.modelio.metamodel.uml.statik.GeneralClass) {
                // What is returned for the target is decided by
                // JavaStandardGeneralClass.instantiate.
                return JavaStandardGeneralClass.instantiate((org.modelio.metamodel.uml.statik.GeneralClass) d.getDependsOn());
            }
        }
        return null;
    }

    public void setQualifier(final JavaStandardGeneralClass value) {
        // Iterates over a copy so that deleting dependencies inside the loop does not change the
        // collection being walked. Every existing qualifier link is deleted, leaving at most the
        // one created below.
        for (Dependency d : new ArrayList<>(this.elt.getDependsOnDependency())) {
            if (isQualifierDep(d)) {
                d.delete();
            }
        }
        // A null value only clears, so setQualifier(null) leaves the attribute with no qualifier
        // link.
        if (value != null) {
            final IModelingSession session = ModelingSessionRegistry.getSession(this.elt);
            // Builds the link as stereotype, source, target, then role; the role value must be
            // exactly Qualifier, or isQualifierDep and getQualifier will not recognise the
            // dependency.
            final Dependency d = (Dependency) session.getModel().createElement("Infrastructure.Dependency");
            d.getExtension().add(MdaTypes.MDAASSOCDEP);
            // The attribute is the impacted side, which is the side from which
            // getDependsOnDependency in getQualifier finds the link.
            d.setImpacted(this.elt);
            d.setDependsOn(value.getElement());
            d.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "Qualifier");
        }
    }

    private static boolean isQualifierDep(final Dependency d) {
        // Both conditions are needed: an MDAAssocDep dependency with another role value is ignored
        // by getQualifier and left in place by setQualifier. Calling equals on the literal also
        // makes a missing role value count as no match.
        return d.isStereotyped(MdaTypes.MDAASSOCDEP) && "Qualifier".equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE));
    }

    public boolean isJavaTransient() {
        return this.elt.isTagged(MdaTypes.JAVATRANSIENT_TAGTYPE_ELT);
    }

    /**
     * Same presence-only pattern as setJavaFinal, applied to the JavaTransient tag type.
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
        setJavaTransient(value != null && value);
    }

    public boolean isJavaVolatile() {
        return this.elt.isTagged(MdaTypes.JAVAVOLATILE_TAGTYPE_ELT);
    }

    /**
     * Same presence-only pattern as setJavaFinal, applied to the JavaVolatile tag type.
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
        setJavaVolatile(value != null && value);
    }
}
