package com.ralvodex.module.templateeditor.impl;

import com.ralvodex.module.documentpublisher.nodes.model.NodeInstance;
import com.ralvodex.module.templateeditor.api.ITemplateEditorPeerModule;
import com.ralvodex.module.templateeditor.editor.packaging.TemplatePackager;
import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;
import com.ralvodex.module.templateeditor.editor.persistence.TemplateXmlPersistence;
import com.ralvodex.module.templateeditor.i18n.I18nMessageService;

import java.io.File;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.version.Version;

/**
 * Peer module of template editor.
 *
 */
public class TemplateEditorPeerModule implements ITemplateEditorPeerModule {

    private TemplateEditorModule module;
    private IModuleAPIConfiguration peerConfiguration;

    /**
     * Creates a {@link TemplateEditorPeerModule}.
     *
     * @param module
     *            the current module.
     * @param peerConfiguration
     *            the module API configuration.
     */
    public TemplateEditorPeerModule(TemplateEditorModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    @Override
    public String getDescription() {
        // Name, description and version all come from the owning module.
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }

    /**
     * Empty; called once from the module constructor.
     */
    void init() {
    }

    @Override
    public boolean packageTemplate(Artifact template, File exportPath) {
        // One persistence instance serves both the data load and the resource lookup for the same
        // artifact.
        TemplateModelPersistence modelPersistence = new TemplateModelPersistence();
        NodeInstance data = modelPersistence.loadDataFromArtifact(template);
        return new TemplatePackager().packageTemplate(data, exportPath.getAbsolutePath(),
                modelPersistence.getTemplateResources(template));
    }

    @Override
    public boolean exportTemplateToXml(Artifact template, File xmlFile) {
        // This only reads the model, so no transaction is opened, unlike import.
        NodeInstance data = new TemplateModelPersistence().loadDataFromArtifact(template);
        return new TemplateXmlPersistence().saveXmlFile(data, xmlFile.getAbsolutePath());
    }

    @Override
    public Artifact importTemplateFromXml(NameSpace modelOwner, File xmlFile) {
        // The modelling session is taken from the module context at call time, not cached.
        IModelingSession session = this.module.getModuleContext().getModelingSession();

        // Load and save share one transaction, which is committed only when both succeed. Any
        // exception leaves it uncommitted when try-with-resources closes it.
        try (ITransaction transaction = session
                .createTransaction(I18nMessageService.getString("transaction.createTemplate"))) {
            NodeInstance data = new TemplateXmlPersistence().loadXmlFile(xmlFile.getAbsolutePath());
            Artifact newTemplate = new TemplateModelPersistence().saveDataModel(data, modelOwner);

            transaction.commit();
            return newTemplate;
        } catch (Exception e) {
            // Failures are logged, not rethrown, and callers get null instead of an artifact.
            this.module.getModuleContext().getLogService().error(e);
            return null;
        }
    }

}
