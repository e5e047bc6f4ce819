/*
 * Publishes an external image into an ODF text document or a table cell. publish first creates a
 * fresh paragraph in the given context and applies the optional style and alignment. It then
 * inserts the image anchored to its frame and shrinks it twice: first to fit the resize policy,
 * then to the page's usable width. When text chunks are present, a second paragraph becomes a
 * numbered "Illustration" caption, its bookmarks and hyperlinks are registered on the owning
 * OdfDocument, and registerImage is called on that document.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;

import org.odftoolkit.odfdom.dom.element.text.TextBookmarkElement;
import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.odfdom.dom.element.text.TextSequenceElement;
import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.draw.FrameRectangle;
import org.odftoolkit.simple.draw.Image;
import org.odftoolkit.simple.style.StyleTypeDefinitions;
import org.odftoolkit.simple.table.Cell;
import org.odftoolkit.simple.text.Paragraph;
import org.odftoolkit.simple.text.TextHyperlink;

class OdfExternalImage extends AbstractExternalImage {

	OdfExternalImage(final AbstractDocument document, final IOutput parent, final IStyle imageStyle, final URI imageUri) throws DocumentPublisherGenerationException {
		super(document, parent, imageStyle, imageUri);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void publish(final Object context) throws DocumentPublisherGenerationException {
		// This call sits outside the try, so an invalid context raises its own message instead of
		// the generic "unable to insert" wrapper.
		final Paragraph genImageParagraph = createEmptyParagraph(context);

		try {
			if (this.imageStyle != null) {
				// The style name becomes the paragraph's parent style. A missing alignment
				// override falls back to NONE, which alignParagraph maps to the default alignment.
				genImageParagraph.getStyleHandler().getStyleElementForWrite().setStyleParentStyleNameAttribute(this.imageStyle.getStyleName());

				final IDocumentWriter.Alignment alignment = (IDocumentWriter.Alignment) this.imageStyle.getOverriddenProperty("alignment", IDocumentWriter.Alignment.NONE);
				OdfGenHelper.alignParagraph(genImageParagraph, alignment);
			}

			final Image image = Image.newImage(genImageParagraph, this.imageURI);
			image.getStyleHandler().setAchorType(StyleTypeDefinitions.AnchorType.TO_FRAME);
			final FrameRectangle rectangle = image.getRectangle();

			// Shrinks only when a dimension exceeds the policy bound, dividing both sides by the
			// larger ratio to keep the aspect ratio. Example: 800x300 against a 400x400 policy
			// gives ratios 2 and 0.75, so both sides are divided by 2.
			if (this.width > this.resizePolicy.getW() || this.height > this.resizePolicy.getH()) {
				final double ratio = Math.max(this.width / this.resizePolicy.getW(), this.height / this.resizePolicy.getH());
				rectangle.setWidth(rectangle.getWidth() / ratio);
				rectangle.setHeight(rectangle.getHeight() / ratio);
			}

			// The second pass fits the page's usable width. Example: a 600-wide rectangle on a
			// 500-wide area gives a ratio of 1.2, and the height is divided by the same 1.2.
			final double pageWidth = ((OdfDocument) this.document).getPageDimensions().preciseX();

			if (rectangle.getWidth() > pageWidth) {
				final double ratio = rectangle.getWidth() / pageWidth;
				rectangle.setWidth(rectangle.getWidth() / ratio);
				rectangle.setHeight(rectangle.getHeight() / ratio);
			}

			// Writes the adjusted rectangle back to the image.
			image.setRectangle(rectangle);

			if (!this.getTextChunks().isEmpty()) {
				final Paragraph genCaption = createEmptyParagraph(context);

				genCaption.setTextContent("Illustration ");

				final TextPElement paraElement = (TextPElement) genCaption.getOdfElement();
				paraElement.setTextStyleNameAttribute("Illustration");
				// A sequence field in the Illustration sequence shows the document's current image
				// index as its number, and its formula increments the Illustration counter.
				final TextSequenceElement spanElement = paraElement.newTextSequenceElement("1", "Illustration");
				spanElement.setTextContent(Integer.toString(((OdfDocument) this.document).getImageIndex()));

				spanElement.setTextRefNameAttribute("refIllustration0");
				spanElement.setTextFormulaAttribute("ooow:Illustration+1");

				for (final TextSpan chunk : this.getTextChunks()) {
					final Object genChunk = OdfGenHelper.createChunk(genCaption, paraElement, chunk);

					// Only bookmark and hyperlink results are registered with the document; runs
					// and inline images are ignored here.
					if (genChunk instanceof TextBookmarkElement genBookmark) {
						((OdfDocument) this.document).registerBookmark(genBookmark.getTextNameAttribute(), genBookmark);
					} else if (genChunk instanceof TextHyperlink genHyperlink) {
						((OdfDocument) this.document).registerHyperlink(genHyperlink);
					}
				}

				((OdfDocument) this.document).registerImage();
			}

		} catch (final Exception e) {
			throw new DocumentPublisherGenerationException("ODT: unable to insert external image", e);
		}
	}

	private Paragraph createEmptyParagraph(final Object context) throws DocumentPublisherGenerationException {
		final Paragraph genImageParagraph;
		// Only a table Cell or a TextDocument is accepted as a place to add the paragraph; any
		// other context, including null, throws.
		if (context instanceof Cell genContext) {
			genImageParagraph = genContext.addParagraph(null);
		} else if (context instanceof TextDocument textDocContext) {
			genImageParagraph = textDocContext.addParagraph(null);
		} else {
			throw new DocumentPublisherGenerationException("ODT: Invalid context to add external image");
		}

		return genImageParagraph;
	}

}
