/*
 * Static helpers that turn writer-level content into ODF Toolkit structures, holding no state
 * between calls. createChunk dispatches a text span to a bookmark, hyperlink, inline image or run
 * of spans, with whitespace converted to ODF elements. Other helpers align paragraphs, find or
 * create nested list levels, apply a decorator down a list tree, fetch a new list item's paragraph
 * element and compute the usable page area.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.BookmarkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.ImageSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.StyledTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.odftoolkit.odfdom.dom.OdfContentDom;
import org.odftoolkit.odfdom.dom.element.style.StyleMasterPageElement;
import org.odftoolkit.odfdom.dom.element.style.StylePageLayoutPropertiesElement;
import org.odftoolkit.odfdom.dom.element.text.TextAElement;
import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.odfdom.dom.element.text.TextSElement;
import org.odftoolkit.odfdom.dom.element.text.TextSpanElement;
import org.odftoolkit.odfdom.incubator.doc.office.OdfOfficeAutomaticStyles;
import org.odftoolkit.odfdom.incubator.doc.office.OdfOfficeMasterStyles;
import org.odftoolkit.odfdom.incubator.doc.style.OdfStylePageLayout;
import org.odftoolkit.odfdom.type.Length;
import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.draw.Image;
import org.odftoolkit.simple.style.StyleTypeDefinitions;
import org.odftoolkit.simple.text.Paragraph;
import org.odftoolkit.simple.text.TextHyperlink;
import org.odftoolkit.simple.text.list.List;
import org.odftoolkit.simple.text.list.ListDecorator;
import org.odftoolkit.simple.text.list.ListItem;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper class for document generation.
 */
class OdfGenHelper {

	/**
	 * Appends spans, tabs, line breaks and space-count elements to odfParagraph, setting the
	 * character style on each span. Returns null for null or empty text, otherwise the same
	 * paragraph. Example: "a  b" flushes span "a ", then a text:s with count 1, then span "b".
	 */
	private static TextPElement createRun(final TextPElement odfParagraph, final String text, final IStyle characterStyle) {
		if (text == null || text.isEmpty()) {
			return null;
		}

		final String styleName = characterStyle != null ? characterStyle.getStyleName() : null;

		// Parse text to convert spaces, line breaks and tabulations to their ODF elements

		int pos = 0;
		final int length = text.length();

		String textBuffer = "";
		while (pos < length) {
			char ch = text.charAt(pos);

			// The inner loop consumes the whole run of spaces and leaves pos on the first
			// non-space character, or at the end of the text.
			if (ch == ' ') {
				int count = 1;
				// scan spaces
				for (pos = pos + 1; pos < length; pos++) {
					ch = text.charAt(pos);
					if (ch == ' ') {
						count++;
					} else {
						break;
					}
				}
				// A single space stays in the buffer. In a longer run, one literal space is kept
				// and the rest become a text:s count, because ODF collapses consecutive spaces in
				// text content.
				if (count == 1) {
					textBuffer = textBuffer + " ";
				} else {
					textBuffer = textBuffer + " ";

					final TextSpanElement spanElement = odfParagraph.newTextSpanElement();
					spanElement.setTextContent(textBuffer);
					if (styleName != null) {
						spanElement.setTextStyleNameAttribute(styleName);
					}
					textBuffer = "";

					// remaining spaces as a single text:s element
					final TextSElement spaceElement = odfParagraph.newTextSElement();
					spaceElement.setTextCAttribute(count - 1);
				}
			} else if (ch == '\n') {
				if (textBuffer.length() > 0) {
					final TextSpanElement spanElement = odfParagraph.newTextSpanElement();
					spanElement.setTextContent(textBuffer);
					if (styleName != null) {
						spanElement.setTextStyleNameAttribute(styleName);
					}
					textBuffer = "";
				}
				// Pending text is flushed first so the break element follows it in document order.
				odfParagraph.newTextLineBreakElement();
				pos++;
			} else if (ch == '\t') {
				// Before a tab, pending text is flushed into a styled span.
				if (textBuffer.length() > 0) {
					final TextSpanElement spanElement = odfParagraph.newTextSpanElement();
					spanElement.setTextContent(textBuffer);
					if (styleName != null) {
						spanElement.setTextStyleNameAttribute(styleName);
					}
					textBuffer = "";
				}
				odfParagraph.newTextTabElement();
				pos++;
			} else if (ch == '\r') {
				// Skip
				pos++;
			} else {
				textBuffer = textBuffer + ch;
				pos++;
			}
		}
		// Flushes whatever text remains after the last control character.
		if (textBuffer.length() > 0) {
			final TextSpanElement spanElement = odfParagraph.newTextSpanElement();
			spanElement.setTextContent(textBuffer);
			if (styleName != null) {
				spanElement.setTextStyleNameAttribute(styleName);
			}
		}

		return odfParagraph;
	}

	/**
	 * BOTH maps to JUSTIFY and NONE to DEFAULT. A null alignment makes the switch throw
	 * NullPointerException.
	 */
	public static void alignParagraph(final Paragraph genParagraph, final IDocumentWriter.Alignment alignment) {
		switch (alignment) {
		case BOTH:
			genParagraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.JUSTIFY);
			break;

		case CENTER:
			genParagraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.CENTER);
			break;

		case LEFT:
			genParagraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.LEFT);
			break;

		case NONE:
			genParagraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.DEFAULT);
			break;

		case RIGHT:
			genParagraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.RIGHT);
			break;

		default:
			break;

		}
	}

	/**
	 * Adds an item with empty text and returns the first TextPElement child of its element, or
	 * null if it has none.
	 */
	public static TextPElement createListItem(final List genList) {
		final ListItem genListItem = genList.addItem("");

		for (Node childNode = genListItem.getOdfElement().getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
			if (childNode instanceof TextPElement) {
				return (TextPElement) childNode;
			}
		}

		return null;
	}

	/**
	 * Finds the master page named "Standard", looks up its page layout among the styles DOM's
	 * automatic styles, and returns page width and height minus margins, in pixels. If no layout
	 * is found or anything throws, it returns the 19 cm by 27.7 cm default; a warning is logged
	 * only in the exception case.
	 */
	public static PrecisionPoint getPageDimensions(final TextDocument genDocument) {
		try {
			String stylePageLayoutName = null;

			final NodeList list = genDocument.getStylesDom().getElementsByTagName("office:master-styles");
			if (list.getLength() > 0) {
				final OdfOfficeMasterStyles officeMasterStyles = (OdfOfficeMasterStyles) list.item(0);

				for (int i = 0; i < officeMasterStyles.getLength(); i++) {
					// Each child of master-styles is cast to a master page; a different child
					// throws ClassCastException, which leads to the default size.
					final StyleMasterPageElement syleMasterPage = (StyleMasterPageElement) officeMasterStyles.item(i);

					if (syleMasterPage.getStyleNameAttribute().equals("Standard")) {
						stylePageLayoutName = syleMasterPage.getStylePageLayoutNameAttribute();
						break;
					}
				}
			}

			final OdfOfficeAutomaticStyles autoStyles = genDocument.getStylesDom().getAutomaticStyles();

			final OdfStylePageLayout pageLayout = autoStyles.getPageLayout(stylePageLayoutName);

			if (pageLayout != null) {
				final NodeList layoutPropertiesList = pageLayout.getElementsByTagName("style:page-layout-properties");

				// Only the first page-layout-properties element is read; its width and margins are
				// all parsed as pixel lengths.
				final StylePageLayoutPropertiesElement layoutProperties = (StylePageLayoutPropertiesElement) layoutPropertiesList.item(0);

				double width = Length.parseDouble(layoutProperties.getFoPageWidthAttribute(), Length.Unit.PIXEL);
				width -= Length.parseDouble(layoutProperties.getFoMarginLeftAttribute(), Length.Unit.PIXEL);
				width -= Length.parseDouble(layoutProperties.getFoMarginRightAttribute(), Length.Unit.PIXEL);

				double height = Length.parseDouble(layoutProperties.getFoPageHeightAttribute(), Length.Unit.PIXEL);
				height -= Length.parseDouble(layoutProperties.getFoMarginTopAttribute(), Length.Unit.PIXEL);
				height -= Length.parseDouble(layoutProperties.getFoMarginBottomAttribute(), Length.Unit.PIXEL);

				return new PrecisionPoint(width, height);
			}
		} catch (final Exception e) {
			DocumentPublisherModule.getInstance().getModuleContext().getLogService().warning("Unable to compute width, default value used.");
		}

		// Converts centimetres to pixels through millimetres, giving the same units as the parsed
		// layout branch.
		double width = (19.0 * Length.Unit.CENTIMETER.unitInMillimiter()) / Length.Unit.PIXEL.unitInMillimiter();
		double height = (27.7 * Length.Unit.CENTIMETER.unitInMillimiter()) / Length.Unit.PIXEL.unitInMillimiter();

		return new PrecisionPoint(width, height);
	}

	/**
	 * Checks in the order bookmark, hyperlink, styled, image, then plain, and the first match
	 * wins. The result is a bookmark element, a TextHyperlink, the paragraph element from
	 * createRun, an Image, or null; a plain span is written without a style.
	 */
	public static Object createChunk(final Paragraph genParagraph, final TextPElement odfParagraph, final TextSpan chunk) {
		if (chunk instanceof BookmarkTextSpan bookmarkChunk) {
			return odfParagraph.newTextBookmarkElement(bookmarkChunk.getTag());
		} else if (chunk instanceof HyperlinkTextSpan hyperlinkChunk) {

			return createHyperlink(genParagraph, odfParagraph, hyperlinkChunk.getText(), hyperlinkChunk.getLinkDefinition(), hyperlinkChunk.getStyle());
		} else if (chunk instanceof StyledTextSpan styledChunk) {
			return createRun(odfParagraph, styledChunk.getText(), styledChunk.getStyle());
		} else if (chunk instanceof ImageSpan imageChunk) {
			return createImage(genParagraph, imageChunk.getHref());
		} else {
			return createRun(odfParagraph, chunk.getText(), null);
		}
	}

	/**
	 * With a Paragraph, the simple API appends the link, and an invalid URI is printed and yields
	 * null. Without one, a simple xlink text:a element is built in the paragraph's content DOM. A
	 * character style is set on the whole paragraph element, not on the link.
	 */
	public static TextHyperlink createHyperlink(final Paragraph genParagraph, final TextPElement odfParagraph, final String label, final String link, final IStyle characterStyle) {
		TextHyperlink genLink = null;

		if (genParagraph != null) {
			try {
				genLink = genParagraph.appendHyperlink(label, new URI(link));
			} catch (final URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			final TextAElement aElement = ((OdfContentDom) odfParagraph.getOwnerDocument()).newOdfElement(TextAElement.class);
			aElement.setXlinkTypeAttribute("simple");
			aElement.setXlinkHrefAttribute(link);
			aElement.setTextContent(label);
			odfParagraph.appendChild(aElement);

			genLink = TextHyperlink.getInstanceof(aElement);
		}

		if (characterStyle != null) {
			odfParagraph.setTextStyleNameAttribute(characterStyle.getStyleName());
		}

		return genLink;
	}

	/**
	 * Descends listLevel levels, always following the last item's last sublist and creating an
	 * item or sublist where missing; a level below 1 returns the list itself. Example: level 1 on
	 * an empty list adds a null item, adds a sublist to it and returns that sublist.
	 */
	public static List getListLevel(final List genList, final int listLevel) {
		if (listLevel < 1) {
			return genList;
		}

		final ListItem item;

		if (genList.size() == 0) {
			item = genList.addItem((String) null);
		} else {
			item = genList.getItem(genList.size() - 1);

			for (final Iterator<List> iterator = item.getListIterator(); iterator.hasNext();) {
				final List genSubList = iterator.next();

				// Only the final sublist of the item is followed; earlier ones are skipped.
				if (!iterator.hasNext()) {
					return getListLevel(genSubList, listLevel - 1);
				}
			}
		}

		return getListLevel(item.addList(), listLevel - 1);
	}

	/**
	 * Anchors the image as a character so it flows inline with the text. Returns null when there
	 * is no paragraph.
	 */
	private static Image createImage(final Paragraph genParagraph, final URI href) {
		if (genParagraph != null) {
			final Image image = Image.newImage(genParagraph, href);
			image.getStyleHandler().setAchorType(StyleTypeDefinitions.AnchorType.AS_CHARACTER);
			return image;
		}

		return null;
	}

	/**
	 * Applies the decorator to this list and recurses only into the last sublist of each item.
	 */
	public static void decorateList(final List genList, final ListDecorator decorator) {
		genList.setDecorator(decorator);

		for (final ListItem genListItem : genList.getItems()) {
			for (final Iterator<List> iterator = genListItem.getListIterator(); iterator.hasNext();) {
				final List genSubList = iterator.next();

				if (!iterator.hasNext()) {
					decorateList(genSubList, decorator);
				}
			}
		}

	}
}
