package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.nio.file.Path;

/**
 * An image file copied into the document; its text chunks are its caption.
 */
public abstract class AbstractEmbeddedImage extends AbstractTextOutput {
    protected final IStyle imageStyle;

    protected final Path imagePath;

    protected AbstractEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path imagePath) {
        super(document, parent);
        this.imageStyle = imageStyle;
        this.imagePath = imagePath;
    }
}
