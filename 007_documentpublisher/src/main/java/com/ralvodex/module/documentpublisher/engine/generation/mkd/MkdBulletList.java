/*
 * Writes a bulleted list as plain Markdown-style text by framing the output of its child items
 * with blank lines. The list takes its print stream from the document passed as the publish
 * context. Each child publishes into that same stream in insertion order, so nested bullets and
 * their indentation are produced by the children themselves.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.PrintStream;

/**
 * MKD Document bulleted lists implementation.
 */
class MkdBulletList extends AbstractBulletList {

    /**
     * Constructor.
     *
     * @param document0 The document
     * @param parent The parent output for this bulleted list
     * @param listStyle The list style
     */
    MkdBulletList(AbstractDocument document0, IOutput parent, IStyle listStyle) {
        super(document0, parent, listStyle);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        MkdDocument document = (MkdDocument) context;
        PrintStream out = document.getPrintStream();

        // The leading line break separates the list from text already on the current line, such as
        // a preceding paragraph.
        out.println();
        // Children receive the document, not this list, as context, because each one casts it to
        // MkdDocument to reach the stream.
        for (IOutput p : super.getChildren()) {
            p.publish(document);
        }
        out.println();
    }

	@Override
	public void appendBookmark(String text, String tag, String kind, String image)
			throws DocumentPublisherGenerationException {
	}
}
