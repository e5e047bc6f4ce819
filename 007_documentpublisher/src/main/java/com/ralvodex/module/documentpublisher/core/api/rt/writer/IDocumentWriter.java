/*
 * Declares the calls a template uses to build a document, starting with beginDocument and a
 * stylesheet and ending with save and close. Sections, paragraphs, bullet lists, bullets, tables
 * and cells each have a begin and an end method, and text, links, images and external files are
 * appended between them. getCurrent returns an IOutput, the node type of the output tree. All
 * methods but getStyle, getCurrent and getDefaultStylesheet may fail with
 * DocumentPublisherGenerationException.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

/**
 * What a template writes through: it opens and closes sections, paragraphs, lists and tables, and
 * appends text and images to the output that is open.
 */
public interface IDocumentWriter {
    /**
     * Alignment of a cell or an image.
     */
    enum Alignment {
        NONE,
        LEFT,
        CENTER,
        RIGHT,
        BOTH
    }

    /**
     * Returns an IStyle, whose overridden properties are read when outputs are built, such as an
     * external image's "maxWidth" and "maxHeight".
     */
    IStyle getStyle(String name);

    IOutput getCurrent();

    void beginDocument(String stylesheet) throws DocumentPublisherGenerationException;

    /**
     * The revisions have the Revision type that AbstractDocument.appendRevisionTable takes as its
     * history.
     */
    void appendDocumentContent(List<DocumentContent> content, List<Revision> revisions) throws DocumentPublisherGenerationException;

    void setMetadata(String name, String value) throws DocumentPublisherGenerationException;

    void beginSection(String title, IStyle style) throws DocumentPublisherGenerationException;

    void endSection() throws DocumentPublisherGenerationException;

    void beginParagraph(IStyle style) throws DocumentPublisherGenerationException;

    void endParagraph() throws DocumentPublisherGenerationException;

    void appendCharacters(String text, IStyle style, String roundtripMarker) throws DocumentPublisherGenerationException;

    void appendHyperlink(String text, String ref) throws DocumentPublisherGenerationException;

    void beginBulletList(IStyle style) throws DocumentPublisherGenerationException;

    void beginBullet(IStyle style) throws DocumentPublisherGenerationException;

    void endBullet() throws DocumentPublisherGenerationException;

    void endBulletList() throws DocumentPublisherGenerationException;

    /**
     * numHeaders matches AbstractTable's setting, which defaults to 1 and sets how many cells make
     * a row: with 3, the fourth cell starts the second row.
     */
    void beginTable(int numHeaders, IStyle style) throws DocumentPublisherGenerationException;

    void beginCell(int index, Alignment alignment) throws DocumentPublisherGenerationException;

    void endCell() throws DocumentPublisherGenerationException;

    void endTable() throws DocumentPublisherGenerationException;

    /**
     * The Path and URI overloads parallel IOutputFactory's createEmbeddedImage, which takes a
     * Path, and createExternalImage, which takes a URI.
     */
    void appendImage(Path image, IStyle style) throws DocumentPublisherGenerationException;

    void appendImage(URI image, IStyle style) throws DocumentPublisherGenerationException;

    void appendExternalFile(URI file) throws DocumentPublisherGenerationException;

    void save(String targetFile) throws DocumentPublisherGenerationException;

    void close() throws DocumentPublisherGenerationException;

    String getDefaultStylesheet(ITemplate template);

    boolean isValidPictureExtension(String ext) throws DocumentPublisherGenerationException;
}
