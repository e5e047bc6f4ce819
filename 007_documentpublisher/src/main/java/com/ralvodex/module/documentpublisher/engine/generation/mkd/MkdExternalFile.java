package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalFile;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;

import java.net.URI;

/**
 * MKD Document external file implementation.
 */
class MkdExternalFile extends AbstractExternalFile {

    /**
     * Constructor.
     *
     * @param document The document
     * @param parent to add the file to
     * @param fileUri The URI of the embedded external file
     */
    MkdExternalFile(AbstractDocument document, IOutput parent, URI fileUri) {
        super(document, parent, fileUri);
    }

    /**
     * External files produce no Markdown output: nothing is written, linked or copied.
     */
    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
    }
}
