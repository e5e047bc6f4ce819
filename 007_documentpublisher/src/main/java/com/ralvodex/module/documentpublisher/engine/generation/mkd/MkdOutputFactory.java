/*
 * Builds the Markdown elements of a report for the generic document writer. Each factory method
 * checks the type of the parent node it is given, then either constructs the matching Mkd element
 * or throws DocumentPublisherGenerationException, so the allowed nesting of the Markdown tree is
 * enforced when each node is created. The document is the root and is created without a parent.
 * Sections can hold tables, sections and external files. Documents, sections and table cells can
 * also hold paragraphs, images and bullet lists. Bullets go only in bullet lists, and cells only
 * in tables. The factory keeps no state, so calls can come in any order.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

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
 * Generation script implementation for a Markdown report.
 */
class MkdOutputFactory implements IOutputFactory {
    
    /**
     * Bullet lists may sit directly in the document, a section or a table cell; any other parent,
     * including another bullet list or a paragraph, makes the call throw rather than return an
     * element.
     */
    @Override
    public AbstractBulletList createBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection) || (parent instanceof MkdCell)) {
    		return new MkdBulletList(document, parent, listStyle);
    	}
    	throw new DocumentPublisherGenerationException("MKD: A BulletList should be in a Document or a Section");
    }

    /**
     * The parent is narrowed to MkdBulletList because MkdBullet's constructor takes that type, so
     * a bullet can never be attached anywhere else.
     */
    @Override
    public AbstractBullet createBullet(AbstractDocument document, IOutput parent, IStyle bulletStyle) throws DocumentPublisherGenerationException {
    	if (parent instanceof MkdBulletList) {
    		return new MkdBullet(document, (MkdBulletList) parent, bulletStyle);
    	}
        throw new DocumentPublisherGenerationException("MKD: A Bullet should be in a BulletList");
    }

    /**
     * Cells are accepted only under an MkdTable; the column index and alignment are handed to the
     * cell unchanged, and MkdTable reads that index later to pad rows and to open and close them
     * when publishing.
     */
    @Override
    public AbstractCell createCell(AbstractDocument document, IOutput parent, int index, IDocumentWriter.Alignment alignment) throws DocumentPublisherGenerationException {
    	if (parent instanceof MkdTable) {
    		return new MkdCell(document, (MkdTable) parent, index, alignment);
    	}
        throw new DocumentPublisherGenerationException("MKD: A Cell should be in a Table");
    }

    /**
     * Tables may not be nested inside cells: only the document or a section can hold one, because
     * MkdCell is not in the accepted parent types.
     */
    @Override
    public AbstractTable createTable(AbstractDocument document, IOutput parent, IStyle tableStyle) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection)) {
    		return new MkdTable(document, parent, tableStyle);
    	}
        throw new DocumentPublisherGenerationException("MKD: A Table should be in a Document or a Section");
    }

    /**
     * Sections nest inside the document or other sections; MkdSection prints one '#' per enclosing
     * MkdSection, so the depth of this nesting becomes the heading level.
     */
    @Override
    public AbstractSection createSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection)) {
    		return new MkdSection(document, parent, sectionStyle);
    	}
        throw new DocumentPublisherGenerationException("MKD: A Section should be in a Document or a Section");
    }

    /**
     * External file links are accepted in the document or a section but not in a table cell,
     * unlike images and paragraphs.
     */
    @Override
    public AbstractExternalFile createExternalFile(AbstractDocument document, IOutput parent, URI uri) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection)) {
    		return new MkdExternalFile(document, parent, uri);
    	}
        throw new DocumentPublisherGenerationException("MKD: An EmbeddedFile should be in a Document, or a Section");
    }

    /**
     * Images referenced by URI are accepted in the same three containers as paragraphs, so a table
     * cell can hold one.
     */
    @Override
    public AbstractExternalImage createExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection) || (parent instanceof MkdCell)) {
    		return new MkdExternalImage(document, parent, imageStyle, imageUri);
    	}
        throw new DocumentPublisherGenerationException("MKD: An ExternalImage should be in a Document, a Section or a Cell");
    }

    /**
     * Same parent rule as external images; the image is given as a local file path instead of a
     * URI.
     */
    @Override
    public AbstractEmbeddedImage createEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path path) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection) || (parent instanceof MkdCell)) {
    		return new MkdEmbeddedImage(document, parent, imageStyle, path);
    	}
        throw new DocumentPublisherGenerationException("MKD: An EmbeddedImage should be in a Document, a Section or a Cell");
    }

    /**
     * The root node, so there is no parent check; the style map, i18n service and stylesheet are
     * passed straight to MkdDocument.
     */
    @Override
    public AbstractDocument createDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) throws DocumentPublisherGenerationException {
    	return new MkdDocument(styleMapper, i18nService, stylesheet);
    }

    /**
     * Paragraphs may be placed in the document, a section or a table cell; any other parent
     * throws.
     */
    @Override
    public AbstractParagraph createParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) throws DocumentPublisherGenerationException {
    	if ((parent instanceof MkdDocument) || (parent instanceof MkdSection) || (parent instanceof MkdCell)) {
    		return new MkdParagraph(document, parent, paragraphStyle);
    	}
        throw new DocumentPublisherGenerationException("MKD: A Paragraph should be in a Document, a Section or a Cell");
    }

	public AbstractSlide createSlide(AbstractDocument document, IOutput parent, ISlideDisposition.SlideLayout layout) throws DocumentPublisherGenerationException 
	{
		return null;
    }

	public AbstractSlideZone createSlideZone(AbstractDocument document, IOutput parent, ISlideDisposition.SlideZone zoneId) throws DocumentPublisherGenerationException 
	{
		return null;
    }

	public AbstractPresentation createPresentation(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) throws DocumentPublisherGenerationException
	{
		return null;
    }
}
