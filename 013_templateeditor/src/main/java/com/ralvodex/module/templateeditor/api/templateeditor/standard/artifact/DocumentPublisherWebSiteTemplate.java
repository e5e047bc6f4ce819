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
 * DocumentPublisherWebSiteTemplate stereotype on an Artifact.
 */
public class DocumentPublisherWebSiteTemplate extends DocumentPublisherTemplate
        implements IMdaProxy {

    /**
     * Serves as a case label in the factory switch and must stay a compile-time constant.
     */
    public static final String STEREOTYPE_NAME = "DocumentPublisherWebSiteTemplate";

    /**
     * Tells if the element can be instantiated
     * 
     * @param elt An Artifact.
     * @return true if the element can be instantiated.
     */
    public static boolean canInstantiate(MObject elt) {
        // Stays false until MdaTypes.init has found the stereotype. A null or non-Artifact elt
        // fails the instanceof test.
        return elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null
                && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherWebSiteTemplate if possible.
     * 
     * @param session the session
     * @return a new proxy or null if the element couldn't be created.
     */
    public static DocumentPublisherWebSiteTemplate create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel()
                .createElement("Standard.Artifact");
        // The stereotype is attached before instantiate, since canInstantiate checks for it on the
        // element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return DocumentPublisherWebSiteTemplate.instantiate((Artifact) e);
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherWebSiteTemplate if possible.
     * 
     * @param obj An Artifact.
     * @return a new proxy or null if the element couldn't be instantiated.
     */
    public static DocumentPublisherWebSiteTemplate instantiate(Artifact obj) {
        // Null on any mismatch. safeInstantiate throws instead for callers that need a proxy.
        return (canInstantiate(obj)) ? new DocumentPublisherWebSiteTemplate(obj) : null;
    }

    /**
     * Instantiate an Artifact with stereotype DocumentPublisherWebSiteTemplate if possible.
     * Throws IllegalArgumentException if not possible.
     * 
     * @param obj An Artifact.
     * @return a new proxy
     * @throws IllegalArgumentException when the element cannot be instantiated.
     */
    public static DocumentPublisherWebSiteTemplate safeInstantiate(Artifact obj)
            throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new DocumentPublisherWebSiteTemplate(obj);
        }

        // obj is concatenated into the message and shows as "null" when null.
        throw new IllegalArgumentException(
                "DocumentPublisherWebSiteTemplate: Cannot instantiate " + obj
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
        // An exact class match is required, so a proxy of another class on the same Artifact is
        // never equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DocumentPublisherWebSiteTemplate other = (DocumentPublisherWebSiteTemplate) obj;
        // Only the proxied Artifact decides equality, consistent with hashCode.
        return (Objects.equals(getElement(), other.getElement()));
    }

    @Override
    public Artifact getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Same formula as the base class, so equal proxies get equal hashes. A null element yields
        // 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Protected, so proxies are only built after the stereotype check in instantiate or
     * safeInstantiate.
     */
    protected DocumentPublisherWebSiteTemplate(Artifact elt) {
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
         * DocumentPublisherWebSiteTemplate stereotype.<br>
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
         * All lookups run before the throw, so one exception reports every missing element. Fields
         * found earlier stay set and missing ones stay null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            // Find STEREOTYPE_ELT in DocumentPublisherWebSiteTemplate.
            MRef mRef = new MRef("Infrastructure.Stereotype",
                    "6b1d5b55-2f4e-4c8e-9a3e-5e7b1a0c9d21", "DocumentPublisherWebSiteTemplate");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);

            if (STEREOTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP in DocumentPublisherWebSiteTemplate.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
                    "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);

            if (MDAASSOCDEP == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP_ROLE in DocumentPublisherWebSiteTemplate.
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
