/*
 * Adapts the abstract document writer to web site output. The constructor passes a new
 * HtmlOutputFactory to the base class, and the overrides answer three format questions: the
 * default stylesheet, which picture extensions are accepted, and how a hyperlink reaches the
 * current output.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Writes a web site: a folder of pages made from the site structure, a page for each top section.
 */
public final class HtmlDocumentWriter extends AbstractDocumentWriter {
    public HtmlDocumentWriter(IStyleMap styleMapper, WriterI18nService i18nService) {
        super(styleMapper, i18nService, new HtmlOutputFactory());
    }

    @Override
    public String getDefaultStylesheet(ITemplate t) {
        // The leading slash makes the lookup absolute, through the template class's loader. When
        // the resource is found, the result is the "$TEMPLATE/default.css" placeholder; otherwise
        // it is an empty string.
        return t.getClass().getResource("/default.css") != null ? "$TEMPLATE/default.css" : "";
    }

    @Override
    public boolean isValidPictureExtension(String ext) {
        // The extension is compared without a dot and ignoring case. For example, "PNG" passes,
        // ".png" fails, and a null extension fails because equalsIgnoreCase(null) is false.
        return "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext) || "gif".equalsIgnoreCase(ext) || "svg".equalsIgnoreCase(ext);
    }

    @Override
    public void appendHyperlink(String text, String ref) throws DocumentPublisherGenerationException {
        IOutput current = getCurrent();
        // The instanceof test is also false for null, so a missing output and a non-text output
        // both throw.
        if (!(current instanceof ITextOutput)) {
            throw new DocumentPublisherGenerationException("HTML: No current output");
        }
        // The URI constructor parses strictly. A ref such as "my page.html" fails on its space and
        // is rethrown with the ref in the message.
        try {
            ((ITextOutput) current).appendHyperlink(text, null, new URI(ref));
        } catch (URISyntaxException e) {
            throw new DocumentPublisherGenerationException("HTML: invalid link " + ref, e);
        }
    }
}
