/*
 * Entry point for producing Markdown documents. It hands an MkdOutputFactory to the base writer,
 * accepts five raster image extensions, and turns hyperlink references into URIs before passing
 * them to the current text output. A reference that does not parse as a URI is treated as a file
 * path instead.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * MKD Document writer.
 *  <p>
 * Exceptions wrap and forward low-level exceptions via <code>DocumentPublisherGenerationException</code>.
 */
public final class MkdDocumentWriter extends AbstractDocumentWriter {
    /**
     * Creates a AbstractDocumentWriter for MKD.
     *
     * @param styleMapper The document mapping between style names and writer styles
     * @param i18nService  A helper allowing to localize text messages
     */
    public MkdDocumentWriter(IStyleMap styleMapper, WriterI18nService i18nService) {
        super(styleMapper, i18nService, new MkdOutputFactory());
    }


    @Override
    public String getDefaultStylesheet(ITemplate t) {
        // Markdown output uses no stylesheet, so an empty name is returned.
        return "";
    }
    @Override
    public boolean isValidPictureExtension(final String ext) throws DocumentPublisherGenerationException {
        // The comparison ignores case, so "PNG" and "Jpeg" are accepted. The extension is expected
        // without a leading dot.
        return "jpg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext) || "bmp".equalsIgnoreCase(ext) || "gif".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext);
    }


    @Override
    public void appendHyperlink(String text, String ref) throws DocumentPublisherGenerationException {
        IOutput current = getCurrent();
        if (current instanceof ITextOutput) {
            File f = new File(ref);
            URI link=null;
            try {
                link = new URI(ref);
            } catch (URISyntaxException e) {
                link = f.toURI();
            }
            ((ITextOutput) current).appendHyperlink(text, null, link);
        } else {
            // Raised whenever the current output cannot take text, not only when there is no
            // output at all.
            throw new DocumentPublisherGenerationException("MKD: No current output");
        }
    }
}
