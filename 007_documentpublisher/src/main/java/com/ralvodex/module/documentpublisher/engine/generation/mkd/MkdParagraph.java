package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * Generation script implementation for a Markdown document paragraph.
 */
class MkdParagraph extends AbstractParagraph {

    /**
     * Constructor.
     * 
     * @param document the attached writer
     * @param parent the output parent
     * @param paragraphStyle the paragraph style
     */
    MkdParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) {    	
    	super(document, parent, paragraphStyle);
    }

    /**
     * The context must be the MkdDocument being written, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
    	
    	final MkdDocument document = (MkdDocument)context;

		// Starting with a newline keeps the paragraph off the line of whatever was printed before
		// it, such as a section title.
		document.getPrintStream().println();
    	
		for (final TextSpan chunk : this.getTextChunks()) {
			MkdGenHelper.appendText(document, chunk);
		}
		// two trailing spaces force a Markdown line break
		document.getPrintStream().print("  ");		
	}
}
