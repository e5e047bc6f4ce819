package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.PrintStream;

/**
 * Generation script implementation for a Markdown Report Section.
 */
class MkdSection extends AbstractSection {

	private IStyle sectionStyle;

	/**
	 * Constructor.
	 * 
	 * @param document
	 *            the attached writer
	 * @param parent
	 *            the output parent
	 * @param sectionStyle
	 *            the section style
	 */
	public MkdSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) {
		super(document, parent);
		this.sectionStyle = sectionStyle;
	}

	@Override
	public void publish(Object context) throws DocumentPublisherGenerationException {
		final MkdDocument document = (MkdDocument) context;

		PrintStream out = document.getPrintStream();
		// Markdown has no page break, so a new page is shown as a horizontal rule. The blank lines
		// around it stop the dashes being read as a heading underline, and the cast requires the
		// property value to be a Boolean.
		Boolean startOnNewPage = (Boolean) this.sectionStyle.getOverriddenProperty("startOnNewPage",
				false);
		if (Boolean.TRUE == startOnNewPage) {
			out.println("\n---\n");
		}
		// a heading starts its own line, after whatever was printed before
		out.println();
		// one '#' per enclosing section level
		IOutput current = this;
		// The walk counts this section too: a top-level section gets "#" and one nested inside it
		// gets "##". Beyond six levels Markdown no longer treats the line as a heading.
		while (current != null) {
			if (current instanceof MkdSection) {
				out.print("#");
			}
			current = current.getParent();
		}
		out.print(" ");

		for (final TextSpan chunk : this.titleTextChunks) {
			MkdGenHelper.appendText(document, chunk);
		}
		// and ends it
		out.println();
		for (IOutput child : this.getChildren()) {
			child.publish(context);
		}
	}

	@Override
	protected boolean isValidChild(IOutput output) {
		return (output instanceof MkdEmbeddedImage) 
			|| (output instanceof MkdExternalImage) 
			|| (output instanceof MkdParagraph)
			|| (output instanceof MkdTable) 
			|| (output instanceof MkdBulletList) 
			|| (output instanceof MkdSection);
	}

}
