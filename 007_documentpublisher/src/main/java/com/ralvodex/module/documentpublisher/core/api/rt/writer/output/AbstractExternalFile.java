/*
 * Base for outputs that point at a file by URI; the URI is fixed when the output is made.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import java.net.URI;

/**
 * A file the document refers to.
 */
public abstract class AbstractExternalFile extends AbstractOutput {
    protected final URI fileUri;

    protected AbstractExternalFile(AbstractDocument document, IOutput parent, URI fileUri) {
        super(document, parent);
        this.fileUri = fileUri;
    }
}
