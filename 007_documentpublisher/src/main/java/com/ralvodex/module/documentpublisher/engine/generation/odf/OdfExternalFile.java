/*
 * Publishes a link to an external file as its own unstyled paragraph, which holds only the
 * hyperlink.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalFile;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;

import java.net.URI;

import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.simple.text.Paragraph;

/**
 * A file the document links to.
 */
class OdfExternalFile extends AbstractExternalFile {
    OdfExternalFile(AbstractDocument document, IOutput parent, URI fileUri) {
        super(document, parent, fileUri);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        // The paragraph goes into whichever body the context is, a cell or the document. The
        // hyperlink is built from the URI string, passed twice, and registered with the document
        // like the hyperlinks in text chunks.
        Paragraph p = OdfOutputs.newParagraph(context, null);
        ((OdfDocument) this.document).registerHyperlink(OdfGenHelper.createHyperlink(p, (TextPElement) p.getOdfElement(), this.fileUri.toString(), this.fileUri.toString(), null));
    }
}
