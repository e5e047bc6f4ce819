package com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * DocumentPublisherDocumentTemplate stereotype on an Artifact.
 */
public class DocumentPublisherDocumentTemplate extends DocumentPublisherTemplate
        implements IMdaProxy {

    /**
     * Used as a case label in the factory switch, so it must remain a compile-time constant.
     */
    public static final String STEREOTYPE_NAME = "DocumentPublisherDocumentTemplate";

    /**
     * Tells if the element can be instantiated
     * 
     * @param elt An Artifact.
     * @return true if the element can be instantiated.
     */
    public static boolean canInstantiate(MObject elt) {
        // False until MdaTypes.init has resolved the stereotype, so no proxy exists before
        // initialisation. A null elt fails the instanceof test.
        return elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null
                && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherDocumentTemplate if possible.
     * 
     * @param session the session
     * @return a new proxy or null if the element couldn't be created.
     */
    public static DocumentPublisherDocumentTemplate create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel()
                .createElement("Standard.Artifact");
        // The stereotype is added before instantiate runs, because canInstantiate requires it on
        // the element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return DocumentPublisherDocumentTemplate.instantiate((Artifact) e);
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherDocumentTemplate if possible.
     * 
     * @param obj An Artifact.
     * @return a new proxy or null if the element couldn't be instantiated.
     */
    public static DocumentPublisherDocumentTemplate instantiate(Artifact obj) {
        // Returns null on any mismatch. Callers that need a guaranteed proxy use safeInstantiate.
        return (canInstantiate(obj)) ? new DocumentPublisherDocumentTemplate(obj) : null;
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherDocumentTemplate if possible.
     * Throws IllegalArgumentException if not possible.
     * 
     * @param obj An Artifact.
     * @return a new proxy
     * @throws IllegalArgumentException when the element cannot be instantiated.
     */
    public static DocumentPublisherDocumentTemplate safeInstantiate(Artifact obj)
            throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new DocumentPublisherDocumentTemplate(obj);
        }

        // The message embeds obj through string concatenation, giving "null" when obj is null.
        throw new IllegalArgumentException(
                "DocumentPublisherDocumentTemplate: Cannot instantiate " + obj
                        + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Classes must match exactly, so proxies of different classes on the same Artifact are not
        // equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DocumentPublisherDocumentTemplate other = (DocumentPublisherDocumentTemplate) obj;
        // Equality depends only on the proxied Artifact, matching hashCode.
        return (Objects.equals(getElement(), other.getElement()));
    }

    @Override
    public Artifact getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Same formula as the base class, so equal proxies hash alike. A null element hashes to
        // 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Protected so that creation goes through instantiate or safeInstantiate, which check the
     * stereotype first.
     */
    protected DocumentPublisherDocumentTemplate(Artifact elt) {
        super(elt);
    }

    /**
     * Basic access to metamodel elements and static initialization.
     * <p>
     * This class contains the static fields on the metamodel's types that can be cached.
     * <p>
     * Public fields can be used by the module, others should not be accessed directly.
     * <p>
     * Public methods should not be called directly by the module.
     */
    public static final class MdaTypes {
        /**
         * DocumentPublisherDocumentTemplate stereotype.<br>
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * MDAAssocDep stereotype.<br>
         */
        private static Stereotype MDAASSOCDEP = null;

        /**
         * MDAAssocDepRole tagtype.<br>
         */
        private static TagType MDAASSOCDEP_ROLE = null;

        /**
         * Every reference is looked up before anything is thrown, so the exception lists all
         * missing elements at once. Fields found before the throw keep their values and missing
         * ones stay null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            // Find STEREOTYPE_ELT in DocumentPublisherDocumentTemplate.
            MRef mRef = new MRef("Infrastructure.Stereotype",
                    "4ab305c8-605f-460c-a692-261a068f6616", "DocumentPublisherDocumentTemplate");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);

            if (STEREOTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP in DocumentPublisherDocumentTemplate.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
                    "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);

            if (MDAASSOCDEP == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP_ROLE in DocumentPublisherDocumentTemplate.
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd",
                    "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);

            if (MDAASSOCDEP_ROLE == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // check if some elements are missing and throw exception if any
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,
                        missingRefs);
            }
        }
    }
}
