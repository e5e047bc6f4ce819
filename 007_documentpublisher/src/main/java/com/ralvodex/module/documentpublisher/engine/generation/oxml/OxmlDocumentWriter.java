/*
 * Plugs the Word outputs into the generic document writer. The constructor hands the base class an
 * OxmlOutputFactory, so every section, paragraph, table or image the writer opens is built and
 * checked by that factory. The overrides pick the default stylesheet, accept picture extensions
 * and add hyperlinks to the text output that is currently open.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Writes Word (docx) documents with Apache POI, on the styles of the stylesheet document.
 */
public final class OxmlDocumentWriter extends AbstractDocumentWriter {
    public OxmlDocumentWriter(IStyleMap styleMapper, WriterI18nService i18nService) {
        super(styleMapper, i18nService, new OxmlOutputFactory());
    }

    @Override
    public String getDefaultStylesheet(ITemplate t) {
        // The stylesheet is named only when a default.docx resource can be reached from the
        // template's class; otherwise the empty string is returned.
        return t.getClass().getResource("/default.docx") != null ? "$TEMPLATE/default.docx" : "";
    }

    @Override
    public boolean isValidPictureExtension(String ext) {
        // OxmlGenHelper reports -1 for an extension it has no image type for.
        return OxmlGenHelper.getImageExtension(ext) != -1;
    }

    @Override
    public void appendHyperlink(String text, String ref) throws DocumentPublisherGenerationException {
        IOutput current = getCurrent();
        if (!(current instanceof ITextOutput)) {
            throw new DocumentPublisherGenerationException("OXML: No current output");
        }
        try {
            ((ITextOutput) current).appendHyperlink(text, null, new URI(ref));
        } catch (URISyntaxException e) {
            throw new DocumentPublisherGenerationException("OXML: invalid link " + ref, e);
        }
    }
}
