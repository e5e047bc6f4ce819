package com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java - JavaStandard - Template Parameter.
 */
public class JavaStandardTemplateParameter extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * JavaExtends - TagType containing the class extended by the generic.
     * This TagType has String data type.
     * Applicable on the metaclass(es): TemplateParameter.
     */
    public static final String JAVAEXTENDS_TAGTYPE = "JavaExtends";

    /**
     * JavaFullName - TagType stereotyping java classes and packages.
     * This TagType has Boolean data type.
     * Applicable on the metaclass(es): TemplateParameter.
     */
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";

    /**
     * JavaAnnotation - NoteType describing the java annotations.
     * Applicable on the metaclass(es): TemplateParameter.
     */
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";

    /**
     * Check if an element is instantiable in that proxy.
     */
    public static boolean canInstantiate(MObject elt) {
        // instanceof rejects null, so only a real TemplateParameter qualifies.
        return elt instanceof TemplateParameter;
    }

    /**
     * Instantiates an existing element.
     */
    public static JavaStandardTemplateParameter instantiate(TemplateParameter elt) {
        // Returns null rather than throwing when the element is null.
        return canInstantiate(elt) ? new JavaStandardTemplateParameter(elt) : null;
    }
    
    /*
     * protected constructor for subclasssing
     */
    protected JavaStandardTemplateParameter(TemplateParameter elt) {
        super(elt);
    }
    
    /**
     * Proxies compare equal only when they are of exactly the same class and wrap the same
     * template parameter.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JavaStandardTemplateParameter other = (JavaStandardTemplateParameter) obj;
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public TemplateParameter getElement() {
        // The cast holds because the only constructor takes a TemplateParameter.
        return (org.modelio.metamodel.uml.statik.TemplateParameter) super.getElement();
    }

    /**
     * Get the value of 'JavaAnnotation' NoteType.
     * <p>
     * Description of the java annotations<br>
     * Format of the Java class annotations in one of these formats:<br>
     * <i><b>javax.persistence.Entity</b></i><br>
     * <i><b>javax.persistence.Table(name = "tasks")</b></i><br>
     * <i><b>javax.persistence.Embeddable</b></i>.<br>
     * Applicable on: TemplateParameter.
     */
    public String getJavaAnnotationNote() {
        // Reads the JavaAnnotation note through the NoteType resolved by MdaTypes.init, so init
        // must have run first.
        return elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    /**
     * Get the value of 'JavaExtends' TagType.
     * <p>
     * This is a tagged value of type: String.<br>
     * The generic extends this class.<br>
     * Applicable on: TemplateParameter.
     */
    public String getJavaExtends() {
        // Returns the string stored in the JavaExtends tag, the class the generic extends.
        return elt.getTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT);
    }
    
    @Override
    public int hashCode() {
        // Based on the wrapped element alone, consistent with equals. A proxy with no element
        // hashes to 23.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    /**
     * Tells if 'JavaFullName' TagType is set.
     * @return true if the element is tagged
     */
    public boolean isJavaFullName() {
        // Only reports whether the tag is present; the tag is used as a flag and carries no value.
        return (elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT));
    }

    /**
     * Set the value of 'JavaAnnotation' NoteType.
     * <p>
     * Description of the java annotations<br>
     * Format of the Java class annotations in one of these formats:<br>
     * <i><b>javax.persistence.Entity</b></i><br>
     * <i><b>javax.persistence.Table(name = "tasks")</b></i><br>
     * <i><b>javax.persistence.Embeddable</b></i>.<br>
     * Applicable on: TemplateParameter.
     */
    public void setJavaAnnotationNote(String value) {
        elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
    }
    
    /**
     * Set the value of 'JavaExtends' TagType.
     * <p>
     * This is a tagged value of type: String.<br>
     * The generic extends this class.<br>
     * Applicable on: TemplateParameter.<br>
     * This operation can clear the TagType value.<br>
     *
     * @param value Value to be set.
     */
    public void setJavaExtends(String value) {
        // Per the contract above, this can also clear the stored value.
        elt.putTagValue(MdaTypes.JAVAEXTENDS_TAGTYPE_ELT, value);
    }
    
    /**
     * Add or remove the 'JavaFullName' TagType.
     * @param value true to set the tag, false to remove it.
     */
    public void setJavaFullName(boolean value) {
        if (value) {
            // The tagged value is created through the session that owns this element.
            IModelingSession itrSession = ModelingSessionRegistry.getSession(this.getElement());
            itrSession.getModel().createTaggedValue(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT, elt);
        } else {
            // Removes all JavaFullName tags from the element.
            elt.removeTags(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
        }
    }


    /**
     * Ensures that referenced MDA elements are known, instantiates references.
     */
    public static final class MdaTypes {
        /**
         * JavaExtends - TagType containing the class extended by the generic.
         * This TagType has String data type.
         * Applicable on the metaclass(es): TemplateParameter.
         */
        public static TagType JAVAEXTENDS_TAGTYPE_ELT;

        /**
         * JavaFullName - TagType stereotyping java classes and packages.
         * This TagType has Boolean data type.
         * Applicable on the metaclass(es): TemplateParameter.
         */
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;

        /**
         * JavaAnnotation - NoteType describing the java annotations.
         * Applicable on the metaclass(es): TemplateParameter.
         */
        public static NoteType JAVAANNOTATION_NOTETYPE_ELT;

        /**
         * MDAAdssocDep - Stereotype used in dependency from JavaGetterDep proxy to JavaStructuralFeature proxy to replace MDA_ASSOCIATION dependencies.
         * Applicable on the metaclass(es): Dependency.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MDAAssocDepRole - TagType used to stereotype source and target of the MDAAssocDep dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Get all referenced MDA elements from their ref. (MDAC Declaration)
         *
         * @throws MdaProxyException in case of missing element.
         */
        public static void init(IModelingSession modelingSession) throws MdaProxyException {
            // Every unresolved reference is gathered so that init reports all of them in one
            // exception.
            List<MRef> brokenRefs = new ArrayList<>();

            // Each reference gives the metaclass, the element identifier and the name. The lookup
            // goes through the session, so it depends on the module's types being present in that
            // model.
            MRef ref = new MRef("Infrastructure.TagType", "010c4ccc-0001-cdcc-0000-000000000000", "JavaExtends");
            JAVAEXTENDS_TAGTYPE_ELT = (TagType) modelingSession.findByRef(ref);
            if (JAVAEXTENDS_TAGTYPE_ELT == null) {
                brokenRefs.add(ref);
            }

            // This JavaFullName identifier differs from the one the RaisedException proxy uses.
            // Each proxy resolves its own element even though the names match.
            ref = new MRef("Infrastructure.TagType", "0057f47c-85d2-10f5-9a2d-001d7d0c9107", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) modelingSession.findByRef(ref);
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.NoteType", "cb3f4986-cd3d-445e-832b-defff13cf3bd", "JavaAnnotation");
            JAVAANNOTATION_NOTETYPE_ELT = (NoteType) modelingSession.findByRef(ref);
            // A missing element leaves the field null and is recorded instead of stopping, so the
            // remaining lookups still run.
            if (JAVAANNOTATION_NOTETYPE_ELT == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) modelingSession.findByRef(ref);
            if (MDAASSOCDEP == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) modelingSession.findByRef(ref);
            if (MDAASSOCDEP_ROLE == null) {
                brokenRefs.add(ref);
            }

            // Thrown only after every lookup has been tried. Fields that did resolve keep their
            // values even when this throws.
            if(!brokenRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, brokenRefs);
            }
        }
    }
}
