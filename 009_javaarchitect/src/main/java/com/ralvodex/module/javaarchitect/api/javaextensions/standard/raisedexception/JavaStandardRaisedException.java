package com.ralvodex.module.javaarchitect.api.javaextensions.standard.raisedexception;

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
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java - JavaStandard - Raised Exception.
 */
public class JavaStandardRaisedException extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * JavaFullName - TagType stereotyping java classes and packages.
     * This TagType has Boolean data type.
     * Applicable on the metaclass(es): RaisedException.
     */
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";

    /**
     * JavaAnnotation - NoteType describing the java annotations.
     * Applicable on the metaclass(es): RaisedException.
     */
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";

    /**
     * Check if an element is instantiable in that proxy.
     */
    public static boolean canInstantiate(MObject elt) {
        // instanceof is false for null, so a null element is never accepted by this proxy.
        return elt instanceof RaisedException;
    }

    /**
     * Instantiates an existing element.
     */
    public static JavaStandardRaisedException instantiate(RaisedException elt) {
        // Returns null rather than throwing when the element is null, so callers must check the
        // result.
        return canInstantiate(elt) ? new JavaStandardRaisedException(elt) : null;
    }
    
    /*
     * protected constructor for subclasssing
     */
    protected JavaStandardRaisedException(RaisedException elt) {
        super(elt);
    }
    
    /**
     * Two proxies are equal only when they have exactly the same class and wrap the same model
     * element. A subclass proxy on the same element is not equal to this one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JavaStandardRaisedException other = (JavaStandardRaisedException) obj;
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public RaisedException getElement() {
        // The cast holds because the only constructor takes a RaisedException.
        return (org.modelio.metamodel.uml.statik.RaisedException) super.getElement();
    }

    /**
     * Get the value of 'JavaAnnotation' NoteType.
     * <p>
     * Description of the java annotations<br>
     * Format of the Java class annotations in one of these formats:<br>
     * <i><b>javax.persistence.Entity</b></i><br>
     * <i><b>javax.persistence.Table(name = "tasks")</b></i><br>
     * <i><b>javax.persistence.Embeddable</b></i>.<br>
     * Applicable on: RaisedException.
     */
    public String getJavaAnnotationNote() {
        // Relies on MdaTypes.init having run first; before that, the NoteType field is still null.
        return elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    /**
     * Hashes only the wrapped element, which keeps it consistent with equals. A proxy with no
     * element hashes to 23.
     */
    @Override
    public int hashCode() {
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    /**
     * Tells if 'JavaFullName' TagType is set.
     * @return true if the element is tagged
     */
    public boolean isJavaFullName() {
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
     * Applicable on: RaisedException.
     */
    public void setJavaAnnotationNote(String value) {
        elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
    }
    
    /**
     * Add or remove the 'JavaFullName' TagType.
     * @param value true to set the tag, false to remove it.
     */
    public void setJavaFullName(boolean value) {
        if (value) {
            // The session is looked up from the element itself, so the tagged value is created in
            // the model that owns the element.
            IModelingSession itrSession = ModelingSessionRegistry.getSession(this.getElement());
            itrSession.getModel().createTaggedValue(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT, elt);
        } else {
            // Removes every JavaFullName tag on the element, not only one.
            elt.removeTags(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
        }
    }


    /**
     * Ensures that referenced MDA elements are known, instantiates references.
     */
    public static final class MdaTypes {
        /**
         * JavaFullName - TagType stereotyping java classes and packages.
         * This TagType has Boolean data type.
         * Applicable on the metaclass(es): RaisedException.
         */
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;

        /**
         * JavaAnnotation - NoteType describing the java annotations.
         * Applicable on the metaclass(es): RaisedException.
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
            // Collects every reference that failed to resolve, so that a single exception can list
            // all of them.
            List<MRef> brokenRefs = new ArrayList<>();

            // Each reference gives the metaclass, the element identifier and the name. This
            // JavaFullName identifier differs from the one the TemplateParameter proxy uses, so
            // the two references cannot be swapped.
            MRef ref = new MRef("Infrastructure.TagType", "004a0876-fb04-1f8f-b8b2-0015c53b57e1", "JavaFullName");
            JAVAFULLNAME_TAGTYPE_ELT = (TagType) modelingSession.findByRef(ref);
            // A missing element is recorded rather than thrown at once. The field stays null and
            // the remaining lookups still run.
            if (JAVAFULLNAME_TAGTYPE_ELT == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.NoteType", "cf545707-4093-4801-ae56-b3e0f6480610", "JavaAnnotation");
            JAVAANNOTATION_NOTETYPE_ELT = (NoteType) modelingSession.findByRef(ref);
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

            // Throws only after all lookups have run, so fields that did resolve stay assigned
            // even when init fails.
            if(!brokenRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, brokenRefs);
            }
        }
    }
}
