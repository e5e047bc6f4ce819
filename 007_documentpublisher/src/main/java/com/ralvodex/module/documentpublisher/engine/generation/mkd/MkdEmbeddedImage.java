/*
 * Publishes an image file placed in the document as a Markdown image reference. Its text chunks
 * are rendered into a one-line caption, and the file is registered with the document to get a key.
 * Only "![key]" is written at the current position. The matching definition and the file copy come
 * at the end of the document's publish.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractEmbeddedImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

/**
 * MKD Document embedded image implementation.
 */
class MkdEmbeddedImage extends AbstractEmbeddedImage {

    /**
     * Constructor.
     *
     * @param document The document
     * @param parent to add the image to
     * @param imageStyle The image style
     * @param imagePath The path to the embedded image file
     */
    MkdEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path imagePath) {
        super(document, parent, imageStyle, imagePath);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        MkdDocument document = (MkdDocument) context;

        // The caption stays empty when there are no text chunks, so no title is written in the
        // definition.
        String caption = "";
        if (! this.getTextChunks().isEmpty()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try (PrintStream ps = new PrintStream (baos) ) {
                for (TextSpan chunk : this.getTextChunks()) {
                    MkdGenHelper.appendText(ps, chunk);
                }
                ps.close();
                // Line breaks become spaces so the caption fits in the single-line definition.
                caption = baos.toString().replaceAll("\n", " ");
            }
        }
        // Registration uses the document given at construction, while the reference goes to the
        // context's stream, so both are expected to be the same document.
        String ref = ((MkdDocument)this.document).registerImageFile(this.imagePath, caption);
        document.getPrintStream().printf("![%s]",ref);
    }
}
