/*
 * Builds the HTML class for each output kind and decides where each may nest. Each create method
 * that takes a parent checks that parent's runtime type. It then either constructs the matching
 * HtmlOutputs class or throws DocumentPublisherGenerationException naming the allowed parents. The
 * document and its sections form the flow that holds sections, tables, files and images. Cells
 * also accept paragraphs, lists and images, and bullets accept nested lists. Presentation, slide
 * and slide zone requests return null instead of throwing.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html;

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
 * Makes the outputs of a web site; each is refused where a page cannot hold it.
 */
class HtmlOutputFactory implements IOutputFactory {
    /**
     * True only for the HtmlDocument or an HtmlOutputs.Section. A null parent fails both
     * instanceof tests, so every check built on this refuses it.
     */
    private static boolean inFlow(IOutput parent) {
        return parent instanceof HtmlDocument || parent instanceof HtmlOutputs.Section;
    }

    @Override
    public AbstractDocument createDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        // No parent check applies to the document, and the stylesheet is passed on as given. For
        // example, it may be the empty string from getDefaultStylesheet.
        return new HtmlDocument(styleMapper, i18nService, stylesheet);
    }

    @Override
    public AbstractPresentation createPresentation(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        // Returns null rather than throwing, so a caller asking for a presentation receives no
        // output.
        return null;
    }

    @Override
    public AbstractSection createSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) throws DocumentPublisherGenerationException {
        // Sections nest only in the flow. For example, a section requested under a Cell or a
        // Bullet is refused.
        if (inFlow(parent)) {
            return new HtmlOutputs.Section(document, parent);
        }
        throw new DocumentPublisherGenerationException("HTML: A Section should be in a Document or a Section");
    }

    @Override
    public AbstractParagraph createParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) throws DocumentPublisherGenerationException {
        // Paragraphs are also allowed in a cell, but not in a bullet or bullet list; bullet text
        // comes from the bullet's own chunks.
        if (inFlow(parent) || parent instanceof HtmlOutputs.Cell) {
            return new HtmlOutputs.Paragraph(document, parent, paragraphStyle);
        }
        throw new DocumentPublisherGenerationException("HTML: A Paragraph should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractBulletList createBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) throws DocumentPublisherGenerationException {
        // A Bullet parent is accepted as well, which gives nested lists such as BulletList, then
        // Bullet, then BulletList.
        if (inFlow(parent) || parent instanceof HtmlOutputs.Cell || parent instanceof HtmlOutputs.Bullet) {
            return new HtmlOutputs.BulletList(document, parent, listStyle);
        }
        throw new DocumentPublisherGenerationException("HTML: A BulletList should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractBullet createBullet(AbstractDocument document, IOutput parent, IStyle bulletStyle) throws DocumentPublisherGenerationException {
        // A bullet's parent must be a list. The cast follows the instanceof test, giving Bullet
        // its typed BulletList parent.
        if (parent instanceof HtmlOutputs.BulletList) {
            return new HtmlOutputs.Bullet(document, (HtmlOutputs.BulletList) parent, bulletStyle);
        }
        throw new DocumentPublisherGenerationException("HTML: A Bullet should be in a BulletList");
    }

    @Override
    public AbstractTable createTable(AbstractDocument document, IOutput parent, IStyle tableStyle) throws DocumentPublisherGenerationException {
        // Tables stay in the flow. A table requested under a Cell is refused, so tables never
        // nest.
        if (inFlow(parent)) {
            return new HtmlOutputs.Table(document, parent, tableStyle);
        }
        throw new DocumentPublisherGenerationException("HTML: A Table should be in a Document or a Section");
    }

    @Override
    public AbstractCell createCell(AbstractDocument document, IOutput parent, int index, IDocumentWriter.Alignment alignment) throws DocumentPublisherGenerationException {
        // This is the only create method that accepts a Table parent. The index passes through
        // untouched and is later read by Table.publish to place the cell.
        if (parent instanceof HtmlOutputs.Table) {
            return new HtmlOutputs.Cell(document, (HtmlOutputs.Table) parent, index, alignment);
        }
        throw new DocumentPublisherGenerationException("HTML: A Cell should be in a Table");
    }

    @Override
    public AbstractExternalFile createExternalFile(AbstractDocument document, IOutput parent, URI uri) throws DocumentPublisherGenerationException {
        // Linked files are allowed only in the flow, not in cells or bullets.
        if (inFlow(parent)) {
            return new HtmlOutputs.ExternalFile(document, parent, uri);
        }
        throw new DocumentPublisherGenerationException("HTML: An ExternalFile should be in a Document or a Section");
    }

    @Override
    public AbstractExternalImage createExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
        // External images follow the paragraph rule: they are allowed in the flow or in a cell.
        if (inFlow(parent) || parent instanceof HtmlOutputs.Cell) {
            return new HtmlOutputs.ExternalImage(document, parent, imageStyle, imageUri);
        }
        throw new DocumentPublisherGenerationException("HTML: An ExternalImage should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractEmbeddedImage createEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path path) throws DocumentPublisherGenerationException {
        // Embedded images are accepted under the same parents as external images.
        if (inFlow(parent) || parent instanceof HtmlOutputs.Cell) {
            return new HtmlOutputs.EmbeddedImage(document, parent, imageStyle, path);
        }
        throw new DocumentPublisherGenerationException("HTML: An EmbeddedImage should be in a Document, a Section or a Cell");
    }

    @Override
    public AbstractSlide createSlide(AbstractDocument document, IOutput parent, ISlideDisposition.SlideLayout layout) {
        // Returns null, as for presentations; no parent is checked.
        return null;
    }

    @Override
    public AbstractSlideZone createSlideZone(AbstractDocument document, IOutput parent, ISlideDisposition.SlideZone zoneId) {
        // Returns null, like createSlide.
        return null;
    }
}
