/*
 * Holds the state shared by all templates producing one document: a single writer, the current
 * mode, the current template's parameters, and fixed settings such as language, target and base
 * file. Calls follow an order: the first configureOutput creates the writer, later calls only swap
 * mode and parameters, and dispose then saves and closes it. Templates reach the document settings
 * through getDocumentConfiguration, which returns this same object.
 */
package com.ralvodex.module.documentpublisher.engine;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration;
import com.ralvodex.module.documentpublisher.core.api.rt.context.ITemplateGenerator;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.i18n.Nodes;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.log.ILogService;

/**
 * The context of one generated document. The MASTER template opens the writer of the target format
 * on the base file (the stylesheet); nested templates write into the same writer with their own
 * parameters. Disposing saves the document to the target file.
 */
public class ActivationContextImpl implements IActivationContext, IDocumentConfiguration {
    private final IDocumentFormatterFactory factory;

    private final ITemplateGenerator generator;

    private final List<DocumentContent> documentContent;

    private final List<Revision> revisions;

    private final Locale generationLanguage;

    private final String targetFile;

    private final String baseFile;

    private final IProgressMonitor monitor;

    private GenerationMode mode;

    private DocumentFormat targetFormat;

    private IDocumentWriter writer;

    /**
     * Replaced wholesale by each configureOutput call, so getParameter searches only the
     * parameters of the template configured last.
     */
    private List<TemplateParameter> parameters = new ArrayList<>();

    private int productionCount;

    /**
     * Created lazily by getJythonEngine and then reused by every template of the document.
     */
    private ScriptEngine jythonEngine;

    public ActivationContextImpl(IDocumentFormatterFactory factory, ITemplateGenerator generator, List<DocumentContent> documentContent, List<Revision> revisions, Locale generationLanguage, String targetFile, String baseFile, IProgressMonitor monitor) throws IOException {
        this.factory = factory;
        this.generator = generator;
        this.documentContent = documentContent;
        this.revisions = revisions;
        this.generationLanguage = generationLanguage;
        this.targetFile = targetFile;
        this.baseFile = baseFile;
        this.monitor = monitor;
        // Fails early on an existing read-only target, before any template runs; a target that
        // does not exist yet is accepted.
        File target = new File(targetFile);
        if (target.exists() && !target.canWrite()) {
            throw new IOException(targetFile + " cannot be written");
        }
    }

    /**
     * Sets the mode and the parameters of the template about to run. The first, MASTER, call opens
     * the document and writes its tables (contents, revisions...).
     */
    public void configureOutput(GenerationMode generationMode, DocumentFormat format, IStyleMap styleMap, List<TemplateParameter> templateParameters) throws FormatNotImplementedException, TemplateNodeException {
        this.mode = generationMode;
        this.parameters = templateParameters;
        // Only the first call opens the writer. The format and style map of later calls are
        // ignored, so nested templates write into the first document in its format: an HTML MASTER
        // followed by a nested call asking for ODT still writes HTML.
        if (this.writer == null) {
            this.targetFormat = format;
            this.writer = this.factory.createDocumentWriter(format, styleMap, I18nMessageService::getString);
            try {
                // The document is begun from the base file before its content tables are appended.
                // A writer error in either step is rethrown as a TemplateNodeException naming the
                // target file.
                this.writer.beginDocument(this.baseFile);
                this.writer.appendDocumentContent(this.documentContent, this.revisions);
            } catch (DocumentPublisherGenerationException e) {
                throw new TemplateNodeException("ActivationContext", this.targetFile, e);
            }
        }
    }

    /**
     * Saves the document and closes its writer.
     */
    public void dispose() throws TemplateNodeException {
        if (this.writer != null) {
            try {
                // Save runs before close; a failure in either is wrapped with the target file
                // name.
                this.writer.save(this.targetFile);
                this.writer.close();
            } catch (DocumentPublisherGenerationException e) {
                throw new TemplateNodeException("ActivationContext", this.targetFile, e);
            } finally {
                // Cleared even on failure, so a second dispose does nothing and a later
                // configureOutput would open a fresh writer.
                this.writer = null;
            }
        }
    }

    @Override
    public void incrementProductionCount() {
        this.productionCount++;
    }

    @Override
    public ScriptEngine getJythonEngine() {
        if (this.jythonEngine == null) {
            // Looked up through this class's loader. getEngineByName gives null when no engine is
            // registered as "python", and the lookup is then repeated on the next call.
            this.jythonEngine = new ScriptEngineManager(getClass().getClassLoader()).getEngineByName("python");
        }
        return this.jythonEngine;
    }

    @Override
    public ILogService getLogger() {
        return Nodes.LOG;
    }

    @Override
    public IDocumentWriter getCurrentOutput() {
        return this.writer;
    }

    @Override
    public IDocumentConfiguration getDocumentConfiguration() {
        return this;
    }

    @Override
    public GenerationMode getMode() {
        return this.mode;
    }

    @Override
    public void setMode(GenerationMode mode) {
        this.mode = mode;
    }

    @Override
    public Locale getGenerationLanguage() {
        return this.generationLanguage;
    }

    @Override
    public IModelingSession getModelingSession() {
        // Read from the module singleton on each call rather than stored.
        return DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
    }

    @Override
    public List<TemplateParameter> getParameters() {
        return this.parameters;
    }

    @Override
    public TemplateParameter getParameter(String name) {
        // A linear search by exact name: the first match wins, and an unknown name gives null.
        for (TemplateParameter p : this.parameters) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public ITemplateGenerator getTemplateGenerator() {
        return this.generator;
    }

    public IProgressMonitor getMonitor() {
        return this.monitor;
    }

    @Override
    public DocumentFormat getTargetFormat() {
        // Null until the first configureOutput.
        return this.targetFormat;
    }

    @Override
    public List<DocumentContent> getDocumentContent() {
        return this.documentContent;
    }

    @Override
    public List<Revision> getRevisions() {
        return this.revisions;
    }

    @Override
    public String getTargetFile() {
        return this.targetFile;
    }

    @Override
    public String getBaseFile() {
        return this.baseFile;
    }
}
