package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;

/**
 * An image the document refers to; its text chunks are its caption.
 */
public abstract class AbstractExternalImage extends AbstractTextOutput {
    protected final IStyle imageStyle;

    protected final URI imageURI;

    protected AbstractExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
        super(document, parent);
        this.imageStyle = imageStyle;
        this.imageURI = imageUri;
    }
}
