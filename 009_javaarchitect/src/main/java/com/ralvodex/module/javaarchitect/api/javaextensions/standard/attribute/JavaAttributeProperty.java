/*
 * Wraps a UML Attribute that carries the JavaAttributeProperty stereotype and reads and writes its
 * getter and setter visibility tags. The nested MdaTypes table must be filled by init from a
 * modeling session first: canInstantiate, and through it instantiate, safeInstantiate and create,
 * depend on the stereotype being resolved, and both accessors pass one of its tag types to the
 * element. The static factories check element type and stereotype before building a proxy, while
 * the protected constructor does not.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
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
 * Proxy over an Attribute that carries the JavaAttributeProperty stereotype.
 */
public class JavaAttributeProperty extends JavaStandardAttribute implements IMdaProxy {
    /**
     * JavaAttributeProperty official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaAttributeProperty";

    /**
     * Tag names; each one matches the name given as the third argument of its MRef lookup in
     * MdaTypes.init.
     */
    public static final String JAVAGETTERVISIBILITY_TAGTYPE = "JavaGetterVisibility";
    public static final String JAVASETTERVISIBILITY_TAGTYPE = "JavaSetterVisibility";

    /**
     * The static reflection table of the JavaAttributeProperty proxy.
     */
    public static final class MdaTypes {
        /**
         * Stays null until init finds the stereotype, and canInstantiate returns false for every
         * element while it is null.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType JAVAGETTERVISIBILITY_TAGTYPE_ELT;
        public static TagType JAVASETTERVISIBILITY_TAGTYPE_ELT;

        /**
         * Looks up each element by MRef and stores whatever it finds, even when others are
         * missing, then throws a single MdaProxyException listing every missing reference, so all
         * gaps show at once. This table hides the parent's MdaTypes of the same name, so the
         * inherited accessors need JavaStandardAttribute.MdaTypes.init to have run as well.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b04", "JavaAttributeProperty");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "7fbc12dd-1a49-5075-b479-d0d033c89191", "JavaGetterVisibility");
            JAVAGETTERVISIBILITY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAGETTERVISIBILITY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "d88b686a-8ce7-50df-ba47-3367796b45c4", "JavaSetterVisibility");
            JAVASETTERVISIBILITY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASETTERVISIBILITY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // The null test keeps an unresolved stereotype from reaching isStereotyped, and the cast
        // is reached only after the instanceof test has passed.
        return elt instanceof org.modelio.metamodel.uml.statik.Attribute && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Attribute) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Attribute with the JavaAttributeProperty stereotype in a modeling session, and its proxy.
     */
    public static JavaAttributeProperty create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Attribute");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Goes through instantiate, so the returned proxy is non-null only when the new element
        // passes canInstantiate.
        return instantiate((org.modelio.metamodel.uml.statik.Attribute) e);
    }

    public static JavaAttributeProperty instantiate(final org.modelio.metamodel.uml.statik.Attribute obj) {
        // Returns null instead of throwing when the element has the wrong type or lacks the
        // stereotype; safeInstantiate is the variant that throws.
        return canInstantiate(obj) ? new JavaAttributeProperty(obj) : null;
    }

    public static JavaAttributeProperty safeInstantiate(final org.modelio.metamodel.uml.statik.Attribute obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaAttributeProperty(obj);
        }
        throw new IllegalArgumentException("JavaAttributeProperty: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaAttributeProperty(final org.modelio.metamodel.uml.statik.Attribute elt) {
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
        // Classes must match exactly, so a JavaStandardAttribute and a JavaAttributeProperty over
        // the same Attribute are not equal, although hashCode gives both the same value.
        return Objects.equals(getElement(), ((JavaAttributeProperty) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Element hash plus 23: a null element gives 23, and an element hashing to 100 gives 123.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaGetterVisibility() {
        return this.elt.getTagValue(MdaTypes.JAVAGETTERVISIBILITY_TAGTYPE_ELT);
    }

    /**
     * Set the JavaGetterVisibility tag; a null value removes it.
     */
    public void setJavaGetterVisibility(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVAGETTERVISIBILITY_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVAGETTERVISIBILITY_TAGTYPE_ELT, value);
        }
    }

    public String getJavaSetterVisibility() {
        return this.elt.getTagValue(MdaTypes.JAVASETTERVISIBILITY_TAGTYPE_ELT);
    }

    /**
     * Set the JavaSetterVisibility tag; a null value removes it.
     */
    public void setJavaSetterVisibility(final String value) {
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVASETTERVISIBILITY_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVASETTERVISIBILITY_TAGTYPE_ELT, value);
        }
    }
}
