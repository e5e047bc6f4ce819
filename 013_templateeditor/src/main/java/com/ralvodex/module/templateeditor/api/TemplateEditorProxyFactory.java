package com.ralvodex.module.templateeditor.api;

import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherDocumentTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherPresentationTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherWebSiteTemplate;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * This class provides utilities to make profile extension usage easier.
 * <p>
 * Call the <code>initialize()</code> method before using the proxies.
 */
public class TemplateEditorProxyFactory {

    /**
     * Compared with the owning module name of each stereotype. No proxy is produced unless it
     * equals that module name exactly.
     */
    private static final String ASSETNAME = "TemplateEditor";

    /**
     * A single visitor is shared by every call. instantiate(Element, String) sets its stereotype
     * name just before each accept.
     */
    private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();

    /**
     * Initialize the MDA proxy library.<br>
     * Initialize all MDA types of the module's proxies.
     * <p>
     * Throws MdaProxyException if one or more model elements are missing.
     * <p>
     * 
     * @param session the current modeling session
     * @throws MdaProxyException when some MDA types are missing.
     */
    public static final void initialize(final IModelingSession session) throws MdaProxyException {

        // Each init throws as soon as its own lookups report a missing element. Types later in
        // this list are then left uninitialised.
        DocumentPublisherTemplate.MdaTypes.init(session);
        DocumentPublisherDocumentTemplate.MdaTypes.init(session);
        DocumentPublisherPresentationTemplate.MdaTypes.init(session);
        DocumentPublisherWebSiteTemplate.MdaTypes.init(session);

    }

    /**
     * Instantiate a proxy on the given ModelElement, using the first stereotype of this module found on it.
     * <p>
     * 
     * @param e the model element.
     * @return null if the element couldn't be instantiated.
     */
    public static final Object instantiate(final ModelElement e) {
        for (final Stereotype s : e.getExtension()) {
            final ModuleComponent module = s.getModule();

            // Only the first stereotype owned by this module is tried, in extension order. Null is
            // returned even if a later one would have matched.
            if ((module != null) && module.getName().equals(ASSETNAME)) {
                return instantiate(e, s.getName());
            }
        }
        return null;
    }

    /**
     * Instantiate a proxy with the given stereotype if possible.
     * 
     * @param e the model element.
     * @param stName the stereotype name.
     * 
     * @return Proxy object to the stereotyped element instantiated; null the element couldn't be instantiated.
     */
    public static final Object instantiate(final Element e, final String stName) {
        instantiateVisitor.setStereotype(stName);
        return e.accept(instantiateVisitor);
    }

    /**
     * Visitor used when accepting elements as in
     * <code>e.accept(instantiateVisitor)</code>.
     */
    private static class InstantiateVisitor implements IDefaultModelVisitor {

        private String stName;

        public final void setStereotype(final String stName) {
            this.stName = stName;
        }

        @Override
        public final Object visitArtifact(final Artifact obj) {
            // Only Artifacts reach this switch. stName must be set first, because switching on a
            // null String throws NullPointerException.
            switch (stName) {
                case DocumentPublisherDocumentTemplate.STEREOTYPE_NAME:
                    return DocumentPublisherDocumentTemplate.instantiate(obj);
                case DocumentPublisherPresentationTemplate.STEREOTYPE_NAME:
                    return DocumentPublisherPresentationTemplate.instantiate(obj);
                // Matched by literal name, so it must stay equal to the web site template's
                // stereotype name.
                case "DocumentPublisherWebSiteTemplate":
                    return DocumentPublisherWebSiteTemplate.instantiate(obj);
                default:
                    // An unknown stereotype name falls back to the default visitor behaviour.
                    return IDefaultModelVisitor.super.visitArtifact(obj);
            }
        }

        @Override
        public IInfrastructureVisitor getInfrastructureVisitor() {
            return null;
        }

    }

}
