/*
 * Wraps a UML Interface that carries the JavaInterface stereotype, adding the JavaSealed and
 * JavaNonSealed flags and the JavaPermits values to what JavaStandardGeneralClass provides.
 * MdaTypes.init looks up the stereotype and three tag types in a session and stores them in shared
 * static fields. Until the stereotype is found, canInstantiate rejects every element, so
 * instantiate returns null and safeInstantiate throws. create makes a new Interface, adds the
 * stereotype, then wraps it. Each flag is stored as whether a tagged value is present, while
 * permits are a list of tag values.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_;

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
 * Proxy over an Interface that carries the JavaInterface stereotype.
 */
public class JavaInterface extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaInterface official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaInterface";

    /**
     * Each name matches the last argument of the MRef that init builds for that tag type.
     */
    public static final String JAVASEALED_TAGTYPE = "JavaSealed";
    public static final String JAVANONSEALED_TAGTYPE = "JavaNonSealed";
    public static final String JAVAPERMITS_TAGTYPE = "JavaPermits";

    /**
     * The static reflection table of the JavaInterface proxy.
     */
    public static final class MdaTypes {
        /**
         * This field stays null until init finds the stereotype; canInstantiate tests for null, so
         * a failed lookup blocks proxy creation.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType JAVASEALED_TAGTYPE_ELT;
        public static TagType JAVANONSEALED_TAGTYPE_ELT;
        public static TagType JAVAPERMITS_TAGTYPE_ELT;

        /**
         * All four lookups run before the check, so one exception reports every missing reference.
         * The ones that were found remain assigned.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0128-0000-000000000000", "JavaInterface");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "00da5b0e-8310-5c69-a6e2-4c7665d5f3dd", "JavaSealed");
            JAVASEALED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASEALED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "3b565458-8eb5-5605-ad9b-3bb6a8784efd", "JavaNonSealed");
            JAVANONSEALED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANONSEALED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "9e0ca456-dcab-5c2c-a3d2-a436cc15ef12", "JavaPermits");
            JAVAPERMITS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAPERMITS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // There are three tests in order: the Interface type, a resolved stereotype, and the
        // element carrying that stereotype. The instanceof test also rejects null before the cast
        // runs.
        return elt instanceof org.modelio.metamodel.uml.statik.Interface && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Interface) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Interface with the JavaInterface stereotype in a modeling session, and its proxy.
     */
    public static JavaInterface create(final IModelingSession session) {
        // The new element has no stereotype yet, so it could not be wrapped at this point.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Interface");
        // This must come before instantiate, since canInstantiate looks for the stereotype;
        // without this line the call would return null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Interface) e);
    }

    public static JavaInterface instantiate(final org.modelio.metamodel.uml.statik.Interface obj) {
        return canInstantiate(obj) ? new JavaInterface(obj) : null;
    }

    public static JavaInterface safeInstantiate(final org.modelio.metamodel.uml.statik.Interface obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaInterface(obj);
        }
        // This is thrown both for a wrong element type and for an Interface without the
        // JavaInterface stereotype.
        throw new IllegalArgumentException("JavaInterface: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaInterface(final org.modelio.metamodel.uml.statik.Interface elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Interface getElement() {
        return (org.modelio.metamodel.uml.statik.Interface) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof means a JavaInterface never equals a proxy of another
        // class, even a JavaStandardGeneralClass over the same Interface.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaInterface) obj).getElement());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the element, in line with equals; for an element hash of 100
        // the result is 123.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public boolean isJavaSealed() {
        return this.elt.isTagged(MdaTypes.JAVASEALED_TAGTYPE_ELT);
    }

    public void setJavaSealed(final boolean value) {
        if (value) {
            // Creating only when the tag is absent keeps one JavaSealed tag however often true is
            // passed. setJavaSealed and setJavaNonSealed act on separate tags, and neither one
            // changes the other.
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
        // A null argument therefore removes the JavaSealed tag.
        setJavaSealed(value != null && value);
    }

    public boolean isJavaNonSealed() {
        return this.elt.isTagged(MdaTypes.JAVANONSEALED_TAGTYPE_ELT);
    }

    public void setJavaNonSealed(final boolean value) {
        if (value) {
            if (!this.elt.isTagged(MdaTypes.JAVANONSEALED_TAGTYPE_ELT)) {
                // Same set-if-absent rule as JavaSealed, applied to the JavaNonSealed tag.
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
        // A null argument therefore removes the JavaNonSealed tag.
        setJavaNonSealed(value != null && value);
    }

    public List<String> getJavaPermits() {
        // Returns the values held by the JavaPermits tag on the element.
        return this.elt.getTagValues(MdaTypes.JAVAPERMITS_TAGTYPE_ELT);
    }

    public void setJavaPermits(final List<String> values) {
        // Writes the list as the JavaPermits tag values, using the tag type that init resolved.
        this.elt.putTagValues(MdaTypes.JAVAPERMITS_TAGTYPE_ELT, values);
    }
}
