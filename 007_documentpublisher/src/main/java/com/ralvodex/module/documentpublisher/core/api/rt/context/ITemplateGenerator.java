/*
 * Gives a running template a way back into the generator. A nested document, named by a model
 * Artifact, is generated in the requested mode at a given title level. The call can fail because
 * the template is invalid, a node failed, or the format has no writer.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.context;

import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;

import org.modelio.metamodel.uml.statik.Artifact;

/**
 * What a running template calls back to generate a nested document.
 */
public interface ITemplateGenerator {
    void generateTemplate(Artifact document, GenerationMode mode, int titleLevel) throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException;
}
