package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.PrintStream;

/**
 * MKD Document bullet implementation.
 */
class MkdBullet extends AbstractBullet {

    /**
     * Constructor.
     *
     * @param document The document
     * @param parent The list to add the bullet to
     * @param bulletStyle The bullet style
     */
    MkdBullet(AbstractDocument document, MkdBulletList parent, IStyle bulletStyle) {
        super(document, parent, bulletStyle);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        MkdDocument document = (MkdDocument) context;

        PrintStream out = document.getPrintStream();
        // Each nesting level adds two spaces before the "* " marker, so a bullet at listLevel 2
        // starts with four spaces, which Markdown reads as a nested item.
        for (int i= 0; i < this.listLevel; i++)
            out.print("  ");
        out.print("* ");
        // A line break is written after the text, so the next bullet starts on its own line.
        for (TextSpan chunk : this.getTextChunks()) {
            MkdGenHelper.appendText(document, chunk);
        }
        out.println();
    }
}
