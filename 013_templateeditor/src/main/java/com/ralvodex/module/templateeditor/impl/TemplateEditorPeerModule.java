/*
 * Lets other modules package a template artifact, export it to XML, or import a new template from
 * XML. The name, description, version and configuration calls pass straight through to the owning
 * module or to the configuration given at construction. Packaging and export each build a fresh
 * Model from the artifact and its composition owner. Import builds a Model with no artifact, fills
 * it from the file, saves it into the modeling session inside a transaction, and then returns the
 * artifact the model reports.
 */
package com.ralvodex.module.templateeditor.impl;

import com.ralvodex.module.templateeditor.api.ITemplateEditorPeerModule;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.editor.packaging.TemplatePackager;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.File;
import java.io.FileNotFoundException;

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

    /**
     * Owning module, used for identity data, the modeling session and the log service.
     */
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
     * Does nothing; the module constructor calls it right after creating this peer.
     */
    public void init() {
    }

    @Override
    public boolean packageTemplate(Artifact template, File exportPath) {
        // The composition owner is cast to NameSpace, so an owner of any other type throws
        // ClassCastException; neither this method nor exportTemplateToXml catches anything.
        Model model = new Model((NameSpace) template.getCompositionOwner(), template);
        // The export path is passed as an absolute string, and the packager's boolean is returned
        // unchanged.
        return new TemplatePackager().packageTemplate(model, exportPath.getAbsolutePath());
    }

    @Override
    public boolean exportTemplateToXml(Artifact template, File xmlFile) {
        return new Model((NameSpace) template.getCompositionOwner(), template).exportTemplateModel(xmlFile.getAbsolutePath());
    }

    @Override
    public Artifact importTemplateFromXml(NameSpace modelOwner, File xmlFile) {
        IModelingSession session = this.module.getModuleContext().getModelingSession();

        // The try-with-resources closes the transaction on every path, and commit is reached only
        // after the import and save both succeed.
        try (ITransaction transaction = session
                .createTransaction(I18nMessageService.getString("transaction.createTemplate"))) {
            // The check sits inside the try so that a missing or non-regular file goes through the
            // same catch: it is logged and null is returned instead of an exception being thrown.
            if (!xmlFile.isFile()) {
                throw new FileNotFoundException(xmlFile.getPath());
            }
            // A null artifact gives an empty model, which importTemplateModel then fills from the
            // file.
            Model model = new Model(modelOwner, null);
            model.importTemplateModel(xmlFile.getAbsolutePath());
            model.saveTemplateModel(session);
            // The artifact is read only after saveTemplateModel has written the model into the
            // session, which is the order this code keeps.
            Artifact newTemplate = model.getTemplateArtifact();

            transaction.commit();
            return newTemplate;
        } catch (Exception e) {
            this.module.getModuleContext().getLogService().error(e);
            return null;
        }
    }

}
