/*
 * Builds Word content with Apache POI XWPF: aligned paragraphs and tables, field codes,
 * hyperlinks, bookmarks, images, clickable image maps, and text that can be traced back to model
 * elements. createChunk is the entry point for text spans. It checks the span type and passes it
 * to a private builder that appends runs or raw OOXML elements to the given paragraph. Roundtrip
 * text is written as a hidden-marker bookmark, as a content control bound to a custom XML part, or
 * as plain runs, depending on the module's ReversalTagType parameter. The content-control mode
 * needs addCustomXmlPart to run on the document first. That method first removes any custom XML
 * part left by an earlier generation, which it finds by the STOREITEMID value shared with the
 * bindings.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.images.Area;
import com.ralvodex.module.documentpublisher.core.api.rt.images.ElementMap;
import com.ralvodex.module.documentpublisher.core.api.rt.images.ImageHelper;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.BookmarkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.ImageSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.RoundtripTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.StyledTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.engine.generation.oxml.impl.PackageObjingPart;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.URI;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRelation;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.eclipse.draw2d.geometry.Dimension;
import org.modelio.vbasic.net.UriPathAccess;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJcTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is an helper class for word document generation using Apache POI
 * XWPF library.
 */
public class OxmlGenHelper {

	/**
	 * The pixel value that POI's Units gives for 11.2 points; createImageMap multiplies every area
	 * coordinate by it before dividing by the caller's ratio.
	 */
	private static final double MYSTERIOUS_SHAPECONVERTION_RATIO = Units.pointsToPixel(11.2);

	/**
	 * Store item ID identifying the roundtrip custom XML part.
	 * 
	 * @see OxmlGenHelper#cleanupCustomXmlPart(XWPFDocument)
	 */
	private static final String STOREITEMID = "{D35B6978-45B9-4860-8E6E-EDB6F017D2CB}";

	/**
	 * Idempotent: if a PackageObjingPart is already registered in this package, nothing is added,
	 * so each document holds at most one such part from this method.
	 */
	public static void  addCustomXmlPart(XWPFDocument output) throws DocumentPublisherGenerationException {
		if (getObjingPart(output) != null) { // objing already exists
			return;
		}

		try {
			// Runs before the new part is created, so a stale roundtrip part copied in with the
			// source document is removed rather than kept beside the new one.
			cleanupCustomXmlPart(output);

			// We have to jump into POI to get the OPCPackage from the
			// document to have the API to finalize the creation of the
			// objing package part.
			PackagePartName partName = PackagingURIHelper.createPartName("/customXml/"+UUID.randomUUID()+".xml");
			OPCPackage opcPackage = output.getPackagePart().getPackage();

			PackageObjingPart objingPart = new PackageObjingPart(opcPackage, partName);
			opcPackage.registerPartAndContentType(objingPart);
			// Without this relationship from the main document part, the registered part would not
			// be linked to the document that the content-control bindings live in.
			output.getPart().getPackagePart().addRelationship(partName, TargetMode.INTERNAL, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
		} catch (InvalidFormatException | IOException | ParserConfigurationException e) {
			throw new DocumentPublisherGenerationException("OXML: Unable to add custom XML part needed for roundtrip", e);
		}

	}

	/**
	 * Writes a complex field as five consecutive runs: begin marker, instruction text, separator,
	 * the displayed result text, and end marker. Word shows the given text until the field is
	 * updated, so the runs must stay in this order.
	 */
	public static void createFieldCode(XWPFParagraph genParagraph, String code, String text) {
		genParagraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.BEGIN);
		genParagraph.createRun().getCTR().addNewInstrText().setStringValue(code);
		genParagraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.SEPARATE);
		genParagraph.createRun().setText(text);
		genParagraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.END);		
	}

	public static void alignParagraph(XWPFParagraph genParagraph, IDocumentWriter.Alignment alignment) {
		// An alignment with no matching case falls to the default branch and leaves the
		// paragraph's current alignment unchanged.
		switch (alignment) {
		case BOTH:
			genParagraph.setAlignment(ParagraphAlignment.BOTH);
			break;
		case CENTER:
			genParagraph.setAlignment(ParagraphAlignment.CENTER);
			break;
		case LEFT:
			genParagraph.setAlignment(ParagraphAlignment.LEFT);
			break;
		case RIGHT:
			genParagraph.setAlignment(ParagraphAlignment.RIGHT);
			break;
		default:
			break;
		}		
	}

	public static void alignTable(XWPFTable genTable, IDocumentWriter.Alignment alignment) {
		// Expects the table to already have tblPr and tblW, since both are read and modified
		// without being created here.
		final CTTblPr tblPr = genTable.getCTTbl().getTblPr();
		final CTTblWidth tblW = tblPr.getTblW();
		switch (alignment) {
		case BOTH:
			tblPr.addNewJc().setVal(STJcTable.END);
			// Table widths of type PCT are in fiftieths of a percent, so 5000 makes the justified
			// table span the full text width; the other cases reset the width to zero with type
			// AUTO.
			tblW.setW(BigInteger.valueOf(5000));
			tblW.setType(STTblWidth.PCT);		
			break;
		case CENTER:
			tblPr.addNewJc().setVal(STJcTable.CENTER);
			tblW.setW(BigInteger.ZERO);
			tblW.setType(STTblWidth.AUTO);		
			break;
		case LEFT:
			tblPr.addNewJc().setVal(STJcTable.LEFT);
			tblW.setW(BigInteger.ZERO);
			tblW.setType(STTblWidth.AUTO);		
			break;
		case RIGHT:
			tblPr.addNewJc().setVal(STJcTable.RIGHT);
			tblW.setW(BigInteger.ZERO);
			tblW.setType(STTblWidth.AUTO);		
			break;
		default:
			break;
		}	
	}

	public static void createChunk(XWPFParagraph genParagraph, TextSpan chunk) throws DocumentPublisherGenerationException {
		// The instanceof checks run in this order, so a span matching several types takes the
		// first branch; any unmatched span is written as plain unstyled text.
		if (chunk instanceof BookmarkTextSpan) {
			final BookmarkTextSpan bookmarkChunk = (BookmarkTextSpan) chunk;
			createBookmark(genParagraph, bookmarkChunk);
		} else if (chunk instanceof HyperlinkTextSpan && genParagraph != null) {
			final HyperlinkTextSpan hyperlinkChunk = (HyperlinkTextSpan) chunk;
			createHyperlink(genParagraph, hyperlinkChunk.getText(), hyperlinkChunk.getLinkDefinition());
		} else if (chunk instanceof RoundtripTextSpan) {
			final RoundtripTextSpan rtChunk = (RoundtripTextSpan) chunk;
			createRoundtripableText(genParagraph, rtChunk.getText(), rtChunk.getStyle(), rtChunk.getMarkerId());
		} else if (chunk instanceof StyledTextSpan) {
			final StyledTextSpan styledChunk = (StyledTextSpan) chunk;
			createRun(genParagraph, styledChunk.getText(), styledChunk.getStyle());
		} else if (chunk instanceof ImageSpan) {
			final ImageSpan imageChunk = (ImageSpan) chunk;
			createImage(genParagraph, imageChunk.getHref());
		}else {
			createRun(genParagraph, chunk.getText(), null);
		}
	}

	private static void createHyperlink(XWPFParagraph genParagraph, String label, String link) {
		String actualLink = link;
		if (actualLink.startsWith("#")) {
			actualLink = actualLink.substring(1);
		}
		CTHyperlink cLink = genParagraph.getCTP().addNewHyperlink();
		if (actualLink.contains(":/")) {
			// external link
			String id = genParagraph.getDocument().getPackagePart().addExternalRelationship(actualLink, XWPFRelation.HYPERLINK.getRelation()).getId();
			cLink.setId(id);
		} else {
			// internal link
			cLink.setAnchor(actualLink);
		}

		// The label is built as a single raw run with the "Lienhypertexte" character style and
		// placed as the only run inside the hyperlink element.
		CTText ctText = CTText.Factory.newInstance();
		ctText.setStringValue(label);
		CTR ctr = CTR.Factory.newInstance();
		ctr.setTArray(new CTText[]{ctText});
		CTRPr rpr = ctr.addNewRPr();
		rpr.addNewRStyle().setVal("Lienhypertexte"); //$NON-NLS-1$

		cLink.setRArray(new CTR[]{ctr});
	}

	@SuppressWarnings("resource")
	private static void createImage(XWPFParagraph genParagraph, URI href) throws DocumentPublisherGenerationException {
		// Sizes the picture from the image's own pixel dimensions, as ImageHelper reports them,
		// and then uses the explicit-size overload.
		final Dimension imageDimension = ImageHelper.getImageDimension(href);
		int imageWidth = imageDimension.width();
		int imageHeight = imageDimension.height();
		createImage(genParagraph, href, imageWidth, imageHeight);
	}

	private static void createRun(XWPFParagraph paragraph, String text, IStyle characterStyle) {
		// Null or empty text adds no run at all, so no empty styled run is left in the paragraph.
		if (text == null || text.isEmpty()) {
			return;
		}
		// split drops trailing empty strings. "a\n\nb" gives runs a, break, "", break, b. "a\n"
		// gives only run a, with no trailing break.
		String[] lines = text.split("\n");

		for (int j = 0; j < lines.length; j++) {
			// In the document, the line break is handled by the paragraph. So
			// we need to split lines and add a line break element between
			// runs.
			if (j > 0) {
				paragraph.createRun().addBreak();
			}

			// Create a new run with the current line
			XWPFRun spanElement = paragraph.createRun();
			// Removing '\r' lets CRLF input give the same runs as LF input.
			spanElement.setText(lines[j].replace("\r", ""));

			if (characterStyle != null) {
				CTRPr rPr = spanElement.getCTR().addNewRPr();
				rPr.addNewRStyle().setVal(characterStyle.getStyleName());
			}
		}
	}

	@SuppressWarnings("static-method")
	private static void createStructuredDocumentTag(XWPFParagraph paragraph, String text, IStyle characterStyle, String elementId, String contentTag) {
		// This XPath targets the content entry for this element and alias in the custom XML data.
		// For element "E1" and tag "desc" it selects
		// /elements/element[@objid='E1']/content[@alias='desc'].
		String query = "/elements/element[@objid='" + elementId + "']/content[@alias='" + contentTag + "']";

		CTSdtRun stdRun = paragraph.getCTP().addNewSdt();
		CTSdtPr sdtPr = stdRun.addNewSdtPr();

		// The style is set both on the control's properties and on its content run, so the text is
		// styled both as shown and when Word refreshes it from the bound data.
		CTRPr rPr = sdtPr.addNewRPr();
		if (characterStyle != null) {
			rPr.addNewRStyle().setVal(characterStyle.getStyleName());
		}

		sdtPr.addNewAlias().setVal(contentTag); // internal name of SDT
		sdtPr.addNewTag().setVal(elementId); // extended reference: the element id
		// dataBinding and text are added as raw DOM nodes in the WordprocessingML namespace under
		// sdtPr rather than through the XMLBeans API.
		Node docNode = sdtPr.getDomNode();
		Document domDocument = docNode.getOwnerDocument();
		String namespaceURI = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

		Element domDataBinding = domDocument.createElementNS(namespaceURI, "dataBinding");
		domDataBinding.setPrefix("w");
		domDataBinding.setAttributeNS(namespaceURI, "xpath", query);
		// This storeItemID must equal the itemID of the datastore item for the custom XML part,
		// otherwise Word cannot resolve the binding.
		domDataBinding.setAttributeNS(namespaceURI, "storeItemID", STOREITEMID);
		docNode.appendChild(domDataBinding);

		Element domText = domDocument.createElementNS(namespaceURI, "text");
		domText.setAttributeNS(namespaceURI, "multiLine", "1");
		docNode.appendChild(domText);

		CTSdtContentRun sdtContent = stdRun.addNewSdtContent();
		CTR run = sdtContent.addNewR();
		CTRPr contentRPr = run.addNewRPr();
		if (characterStyle != null) {
			contentRPr.addNewRStyle().setVal(characterStyle.getStyleName());
		}

		CTText textElement = run.addNewT();
		// Preserve keeps leading and trailing spaces of the text when the document is read back.
		textElement.setSpace(SpaceAttribute.Space.PRESERVE);
		textElement.setStringValue(text);
	}

	@SuppressWarnings("static-method")
	private static void createParagrapheBookmark(XWPFParagraph genParagraph, String text, IStyle characterStyle, String elementId, String contentTag)
			throws DocumentPublisherGenerationException {
		// Integer.MAX_VALUE has bit length 31, so the id is a random value from 0 to 2^31-1 and
		// always fits in a signed int.
		BigInteger bookmarkId = new BigInteger(BigInteger.valueOf(Integer.MAX_VALUE).bitLength(), new SecureRandom());

		// Create a bookmark surrounding the hidden identator and the
		// paragraph text
		CTBookmark bookmarkStart = genParagraph.getCTP().addNewBookmarkStart();
		// A fresh UUID in the name means repeated exports of the same element still produce
		// distinct bookmark names.
		bookmarkStart.setName("MID:" + UUID.randomUUID().toString());
		bookmarkStart.setId(bookmarkId);

		XWPFRun aliasRun = genParagraph.createRun();
		// For tag "desc" and element "E1", this writes the hidden text
		// <MALIAS>desc</MALIAS><OBJUUID>E1</OBJUUID>. It sits inside the bookmark so the element
		// and alias can be found again in the document.
		String idContent = "<MALIAS>" + contentTag + "</MALIAS><OBJUUID>" + elementId + "</OBJUUID>";
		aliasRun.setText(idContent.replace("\\r", ""));
		// Reuses existing run properties if present, so the vanish flag is added to the same rPr
		// and not to a second one.
		CTRPr aliasRpr = aliasRun.getCTR().isSetRPr() ? aliasRun.getCTR().getRPr() : aliasRun.getCTR().addNewRPr();
		aliasRpr.addNewVanish(); // hide the name and uuid markup
		aliasRun.addBreak();

		String[] lines = text.split("\n");

		for (int j = 0; j < lines.length; j++) {
			// In the document, the line break is handled by the paragraph. So
			// we need to split lines and add a line break element between
			// runs.
			if (j > 0) {
				genParagraph.createRun().addBreak();
			}

			// Create a new run with the current line
			XWPFRun run = genParagraph.createRun();
			if (characterStyle != null) {
				run.setStyle(characterStyle.getStyleName());
			}
			run.setText(lines[j].replace("\r", ""));

		}

		// The end marker takes the same id as the start, so the bookmark covers the hidden marker,
		// its break and every text run.
		CTMarkupRange bookmarkEnd = genParagraph.getCTP().addNewBookmarkEnd();
		bookmarkEnd.setId(bookmarkId);
	}

	private static void createRoundtripableText(XWPFParagraph paragraph, String text, IStyle characterStyle, String markerId)
			throws DocumentPublisherGenerationException {

		// markerId holds an element id, a space, and then an optional content tag. For "E1 desc
		// text" the element id is "E1" and the tag is "desc text". For "E1" alone the tag is
		// empty.
		if (markerId != null) {
			// Read on every roundtrip span, so a change to the module parameter affects the next
			// span written.
			String reversalTagType = DocumentPublisherModule.getInstance().getModuleContext().getConfiguration()
					.getParameterValue("ReversalTagType");
			String COMMENT_SEPARATOR = " ";

			try (Scanner scanner = new Scanner(new StringReader(markerId))) {
				scanner.useDelimiter(COMMENT_SEPARATOR);
				// First token is the element id
				final String elementId = scanner.next();

				// The rest of the line is the content tag
				String contentTag = scanner.hasNextLine() ? scanner.nextLine() : "";

				// nextLine returns the rest of the line with the separating space at its start, so
				// one character is dropped. " desc" becomes "desc".
				if (contentTag.length() > 0) {
					// remove separator
					contentTag = contentTag.substring(1);
				}

				scanner.close();

				switch (reversalTagType) {
				case "Bookmark":
					createParagrapheBookmark(paragraph, text, characterStyle, elementId, contentTag);
					break;
				case "StructuredDocument":
					// The text is stored in the custom XML part as well as shown in the control.
					// This only works after addCustomXmlPart has registered a PackageObjingPart on
					// this document.
					getObjingPart(paragraph.getDocument()).addObjingElement(elementId, contentTag, text);
					createStructuredDocumentTag(paragraph, text, characterStyle, elementId, contentTag);
					break;
				// "None" and any other value write plain runs. Unlike createRun, they use
				// run.setStyle, and an empty text still gives one empty run.
				case "None":
					/* fallthrough */
				default:
					String[] lines = text.split("\n");

					for (int j = 0; j < lines.length; j++) {
						// In the document, the line break is handled by the paragraph. So
						// we need to split lines and add a line break element between
						// runs.
						if (j > 0) {
							paragraph.createRun().addBreak();
						}

						// Create a new run with the current line
						XWPFRun run = paragraph.createRun();
						if (characterStyle != null) {
							run.setStyle(characterStyle.getStyleName());
						}
						run.setText(lines[j].replace("\r", ""));

					}
					break;
				}
			}


		} else {
			// Spans without a marker carry no roundtrip information and are written as ordinary
			// styled runs.
			createRun(paragraph, text, characterStyle);
		}

	}

	private static PackageObjingPart getObjingPart(XWPFDocument output) throws DocumentPublisherGenerationException {

		try {
			// Linear scan that returns the first PackageObjingPart found, or null if the package
			// has none.
			for (PackagePart part : output.getPackage().getParts()) {
				if (part instanceof PackageObjingPart) {
					return (PackageObjingPart)part;
				}
			}
		} catch (InvalidFormatException e) {
			throw new DocumentPublisherGenerationException("OXML: Unable to add custom XML part needed for roundtrip", e);
		}
		return null;
	}

	@SuppressWarnings("resource")
	public static void createImage(XWPFParagraph genParagraph, URI href, int imageWidth, int imageHeight) throws DocumentPublisherGenerationException {
		// UriPathAccess gives a local file path for the URI. Both it and the stream are closed
		// when the block ends, even if adding the picture fails.
		try (UriPathAccess uriAccess = new UriPathAccess(href, null)){
			try (FileInputStream pictureData = new FileInputStream(uriAccess.getPath().toFile())) {
				// Pixels go to points, then to EMU. For example, 96 px becomes 72 pt, which is
				// 914400 EMU (one inch at 12700 EMU per point).
				final int emuWidth = Units.toEMU(Units.pixelToPoints(imageWidth));
				final int emuHeight = Units.toEMU(Units.pixelToPoints(imageHeight));
				// An extension that getImageExtension does not recognise passes -1 as the picture
				// type to POI.
				genParagraph.createRun().addPicture(pictureData, getImageExtension(href), "", emuWidth, emuHeight);
			}
		} catch (InvalidFormatException | IOException e) {
			throw new DocumentPublisherGenerationException("OXML: Unable to add image", e);
		}
	}

	/**
	 * Overlays a VML group of invisible, clickable rectangles, one per area of the map. It returns
	 * them keyed by the area's "#"-prefixed link, so the caller can adjust each rectangle's link
	 * later.
	 */
	public static Map<String, Element> createImageMap(XWPFParagraph genParagraph,
			ElementMap elementsMap, double ratio){
		Map<String, Element> hyperlinks = new HashMap<>();

		XWPFRun run = genParagraph.createRun();
		CTRPr rPr = run.getCTR().addNewRPr();

		// noProof stops Word from spell-checking the run that holds the overlay.
		rPr.addNewNoProof();
		CTPicture pict = run.getCTR().addNewPict();
		Node pictDomNode = pict.getDomNode();

		Element group = pictDomNode.getOwnerDocument().createElementNS("urn:schemas-microsoft-com:vml", "v:group");
		group.setAttribute("id", "_"+ UUID.randomUUID());
		// Absolute positioning centred on the page, so the rectangles sit over a picture centred
		// in the same way.
		group.setAttribute("style","position:absolute;mso-position-horizontal:center");


		for (Area area : elementsMap.getAreas()) {
			// Each area must have at least one link; only the first is used as the target.
			final String tag = "#" + area.getLinks().get(0);
			Element rect = group.getOwnerDocument().createElementNS("urn:schemas-microsoft-com:vml", "v:rect");

			// Convert units
			double x1 = area.getX1()*MYSTERIOUS_SHAPECONVERTION_RATIO/ratio;
			double x2 = area.getX2()*MYSTERIOUS_SHAPECONVERTION_RATIO/ratio;
			double y1 = area.getY1()*MYSTERIOUS_SHAPECONVERTION_RATIO/ratio;
			double y2 = area.getY2()*MYSTERIOUS_SHAPECONVERTION_RATIO/ratio;

			// Rectangle coordinates and dimension
			double areaWidth = x2-x1;
			double areaHeight = y2-y1;

			rect.setAttribute("id", "_"+UUID.randomUUID());
			rect.setAttribute("href", tag);
			// Width and height are derived from the scaled corners, so x2 must not be smaller than
			// x1, and y2 not smaller than y1, for a positive size.
			rect.setAttribute("style", "position:absolute;left:"+ x1 +";top:"+ y1 +";width:"+ areaWidth +";height:"+ areaHeight);
			rect.setAttributeNS("urn:schemas-microsoft-com:office:office", "o:button", "t");

			// With no fill and no stroke the rectangle is invisible. The button flag and the
			// mouse-click detection on the fill keep it clickable over the picture.
			rect.setAttribute("filled", "f");
			rect.setAttribute("stroked", "f");


			Element fill = rect.getOwnerDocument().createElementNS("urn:schemas-microsoft-com:vml", "v:fill");
			fill.setAttributeNS("urn:schemas-microsoft-com:office:office", "o:detectmouseclick", "t");
			rect.appendChild(fill);

			group.appendChild(rect);

			// Two areas with the same first link both add a rectangle to the group, but only the
			// later one stays in the returned map.
			hyperlinks.put(tag, rect);

		}
		pictDomNode.appendChild(group);

		return hyperlinks;
	}

	/**
	 * Guess image extension from href
	 *
	 * @param href the image location
	 * @return the POI picture type, -1 if unknown
	 */
	private static int getImageExtension(URI href) {
		// The greedy regex removes everything up to the last dot, so "file:/img/a.b/pic.PNG" gives
		// "PNG". A URI without a dot is left whole and maps to -1.
		final String ext = href.toString().replaceAll(".*\\.", ""); //$NON-NLS-1$
		return getImageExtension(ext);
	}

	public static int getImageExtension(String ext) {

		// The comparison ignores case. Aliases such as jpg/jpeg and pict/pct/pic map to the same
		// POI picture type.
		switch (ext.toLowerCase()) {
		case "emf": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_EMF;
		case "wmf": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_WMF;
		case "pict": //$NON-NLS-1$
		case "pct": //$NON-NLS-1$
		case "pic": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PICT;
		case "jpg": //$NON-NLS-1$
		case "jpeg": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_JPEG;
		case "png": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG;
		case "dib": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_DIB;
		case "gif": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_GIF;
		case "tiff": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_TIFF;
		case "eps": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_EPS;
		case "bmp": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_BMP;
		case "wpg": //$NON-NLS-1$
			return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_WPG;
		default:
			return -1;
		}
	}

	private static void createBookmark(XWPFParagraph genParagraph, BookmarkTextSpan bookmarkChunk) {
		// Same random 31-bit id scheme as the roundtrip bookmark. The start and end are adjacent,
		// so the bookmark is an empty point target named by the span's tag.
		BigInteger bookmarkId = new BigInteger(BigInteger.valueOf(Integer.MAX_VALUE).bitLength(), new SecureRandom());
		CTBookmark bookmarkStart = genParagraph.getCTP().addNewBookmarkStart();
		bookmarkStart.setName(bookmarkChunk.getTag());
		bookmarkStart.setId(bookmarkId);

		CTMarkupRange bookmarkEnd = genParagraph.getCTP().addNewBookmarkEnd();
		bookmarkEnd.setId(bookmarkId);
	}

	/**
	 * This method searches for a customXML part designed to store roundtrip
	 * data.
	 * <p>
	 * If any is found, both the relation part and the data part are removed
	 * from the document.
	 */
	@SuppressWarnings("resource")
	private static void cleanupCustomXmlPart(XWPFDocument output) throws IOException, ParserConfigurationException, InvalidFormatException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setValidating(false);
		// Parts come from the processed document: refuse DTDs and entity expansion
		dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		dbFactory.setXIncludeAware(false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = dbFactory.newDocumentBuilder();

		// Try to find the old objing part and remove it from the document.
		// We need to scan the part's content to identify the part we want to
		// remove.

		// Phase1: find the objing part to delete
		String deletedPartName = null;

		// Phase 1 stops at the first datastore item whose itemID matches STOREITEMID. Later
		// matches in other parts are left in place.
		OPCPackage opcPackage = output.getPackagePart().getPackage();

		for (PackagePart part : opcPackage.getParts()) {
			PackagePartName partName = part.getPartName();
			// Only parts under /customXml/ are parsed. All other parts are skipped without being
			// read.
			if (! partName.getName().contains("/customXml/")) { //$NON-NLS-1$
				continue;
			}

			try {
				Document xmlDoc = builder.parse(part.getInputStream());
				Element rootElement = xmlDoc.getDocumentElement();
				if (rootElement == null) {
					continue;
				} else if ("ds:datastoreItem".equals(rootElement.getNodeName()) 	//$NON-NLS-1$
						&& STOREITEMID.equals(rootElement.getAttribute("ds:itemID"))) { 	//$NON-NLS-1$
					// Keeps just the file name after "/customXml/". Phase 2 compares it with the
					// Target attribute of relationships in that folder's .rels parts.
					deletedPartName = partName.getName().substring("/customXml/".length()); //$NON-NLS-1$
					opcPackage.removePart(partName);
					// The part is removed from the package and also flagged deleted, so it is not
					// saved with the document.
					part.setDeleted(true);
					break;
				}
			} catch (SAXException e) {
				// bad xml format, probably not an objing header
			}
		}

		// Phase2: delete relation between objing and document
		if (deletedPartName != null) {
			// Scans only relationship parts under /customXml/ whose names end in .xml.rels. Each
			// one with a Relationship that targets the removed file is deleted too.
			for (PackagePart part : opcPackage.getPartsByContentType("application/vnd.openxmlformats-package.relationships+xml")) { //$NON-NLS-1$
				PackagePartName partName = part.getPartName();
				if (partName.getName().contains("/customXml/") && partName.getName().endsWith(".xml.rels")) { //$NON-NLS-1$ //$NON-NLS-2$
					try {
						Document xmlDoc = builder.parse(part.getInputStream());
						Element rootElement = xmlDoc.getDocumentElement();
						NodeList children = rootElement.getElementsByTagName("Relationship"); //$NON-NLS-1$
						for (int i=0; i<children.getLength(); ++i) {
							Element element = (Element) children.item(i);
							if (deletedPartName.equals(element.getAttribute("Target"))) { //$NON-NLS-1$
								opcPackage.removePart(partName);
								part.setDeleted(true);
								// One matching relationship is enough to delete its whole .rels
								// part, so the remaining entries are not checked.
								break;
							}
						}
					} catch (SAXException e) {
						// bad xml format
					}
				}
			}
		}

	}



}
