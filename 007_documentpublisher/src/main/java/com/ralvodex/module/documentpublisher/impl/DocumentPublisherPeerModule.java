/*
 * Implements the API that other modules call. Each method delegates to the module, the template
 * loader, the engine, the note parser or a command class. Name, description, version and
 * configuration come from the owning module and the peer configuration it was built with.
 * activateTemplate loads a template by name, merges the caller's properties into its parameters
 * and runs a master generation on the given elements. installTemplate and reverse turn their
 * failures into null or 0 plus an error log, while the generation methods let their exceptions
 * reach the caller.
 */
package com.ralvodex.module.documentpublisher.impl;

import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.engine.DocumentPublisherEngine;
import com.ralvodex.module.documentpublisher.engine.parser.DocumentPropertyParser;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.commands.CreateDocument;
import com.ralvodex.module.documentpublisher.impl.commands.EditProperties;
import com.ralvodex.module.documentpublisher.impl.commands.Visualize;
import com.ralvodex.module.documentpublisher.report.ReportManager;
import com.ralvodex.module.documentpublisher.report.ReportModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.version.Version;

/**
 * The API that the document publisher offers to the other modules.
 */
public class DocumentPublisherPeerModule implements IDocumentPublisherPeerModule {
    private final DocumentPublisherModule module;

    private final IModuleAPIConfiguration peerConfiguration;

    public DocumentPublisherPeerModule(DocumentPublisherModule module, IModuleAPIConfiguration peerConfiguration) {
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

    @Override
    public void activateTemplate(String templateName, String stylesheet, String destination, List<ModelElement> elements, DocumentFormat format, Map<String, String> properties) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        // This overload generates in the JVM's default locale.
        activateTemplate(templateName, stylesheet, destination, elements, format, Locale.getDefault(), properties);
    }

    @Override
    public void activateTemplate(String templateName, String stylesheet, String destination, List<ModelElement> elements, DocumentFormat format, Locale language, Map<String, String> properties) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        // try-with-resources closes the template once generation ends or fails. An unknown name
        // makes the loader throw InvalidTemplateException before anything is written.
        try (ITemplate template = new TemplateLoader().getTemplate(templateName)) {
            // the properties give the template parameters their values; those it does not declare are added
            List<TemplateParameter> parameters = new ArrayList<>(template.getParameters());
            for (Map.Entry<String, String> p : properties.entrySet()) {
                // Lookup is by exact, case-sensitive name, and the first match wins. Example: the
                // properties {Title=Catalogue} on a template that declares Title set Title's
                // effective value to Catalogue. A key Foo that the template lacks becomes a new
                // parameter built from the key and its value, and is then given that value as its
                // effective value as well.
                TemplateParameter parameter = parameters.stream().filter(tp -> tp.getName().equals(p.getKey())).findFirst().orElse(null);
                if (parameter == null) {
                    parameter = new TemplateParameter(p.getKey(), "", p.getValue());
                    parameters.add(parameter);
                }
                parameter.setEffectiveValue(p.getValue());
            }
            // A null stylesheet is passed as an empty string. Generation runs in MASTER mode with
            // 1 as its level argument, an empty list of generated contents and an empty list of
            // revisions.
            new DocumentPublisherEngine(null).activateTemplate(template, stylesheet != null ? stylesheet : "", destination, elements, ITemplate.GenerationMode.MASTER, format, language, 1,
                    new ArrayList<DocumentContent>(), new ArrayList<Revision>(), parameters);
        }
    }

    @Override
    public String installTemplate(File templateJar) {
        try {
            // Returns what the loader returns for the jar; the tests expect the name of the
            // template it holds. An invalid jar is logged and gives null instead of an exception.
            return new TemplateLoader().installTemplate(templateJar);
        } catch (InvalidTemplateException e) {
            this.module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.invalidTemplate"));
            return null;
        }
    }

    @Override
    public int reverse(File document) {
        ReportModel report = ReportManager.getNewReport();
        // The notes read back are written inside one transaction, which is committed only after
        // the whole parse succeeds. Any exception closes the transaction uncommitted, logs the
        // file and the error, and gives 0.
        try (ITransaction t = this.module.getModuleContext().getModelingSession().createTransaction(I18nMessageService.getString("documentPublisher.transaction.reverseDocument"))) {
            // The parser's count is returned; the tests read it as the number of notes read back,
            // one per edited note.
            int count = new DocumentPropertyParser(report).reverseNotesFromDocument(document.getPath(), null);
            t.commit();
            return count;
        } catch (Exception e) {
            this.module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.reverse.parsingError", document));
            this.module.getModuleContext().getLogService().error(e);
            return 0;
        }
    }

    @Override
    public Artifact createDocument(NameSpace owner, String templateName) {
        CreateDocument command = new CreateDocument();
        // The template name is only a default for the creation command, which still opens its
        // dialog. The tests show that a cancelled dialog makes this return null.
        command.setDefaultTemplateName(templateName);
        return command.createDocument(owner, this.module);
    }

    @Override
    public void generateTemplate(Artifact document) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        // Generates from the settings saved on the artifact, with a fresh engine; the engine's
        // exceptions reach the caller.
        new DocumentPublisherEngine(null).generate(document, 1);
    }

    @Override
    public void visualize(Artifact document) {
        new Visualize().visualizeDocument(document, this.module);
    }

    @Override
    public void editProperties(Artifact document) {
        // The edit command is run on a one-element selection holding the artifact.
        new EditProperties().actionPerformed(List.of(document), this.module);
    }
}
