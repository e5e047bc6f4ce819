/*
 * Publishes a local image file by delegating to OdfExternalImage with the file's URI, so embedded
 * and linked images take one publishing path.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractEmbeddedImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.nio.file.Path;

/**
 * An image file copied into the document: it is shown as an external image of the file would be.
 */
class OdfEmbeddedImage extends AbstractEmbeddedImage {
    OdfEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path imagePath) {
        super(document, parent, imageStyle, imagePath);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        // The delegate is built on the spot with the same parent and style and is never added to
        // the output tree; copying the text chunks keeps this image's text with the picture.
        OdfExternalImage image = new OdfExternalImage(this.document, getParent(), this.imageStyle, this.imagePath.toUri());
        image.getTextChunks().addAll(getTextChunks());
        image.publish(context);
    }
}
