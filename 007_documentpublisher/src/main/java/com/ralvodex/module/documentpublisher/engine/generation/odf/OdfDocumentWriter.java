/*
 * Plugs the ODT outputs into the shared AbstractDocumentWriter by supplying the output factory,
 * the default stylesheet, the accepted picture types and hyperlink handling.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Writes OpenDocument text (odt) documents with the ODF toolkit, on the styles of the stylesheet
 * document.
 */
public final class OdfDocumentWriter extends AbstractDocumentWriter {
    public OdfDocumentWriter(IStyleMap styleMapper, WriterI18nService i18nService) {
        super(styleMapper, i18nService, new OdfOutputFactory());
    }

    @Override
    public String getDefaultStylesheet(ITemplate t) {
        // Returns the $TEMPLATE path only when the template's class can see a /default.odt
        // resource; otherwise it returns an empty string.
        return t.getClass().getResource("/default.odt") != null ? "$TEMPLATE/default.odt" : "";
    }

    @Override
    public boolean isValidPictureExtension(String ext) {
        // The check ignores case, so "PNG" and "png" both pass; a value with a leading dot such as
        // ".png" does not match.
        return "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext) || "gif".equalsIgnoreCase(ext) || "bmp".equalsIgnoreCase(ext);
    }

    @Override
    public void appendHyperlink(String text, String ref) throws DocumentPublisherGenerationException {
        IOutput current = getCurrent();
        // A link needs a current text output to hold it; when there is none, the call fails rather
        // than dropping the link.
        if (!(current instanceof ITextOutput)) {
            throw new DocumentPublisherGenerationException("ODT: No current output");
        }
        try {
            ((ITextOutput) current).appendHyperlink(text, null, new URI(ref));
        } catch (URISyntaxException e) {
            // A ref that is not a valid URI, for example one containing a space, is reported with
            // the ref in the message.
            throw new DocumentPublisherGenerationException("ODT: invalid link " + ref, e);
        }
    }
}
