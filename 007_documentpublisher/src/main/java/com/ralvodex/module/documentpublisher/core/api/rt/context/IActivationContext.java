package com.ralvodex.module.documentpublisher.core.api.rt.context;

import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;

import java.util.List;
import java.util.Locale;

import org.modelio.api.modelio.model.IModelingSession;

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
}
