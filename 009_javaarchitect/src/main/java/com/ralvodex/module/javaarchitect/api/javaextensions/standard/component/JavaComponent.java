package com.ralvodex.module.javaarchitect.api.javaextensions.standard.component;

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
 * Proxy over a Component that carries the JavaComponent stereotype.
 */
public class JavaComponent extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaComponent official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaComponent";

    /**
     * Names of the two tag types; they match the names used in the MRefs built in init.
     */
    public static final String GENERATIONPATH_TAGTYPE = "GenerationPath";
    public static final String COPYRIGHTFILE_TAGTYPE = "CopyrightFile";

    /**
     * The static reflection table of the JavaComponent proxy.
     */
    public static final class MdaTypes {
        /**
         * Shared by all JavaComponent proxies and null until init resolves it.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType GENERATIONPATH_TAGTYPE_ELT;
        public static TagType COPYRIGHTFILE_TAGTYPE_ELT;

        /**
         * Records each failed lookup and carries on, so one MdaProxyException lists every missing
         * element. Each field is assigned even when its lookup yields null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0125-0000-000000000000", "JavaComponent");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "18e7b739-ff24-5398-a39f-13a44ffbaf55", "GenerationPath");
            GENERATIONPATH_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (GENERATIONPATH_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "ff7a2550-4330-57fd-8316-a11d8e91e46b", "CopyrightFile");
            COPYRIGHTFILE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (COPYRIGHTFILE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Unlike the Class-based proxies, this one requires a Component. The null test returns
        // false before init has resolved the stereotype.
        return elt instanceof org.modelio.metamodel.uml.statik.Component && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Component) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Component with the JavaComponent stereotype in a modeling session, and its proxy.
     */
    public static JavaComponent create(final IModelingSession session) {
        // Creates a Standard.Component, the metaclass that canInstantiate and the cast below
        // expect. instantiate then rechecks it and returns null if it is rejected.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Component");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    public static JavaComponent instantiate(final org.modelio.metamodel.uml.statik.Component obj) {
        // Null for the wrong metaclass or a missing stereotype, where safeInstantiate throws.
        return canInstantiate(obj) ? new JavaComponent(obj) : null;
    }

    public static JavaComponent safeInstantiate(final org.modelio.metamodel.uml.statik.Component obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaComponent(obj);
        }
        throw new IllegalArgumentException("JavaComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaComponent(final org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        // The constructor only accepts a Component, so this cast matches the wrapped element.
        return (org.modelio.metamodel.uml.statik.Component) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() equality keeps a JavaComponent from equalling a proxy of another class over
        // the same element.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaComponent) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, in line with equals: an element hash of 100 gives 123,
        // and a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public String getGenerationPath() {
        // Reads the single value of the GenerationPath tag through getTagValue.
        return this.elt.getTagValue(MdaTypes.GENERATIONPATH_TAGTYPE_ELT);
    }

    /**
     * Set the GenerationPath tag; a null value removes it.
     */
    public void setGenerationPath(final String value) {
        // Null removes every GenerationPath tag. Any other value, including an empty string, is
        // written through putTagValue.
        if (value == null) {
            this.elt.removeTags(MdaTypes.GENERATIONPATH_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.GENERATIONPATH_TAGTYPE_ELT, value);
        }
    }

    public String getCopyrightFile() {
        return this.elt.getTagValue(MdaTypes.COPYRIGHTFILE_TAGTYPE_ELT);
    }

    /**
     * Set the CopyrightFile tag; a null value removes it.
     */
    public void setCopyrightFile(final String value) {
        // Same rule as setGenerationPath: null removes the tag, and anything else, even an empty
        // string, is stored.
        if (value == null) {
            this.elt.removeTags(MdaTypes.COPYRIGHTFILE_TAGTYPE_ELT);
        } else {
            this.elt.putTagValue(MdaTypes.COPYRIGHTFILE_TAGTYPE_ELT, value);
        }
    }
}
