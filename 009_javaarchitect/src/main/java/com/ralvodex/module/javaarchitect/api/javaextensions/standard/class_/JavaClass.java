/*
 * Wraps a UML Class that carries the JavaClass stereotype and reads and writes its JavaSealed,
 * JavaNonSealed and JavaPermits tags. MdaTypes.init resolves the stereotype and the three tag
 * types from the session into static fields that every instance shares. Until the stereotype is
 * resolved, canInstantiate returns false, so instantiate yields null and safeInstantiate throws.
 * create builds a fresh Class, attaches the stereotype and wraps it through instantiate. The
 * accessors inherited from JavaStandardGeneralClass read that class's own MdaTypes table, which
 * this nested MdaTypes hides and which needs its own init.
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
 * Proxy over a Class that carries the JavaClass stereotype.
 */
public class JavaClass extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaClass official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaClass";

    /**
     * Names of the tag types; each one matches the name given to its MRef in MdaTypes.init.
     */
    public static final String JAVASEALED_TAGTYPE = "JavaSealed";
    public static final String JAVANONSEALED_TAGTYPE = "JavaNonSealed";
    public static final String JAVAPERMITS_TAGTYPE = "JavaPermits";

    /**
     * The static reflection table of the JavaClass proxy.
     */
    public static final class MdaTypes {
        /**
         * Static and shared by all JavaClass proxies. It stays null until init resolves it, and
         * canInstantiate tests for that.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType JAVASEALED_TAGTYPE_ELT;
        public static TagType JAVANONSEALED_TAGTYPE_ELT;
        public static TagType JAVAPERMITS_TAGTYPE_ELT;

        /**
         * Looks up every element by reference and records each one not found before deciding, so a
         * single MdaProxyException lists all the missing elements, not just the first. A field
         * whose lookup fails is still assigned and holds null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0127-0000-000000000000", "JavaClass");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "e5099fe0-ff62-5e77-b857-f1aaa0d265e5", "JavaSealed");
            JAVASEALED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASEALED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "4f5e3375-4222-5b4e-84cf-dde41a42eb9c", "JavaNonSealed");
            JAVANONSEALED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANONSEALED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "5a42e5aa-2d39-523f-baad-788d63623fc8", "JavaPermits");
            JAVAPERMITS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAPERMITS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * True only for a Class that carries the resolved stereotype. Before init succeeds, the null
     * test makes this false instead of calling isStereotyped with null.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Class with the JavaClass stereotype in a modeling session, and its proxy.
     */
    public static JavaClass create(final IModelingSession session) {
        // instantiate rechecks the new element, so the returned proxy is null whenever
        // canInstantiate rejects it.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    /**
     * Gives null rather than throwing for the wrong metaclass or a missing stereotype;
     * safeInstantiate is the throwing variant.
     */
    public static JavaClass instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        return canInstantiate(obj) ? new JavaClass(obj) : null;
    }

    public static JavaClass safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaClass(obj);
        }
        throw new IllegalArgumentException("JavaClass: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so code outside this package and its subclasses gets proxies only from the static
     * factories, which check the element first.
     */
    protected JavaClass(final org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The constructor accepts only a Class, so this cast matches the element the proxy was
        // built from.
        return (org.modelio.metamodel.uml.statik.Class) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because it compares getClass() rather than using instanceof, a JavaClass and a
        // JavaStandardGeneralClass over the same element are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaClass) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, which keeps it in line with equals. An element
        // hashing to 100 gives 123, and a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * The flag is just the presence of a JavaSealed tagged value; no value text is read.
     */
    public boolean isJavaSealed() {
        return this.elt.isTagged(MdaTypes.JAVASEALED_TAGTYPE_ELT);
    }

    public void setJavaSealed(final boolean value) {
        if (value) {
            // Checking first stops a second tagged value from being created when the flag is
            // already on. Clearing removes every JavaSealed tag on the element.
            if (!this.elt.isTagged(MdaTypes.JAVASEALED_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVASEALED_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVASEALED_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaSealed(final Boolean value) {
        // Unboxing with null mapped to false means setJavaSealed(null) removes the tag, just as
        // false does.
        setJavaSealed(value != null && value);
    }

    public boolean isJavaNonSealed() {
        // Like JavaSealed, the flag is the presence of the tag type.
        return this.elt.isTagged(MdaTypes.JAVANONSEALED_TAGTYPE_ELT);
    }

    public void setJavaNonSealed(final boolean value) {
        if (value) {
            // Guarded the same way, so setting true twice leaves one tagged value.
            if (!this.elt.isTagged(MdaTypes.JAVANONSEALED_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.JAVANONSEALED_TAGTYPE_ELT, this.elt);
            }
        } else {
            this.elt.removeTags(MdaTypes.JAVANONSEALED_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setJavaNonSealed(final Boolean value) {
        setJavaNonSealed(value != null && value);
    }

    public List<String> getJavaPermits() {
        // Returns every value held under the JavaPermits tag as strings.
        return this.elt.getTagValues(MdaTypes.JAVAPERMITS_TAGTYPE_ELT);
    }

    public void setJavaPermits(final List<String> values) {
        // Hands the whole list to putTagValues in one call, in place of the element's current
        // JavaPermits values.
        this.elt.putTagValues(MdaTypes.JAVAPERMITS_TAGTYPE_ELT, values);
    }
}
