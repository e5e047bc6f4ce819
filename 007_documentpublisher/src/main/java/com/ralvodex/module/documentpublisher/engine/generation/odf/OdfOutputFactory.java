/*
 * Creates ODF output objects for the writer, checking that each requested parent fits the nesting
 * this output supports and throwing DocumentPublisherGenerationException otherwise. Documents,
 * sections and cells may hold paragraphs, images and bullet lists. Tables, nested sections and
 * external files are accepted only under a document or section, bullets only under a bullet list,
 * and cells only under a table. Slide, slide zone and presentation requests return null instead of
 * an object.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractEmbeddedImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalFile;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractPresentation;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSlide;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSlideZone;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutputFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.ppt.slide.ISlideDisposition;

import java.net.URI;
import java.nio.file.Path;

/**
 * ODF implementation of the OutputFactory.
 *
 */
class OdfOutputFactory implements IOutputFactory {

	/**
	 * Document, section and cell parents are accepted, so bullet lists may appear inside table
	 * cells.
	 */
	@Override
	public AbstractBulletList createBulletList(final AbstractDocument document, final IOutput parent, final IStyle listStyle) throws DocumentPublisherGenerationException {
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection) || (parent instanceof OdfCell)) {
			return new OdfBulletList(document, parent, listStyle);
		}

		throw new DocumentPublisherGenerationException("ODT: A BulletList should be in a Document or a Section");
	}

	@Override
	public AbstractBullet createBullet(final AbstractDocument document, final IOutput parent, final IStyle bulletStyle) throws DocumentPublisherGenerationException {
		// The parent is passed on typed as OdfBulletList so the bullet can attach to its list.
		if (parent instanceof OdfBulletList) {
			return new OdfBullet(document, (OdfBulletList) parent, bulletStyle);
		}

		throw new DocumentPublisherGenerationException("ODT: A Bullet should be in a BulletList");
	}

	@Override
	public AbstractCell createCell(final AbstractDocument document, final IOutput parent, final int index, final IDocumentWriter.Alignment alignment) throws DocumentPublisherGenerationException {
		// The index and alignment are forwarded unchanged to the cell, whose parent must be a
		// table.
		if (parent instanceof OdfTable) {
			return new OdfCell(document, (OdfTable) parent, index, alignment);
		}

		throw new DocumentPublisherGenerationException("ODT: A Cell should be in a Table");
	}

	@Override
	public AbstractTable createTable(final AbstractDocument document, final IOutput parent, final IStyle tableStyle) throws DocumentPublisherGenerationException {
		// Cells are rejected here, so tables cannot be nested inside table cells.
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection)) {
			return new OdfTable(document, parent, tableStyle);
		}

		throw new DocumentPublisherGenerationException("ODT: A Table should be in a Document or a Section");
	}

	@Override
	public AbstractSection createSection(final AbstractDocument document, final IOutput parent, final IStyle sectionStyle) throws DocumentPublisherGenerationException {
		// A section may sit inside another section, so sections can nest to any depth.
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection)) {
			return new OdfSection(document, parent, sectionStyle);
		}

		throw new DocumentPublisherGenerationException("ODT: A Section should be in a Document or a Section");
	}

	@Override
	public AbstractExternalFile createExternalFile(final AbstractDocument document, final IOutput parent, final URI uri) throws DocumentPublisherGenerationException {
		// Unlike images and paragraphs, external files are rejected when the parent is a cell.
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection)) {
			return new OdfExternalFile(document, parent, uri);
		}

		throw new DocumentPublisherGenerationException("ODT: An EmbeddedFile should be in a Document, or a Section");
	}

	@Override
	public AbstractExternalImage createExternalImage(final AbstractDocument document, final IOutput parent, final IStyle imageStyle, final URI imageUri) throws DocumentPublisherGenerationException {
		// Its publish later accepts only a Cell or TextDocument context and otherwise throws.
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection) || (parent instanceof OdfCell)) {
			return new OdfExternalImage(document, parent, imageStyle, imageUri);
		}

		throw new DocumentPublisherGenerationException("ODT: An ExternalImage should be in a Document, a Section or a Cell");
	}

	@Override
	public AbstractEmbeddedImage createEmbeddedImage(final AbstractDocument document, final IOutput parent, final IStyle imageStyle, final Path path) throws DocumentPublisherGenerationException {
		// The embedded-image counterpart takes a file path and accepts the same three parent
		// types.
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection) || (parent instanceof OdfCell)) {
			return new OdfEmbeddedImage(document, parent, imageStyle, path);
		}

		throw new DocumentPublisherGenerationException("ODT: An EmbeddedImage should be in a Document, a Section or a Cell");
	}

	@Override
	public AbstractDocument createDocument(final IStyleMap styleMapper, final AbstractDocumentWriter.WriterI18nService i18nService, final String stylesheet) throws DocumentPublisherGenerationException {
		// There is no parent check; the document is the root that other outputs receive as both
		// document and, at top level, parent.
		return new OdfDocument(styleMapper, i18nService, stylesheet);
	}

	@Override
	public AbstractParagraph createParagraph(final AbstractDocument document, final IOutput parent, final IStyle paragraphStyle) throws DocumentPublisherGenerationException {
		if ((parent instanceof OdfDocument) || (parent instanceof OdfSection) || (parent instanceof OdfCell)) {
			// Paragraphs accept the same three parent kinds as images.
			return new OdfParagraph(document, parent, paragraphStyle);
		}

		throw new DocumentPublisherGenerationException("ODT: A Paragraph should be in a Document, a Section or a Cell");
	}

	@Override
	public AbstractSlide createSlide(final AbstractDocument document, final IOutput parent, final ISlideDisposition.SlideLayout layout) throws DocumentPublisherGenerationException {
		// Returns null rather than throwing, so a caller must check before using the slide.
		return null;
	}

	@Override
	public AbstractSlideZone createSlideZone(final AbstractDocument document, final IOutput parent, final ISlideDisposition.SlideZone zoneId) throws DocumentPublisherGenerationException {
		// Also returns null; no slide zone output exists here.
		return null;
	}

	@Override
	public AbstractPresentation createPresentation(final IStyleMap styleMapper, final AbstractDocumentWriter.WriterI18nService i18nService, final String stylesheet) throws DocumentPublisherGenerationException {
		// Returns null, so no presentation is created by this factory.
		return null;
	}
}
