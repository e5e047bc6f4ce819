package com.ralvodex.module.documentpublisher.core.api.rt.context;

import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;

import java.util.List;
import java.util.Locale;

import javax.script.ScriptEngine;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.log.ILogService;

/**
 * What a running template sees: the writer of the current output, the document settings, its
 * parameters, and the generator to call for nested documents.
 */
public interface IActivationContext {
    IDocumentWriter getCurrentOutput();

    IDocumentConfiguration getDocumentConfiguration();

    GenerationMode getMode();

    void setMode(GenerationMode mode);

    Locale getGenerationLanguage();

    IModelingSession getModelingSession();

    List<TemplateParameter> getParameters();

    TemplateParameter getParameter(String name);

    ITemplateGenerator getTemplateGenerator();

    /**
     * Counts one more node that produced output.
     */
    void incrementProductionCount();

    /**
     * @return the Jython engine the template's guards and macros run in (one per generation), null
     * when no Jython engine is on the class path.
     */
    ScriptEngine getJythonEngine();

    ILogService getLogger();
}
