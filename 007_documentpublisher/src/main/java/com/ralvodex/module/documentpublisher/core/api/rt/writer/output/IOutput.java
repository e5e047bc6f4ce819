package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;

import java.util.List;

/**
 * A part of a document being written (document, section, paragraph, table...): the tree is built
 * first, then published.
 */
public interface IOutput {
    IOutput getParent();

    List<IOutput> getChildren();

    void appendOutput(IOutput output) throws DocumentPublisherGenerationException;

    void publish(Object context) throws DocumentPublisherGenerationException;
}
