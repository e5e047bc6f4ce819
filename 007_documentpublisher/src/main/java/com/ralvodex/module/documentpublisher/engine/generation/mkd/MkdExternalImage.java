package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;

/**
 * MKD Document external image implementation.
 */
class MkdExternalImage extends AbstractExternalImage {

    /**
     * Constructor.
     *
     * @param document The document
     * @param parent to add the image to
     * @param imageStyle The image style
     * @param imageUri The URI of the embedded external image
     * @throws DocumentPublisherGenerationException "Unable to embed external image"
     */
    MkdExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri)
            throws DocumentPublisherGenerationException {
        super(document, parent, imageStyle, imageUri);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        MkdDocument document = (MkdDocument) context;

        // The caption is built the same way as for embedded images: span text is rendered into a
        // buffer and newlines become spaces, so the quoted title stays on one line.
        String caption = "";
        if (! this.getTextChunks().isEmpty()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try (PrintStream ps = new PrintStream (baos) ) {
                for (TextSpan chunk : this.getTextChunks()) {
                    MkdGenHelper.appendText(ps, chunk);
                }
                ps.close();
                caption = baos.toString().replaceAll("\n", " ");
            }
        }
        // A URI image is registered by reference. Its definition holds the URI as ASCII text, and
        // no file is copied into the output directory.
        String ref = ((MkdDocument)this.document).registerImageRef(this.imageURI, caption);
        document.getPrintStream().printf("![%s]",ref);
    }
}
