/*
 * Wraps a UML DataType that carries the JavaDataType stereotype and exposes a single-valued
 * JavaExtends tag and a multi-valued JavaImplements tag. MdaTypes.init resolves the stereotype and
 * both tag types into static fields that every instance shares. Until the stereotype is resolved,
 * canInstantiate is false, so instantiate returns null and safeInstantiate throws. create makes a
 * new DataType, attaches the stereotype and wraps it through instantiate. Inherited accessors use
 * JavaStandardGeneralClass's own MdaTypes table, which this nested class hides and which needs its
 * own init.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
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
 * Proxy over a DataType that carries the JavaDataType stereotype.
 */
public class JavaDataType extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaDataType official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaDataType";

    /**
     * Tag type names, each matching the name in its MRef in init.
     */
    public static final String JAVAEXTENDS_TAGTYPE = "JavaExtends";
    public static final String JAVAIMPLEMENTS_TAGTYPE = "JavaImplements";

    /**
     * The static reflection table of the JavaDataType proxy.
     */
    public static final class MdaTypes {
        /**
         * Shared by all JavaDataType proxies and null until init succeeds.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType JAVAEXTENDS_TAGTYPE_ELT;
        public static TagType JAVAIMPLEMENTS_TAGTYPE_ELT;

        /**
         * All three lookups run before the check, so a single MdaProxyException reports every
         * element the session lacks. A field whose lookup fails still ends up holding null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-012a-0000-000000000000", "JavaDataType");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "373cdfb0-e06f-5f41-b8d2-892c5b085ebc", "JavaExtends");
            JAVAEXTENDS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAEXTENDS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "b4e1ae4b-2018-5db9-b890-e0fb35d76b34", "JavaImplements");
            JAVAIMPLEMENTS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAIMPLEMENTS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Requires a DataType carrying the resolved stereotype. The null test makes this false
        // before init instead of querying with null.
        return elt instanceof org.modelio.metamodel.uml.statik.DataType && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.DataType) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new DataType with the JavaDataType stereotype in a modeling session, and its proxy.
     */
    public static JavaDataType create(final IModelingSession session) {
        // Creates a Standard.DataType to match the metaclass checked above. instantiate rechecks
        // it, so the result is null if it is rejected.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.DataType");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.DataType) e);
    }

    public static JavaDataType instantiate(final org.modelio.metamodel.uml.statik.DataType obj) {
        // Null on rejection; safeInstantiate is the throwing variant.
        return canInstantiate(obj) ? new JavaDataType(obj) : null;
    }

    public static JavaDataType safeInstantiate(final org.modelio.metamodel.uml.statik.DataType obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaDataType(obj);
        }
        throw new IllegalArgumentException("JavaDataType: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaDataType(final org.modelio.metamodel.uml.statik.DataType elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.DataType getElement() {
        // The constructor only takes a DataType, so this cast matches the wrapped element.
        return (org.modelio.metamodel.uml.statik.DataType) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass() comparison means proxies of different classes over one element are not
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaDataType) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Based on the wrapped element only, as equals is: a hash of 100 gives 123, and a null
        // element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getJavaExtends() {
        // JavaExtends is read as a single value through getTagValue, unlike JavaImplements below.
        return this.elt.getTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT);
    }

    /**
     * Set the JavaExtends tag; a null value removes it.
     */
    public void setJavaExtends(final String value) {
        // Null removes every JavaExtends tag. An empty string is not null and is stored through
        // putTagValue.
        if (value == null) {
            this.elt.removeTags(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT, value);
        }
    }

    public List<String> getJavaImplements() {
        // JavaImplements is multi-valued, so every value comes back as a list of strings.
        return this.elt.getTagValues(MdaTypes.JAVAIMPLEMENTS_TAGTYPE_ELT);
    }

    public void setJavaImplements(final List<String> values) {
        // Passes the whole list to putTagValues in one call, in place of the current
        // JavaImplements values.
        this.elt.putTagValues(MdaTypes.JAVAIMPLEMENTS_TAGTYPE_ELT, values);
    }
}
