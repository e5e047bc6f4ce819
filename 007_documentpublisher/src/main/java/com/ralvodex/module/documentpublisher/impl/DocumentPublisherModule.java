/*
 * Module entry point that the host builds with its context. The constructor records the new
 * instance in a static field for code that holds no reference to it, then builds the session,
 * which serves as life-cycle handler, and the peer API over the same context. The host then calls
 * init. init binds the profile proxies' types in the modeling session and only logs a failure
 * there. It then loads the shared resources manager with the module's resources path, the project
 * folder and each user parameter. Licence information is read through the session.
 */
package com.ralvodex.module.documentpublisher.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.package_.DocumentPublisherDocumentFolder;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;

import java.util.Map;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;

/**
 * The document publisher module: it generates documents from templates, and offers its peer API to
 * the other modules.
 */
public class DocumentPublisherModule extends AbstractJavaModule {
    private static DocumentPublisherModule instance;

    private final DocumentPublisherSession lifeCycleHandler;

    private final DocumentPublisherPeerModule peerModule;

    public DocumentPublisherModule(IModuleContext moduleContext) {
        super(moduleContext);
        // The static instance is set before the session and peer are built. A later construction
        // replaces it, and getInstance returns the last module constructed.
        DocumentPublisherModule.instance = this;
        this.lifeCycleHandler = new DocumentPublisherSession(this);
        this.peerModule = new DocumentPublisherPeerModule(this, moduleContext.getPeerConfiguration());
    }

    /**
     * @return the module as the host made it.
     */
    public static DocumentPublisherModule getInstance() {
        return DocumentPublisherModule.instance;
    }

    @Override
    public DocumentPublisherSession getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    @Override
    public DocumentPublisherPeerModule getPeerModule() {
        return this.peerModule;
    }

    public ILicenseInfos getLicenseInfos() {
        return this.lifeCycleHandler.getLicenseInfos();
    }

    /**
     * Finds the profile elements of the proxies, and gives the resources manager the module and
     * project folders and the module parameters.
     */
    @Override
    public void init() {
        super.init();
        try {
            // A proxy binding failure is logged and does not stop init, so the resources below are
            // set either way.
            DocumentPublisherDocument.MdaTypes.init(getModuleContext().getModelingSession());
            DocumentPublisherDocumentFolder.MdaTypes.init(getModuleContext().getModelingSession());
        } catch (MdaProxyException e) {
            getModuleContext().getLogService().error(e);
        }
        IModuleUserConfiguration configuration = getModuleContext().getConfiguration();
        ResourcesManager resources = ResourcesManager.getInstance();
        // The module's resources folder is registered under the key "documentPublisherPath", and
        // the project folder under PROJECT_DIR.
        resources.setRessource("documentPublisherPath", configuration.getModuleResourcesPath().toString());
        resources.setRessource(ResourcesManager.PROJECT_DIR, getModuleContext().getProjectStructure().getPath().toString());
        // Parameters are set after the two paths, so a parameter whose key matches one of those
        // keys is set last.
        for (Map.Entry<String, String> p : configuration.getParameters().entrySet()) {
            resources.setRessource(p.getKey(), p.getValue());
        }
    }
}
