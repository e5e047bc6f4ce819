/*
 * Builds the OxmlOutputs objects that make up a Word document and enforces which output may sit
 * inside which. The document and its sections form the flow. Paragraphs, images and bullet lists
 * may also go into table cells, bullets only into bullet lists, and cells only into tables. Each
 * refused nesting throws DocumentPublisherGenerationException when the output is created, before
 * anything is published. Presentation, slide and slide zone requests get null.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml;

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
 * Makes the Word outputs; each is refused where Word cannot hold it.
 */
class OxmlOutputFactory implements IOutputFactory {
    /**
     * The document itself and sections are the flow containers. They are the only parents allowed
     * for sections, tables and external files, and, together with a cell, for paragraphs and
     * images.
     */
    private static boolean inFlow(IOutput parent) {
        return parent instanceof OxmlDocument || parent instanceof OxmlOutputs.Section;
    }

    @Override
    public AbstractDocument createDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        return new OxmlDocument(styleMapper, i18nService, stylesheet);
    }

    @Override
    public AbstractPresentation createPresentation(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        // Word output has no presentation form, so null is returned here rather than an exception.
        return null;
    }

    @Override
    public AbstractSection createSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) throws DocumentPublisherGenerationException {
        if (inFlow(parent)) {
            // Sections may nest in sections; Section.publish counts these Section ancestors to
            // choose its heading level.
            return new OxmlOutputs.Section(document, parent, sectionStyle);
        }
        throw new DocumentPublisherGenerationException("OXML: A Section should be in a Document or a Section");
    }

    @Override
    public AbstractParagraph createParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) throws DocumentPublisherGenerationException {
        // Paragraphs are also allowed in cells, where Cell.publish later aligns them.
        if (inFlow(parent) || parent instanceof OxmlOutputs.Cell) {
            return new OxmlOutputs.Paragraph(document, parent, paragraphStyle);
        }
        throw new DocumentPublisherGenerationException("OXML: A Paragraph should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractBulletList createBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) throws DocumentPublisherGenerationException {
        // A bullet list may also hang under a bullet, which is how nested lists are built; the
        // Bullet publishes it after its own paragraph.
        if (inFlow(parent) || parent instanceof OxmlOutputs.Cell || parent instanceof OxmlOutputs.Bullet) {
            return new OxmlOutputs.BulletList(document, parent, listStyle);
        }
        throw new DocumentPublisherGenerationException("OXML: A BulletList should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractBullet createBullet(AbstractDocument document, IOutput parent, IStyle bulletStyle) throws DocumentPublisherGenerationException {
        // The Bullet constructor takes the concrete BulletList type, so only that parent is
        // accepted.
        if (parent instanceof OxmlOutputs.BulletList) {
            return new OxmlOutputs.Bullet(document, (OxmlOutputs.BulletList) parent, bulletStyle);
        }
        throw new DocumentPublisherGenerationException("OXML: A Bullet should be in a BulletList");
    }

    @Override
    public AbstractTable createTable(AbstractDocument document, IOutput parent, IStyle tableStyle) throws DocumentPublisherGenerationException {
        // Table.publish calls createTable on its body as an XWPFDocument, and only the flow may
        // hold tables.
        if (inFlow(parent)) {
            return new OxmlOutputs.Table(document, parent, tableStyle);
        }
        throw new DocumentPublisherGenerationException("OXML: A Table should be in a Document or a Section");
    }

    @Override
    public AbstractCell createCell(AbstractDocument document, IOutput parent, int index, IDocumentWriter.Alignment alignment) throws DocumentPublisherGenerationException {
        if (parent instanceof OxmlOutputs.Table) {
            // The index is the column the cell fills; Table.publish also uses the order of the
            // indices to split the cells into rows.
            return new OxmlOutputs.Cell(document, (OxmlOutputs.Table) parent, index, alignment);
        }
        throw new DocumentPublisherGenerationException("OXML: A Cell should be in a Table");
    }

    @Override
    public AbstractExternalFile createExternalFile(AbstractDocument document, IOutput parent, URI uri) throws DocumentPublisherGenerationException {
        if (inFlow(parent)) {
            // An external file is published as a hyperlink paragraph and is kept out of cells and
            // lists.
            return new OxmlOutputs.ExternalFile(document, parent, uri);
        }
        throw new DocumentPublisherGenerationException("OXML: An ExternalFile should be in a Document or a Section");
    }

    @Override
    public AbstractExternalImage createExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
        if (inFlow(parent) || parent instanceof OxmlOutputs.Cell) {
            return new OxmlOutputs.ExternalImage(document, parent, imageStyle, imageUri);
        }
        throw new DocumentPublisherGenerationException("OXML: An ExternalImage should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractEmbeddedImage createEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path path) throws DocumentPublisherGenerationException {
        if (inFlow(parent) || parent instanceof OxmlOutputs.Cell) {
            // Embedded and external images share the same placement rules and the same
            // OxmlOutputs.image publishing; only the source differs, a local path or a URI.
            return new OxmlOutputs.EmbeddedImage(document, parent, imageStyle, path);
        }
        throw new DocumentPublisherGenerationException("OXML: An EmbeddedImage should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractSlide createSlide(AbstractDocument document, IOutput parent, ISlideDisposition.SlideLayout layout) {
        // Slides and slide zones exist only in presentations, which this factory never makes, so
        // null is returned.
        return null;
    }

    @Override
    public AbstractSlideZone createSlideZone(AbstractDocument document, IOutput parent, ISlideDisposition.SlideZone zoneId) {
        return null;
    }
}
