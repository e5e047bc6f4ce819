/*
 * Implements IDocumentWriter once for every format by keeping a cursor into a tree of outputs made
 * by a format-specific IOutputFactory. Begin methods hang a new node under the cursor and move
 * into it. End methods check the node's kind and move back up. Text, images and files attach to
 * the node under the cursor. beginDocument must come first, since most calls need the document or
 * cursor it sets, and close clears both.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutputFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.RoundtripTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.StyledTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.Style;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

/**
 * A writer that builds the output tree of its format through its factory: each begin appends a
 * new output to the current one and makes it current, each end goes back to its parent. The tree is
 * published when the document is saved.
 */
public abstract class AbstractDocumentWriter implements IDocumentWriter {
    /**
     * The texts a writer puts in the document itself (table titles and the like), in the document's
     * language.
     */
    public interface WriterI18nService {
        String getString(String key);
    }

    private final IStyleMap styleMap;

    private final WriterI18nService i18nService;

    private final IOutputFactory factory;

    /**
     * Root of the output tree; it is null before beginDocument and after close.
     */
    private AbstractDocument document;

    /**
     * The node that begin methods append under and that text goes into; null when no document is
     * open.
     */
    private IOutput current;

    protected AbstractDocumentWriter(IStyleMap styleMap, WriterI18nService i18nService, IOutputFactory factory) {
        this.styleMap = styleMap;
        this.i18nService = i18nService;
        this.factory = factory;
    }

    @Override
    public IStyle getStyle(String name) {
        // A null name gives a style with an empty name instead of failing.
        if (name == null) {
            return new Style("");
        }
        // The style map translates the template's style name into the format's own; without a map
        // the name passes unchanged.
        return new Style(this.styleMap != null ? this.styleMap.getStyleName(name) : name);
    }

    @Override
    public IOutput getCurrent() {
        return this.current;
    }

    protected AbstractDocument getDocument() {
        return this.document;
    }

    /**
     * Lets the factories always receive a style: null becomes a Style with an empty name.
     */
    private IStyle orDefault(IStyle style) {
        return style != null ? style : new Style("");
    }

    private <T extends IOutput> T push(T output) throws DocumentPublisherGenerationException {
        // Rejects begin calls made before beginDocument or after close.
        if (this.current == null) {
            throw new DocumentPublisherGenerationException("No document is open");
        }
        // Appends before moving down, so the new node is a child of the old current one. For
        // example, beginSection then beginParagraph gives document, then section, then paragraph.
        this.current.appendOutput(output);
        this.current = output;
        return output;
    }

    private void pop(Class<?> kind) throws DocumentPublisherGenerationException {
        // Checks only the kind of the current node. An end call that does not match the innermost
        // open begin, such as endSection while a paragraph is open, throws instead of closing the
        // wrong node.
        if (!kind.isInstance(this.current)) {
            throw new DocumentPublisherGenerationException("No open " + kind.getSimpleName() + " to end");
        }
        this.current = this.current.getParent();
    }

    private ITextOutput text() throws DocumentPublisherGenerationException {
        // Characters can be added only while the current node is a text output; otherwise the call
        // throws.
        if (this.current instanceof ITextOutput) {
            return (ITextOutput) this.current;
        }
        throw new DocumentPublisherGenerationException("No text output is open");
    }

    @Override
    public void beginDocument(String stylesheet) throws DocumentPublisherGenerationException {
        // Resets the cursor to the new root, so nesting starts over from the document.
        this.document = this.factory.createDocument(this.styleMap, this.i18nService, stylesheet);
        this.current = this.document;
    }

    @Override
    public void appendDocumentContent(List<DocumentContent> content, List<Revision> revisions) throws DocumentPublisherGenerationException {
        // Entries are appended to the root, whatever node is current, in list order, and an empty
        // list appends nothing. The table of contents always gets the fixed argument 3.
        for (DocumentContent c : content) {
            switch (c) {
            case TOC:
                this.document.appendTableOfContents(3);
                break;
            case TOT:
                this.document.appendTableOfTables();
                break;
            case TOF:
                this.document.appendTableOfFigures();
                break;
            case REV:
                this.document.appendRevisionTable(revisions);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void setMetadata(String name, String value) {
        this.document.setMetadata(name, value);
    }

    @Override
    public void beginSection(String title, IStyle style) throws DocumentPublisherGenerationException {
        // The title goes into the section's title chunks as a plain TextSpan, not into its body,
        // and the section becomes current.
        push(this.factory.createSection(this.document, this.current, orDefault(style))).getTitleTextChunks().add(new TextSpan(title));
    }

    @Override
    public void endSection() throws DocumentPublisherGenerationException {
        pop(com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection.class);
    }

    @Override
    public void beginParagraph(IStyle style) throws DocumentPublisherGenerationException {
        push(this.factory.createParagraph(this.document, this.current, orDefault(style)));
    }

    @Override
    public void endParagraph() throws DocumentPublisherGenerationException {
        pop(com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph.class);
    }

    @Override
    public void appendCharacters(String text, IStyle style, String roundtripMarker) throws DocumentPublisherGenerationException {
        // A roundtrip marker wins over a style, and a styled span is used only when a style is
        // given. For example, ("x", null, null) gives a plain TextSpan.
        text().appendText(roundtripMarker != null ? new RoundtripTextSpan(text, style, roundtripMarker) : style != null ? new StyledTextSpan(text, style) : new TextSpan(text));
    }

    @Override
    public void beginBulletList(IStyle style) throws DocumentPublisherGenerationException {
        push(this.factory.createBulletList(this.document, this.current, orDefault(style)));
    }

    @Override
    public void beginBullet(IStyle style) throws DocumentPublisherGenerationException {
        push(this.factory.createBullet(this.document, this.current, orDefault(style)));
    }

    @Override
    public void endBullet() throws DocumentPublisherGenerationException {
        pop(com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet.class);
    }

    @Override
    public void endBulletList() throws DocumentPublisherGenerationException {
        pop(com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList.class);
    }

    @Override
    public void beginTable(int numHeaders, IStyle style) throws DocumentPublisherGenerationException {
        // The table is pushed first, then its header count is set and the document counts it, so a
        // table begun with no open document throws before either happens.
        AbstractTable table = push(this.factory.createTable(this.document, this.current, orDefault(style)));
        table.setNumHeaders(numHeaders);
        this.document.registerTable();
    }

    @Override
    public void beginCell(int index, Alignment alignment) throws DocumentPublisherGenerationException {
        // The cell index and alignment are handed to the factory, and no row node is created here.
        push(this.factory.createCell(this.document, this.current, index, alignment));
    }

    @Override
    public void endCell() throws DocumentPublisherGenerationException {
        pop(com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell.class);
    }

    @Override
    public void endTable() throws DocumentPublisherGenerationException {
        pop(AbstractTable.class);
    }

    @Override
    public void appendImage(Path image, IStyle style) throws DocumentPublisherGenerationException {
        // Images, like external files below, are appended to the current node without becoming
        // current, so they need no end call. The Path variant asks for an embedded image, the URI
        // variant for an external one.
        this.current.appendOutput(this.factory.createEmbeddedImage(this.document, this.current, orDefault(style), image));
    }

    @Override
    public void appendImage(URI image, IStyle style) throws DocumentPublisherGenerationException {
        this.current.appendOutput(this.factory.createExternalImage(this.document, this.current, orDefault(style), image));
    }

    @Override
    public void appendExternalFile(URI file) throws DocumentPublisherGenerationException {
        this.current.appendOutput(this.factory.createExternalFile(this.document, this.current, file));
    }

    @Override
    public void save(String targetFile) throws DocumentPublisherGenerationException {
        // The document writes itself to the target, and the writer does not check that every begin
        // has been ended.
        this.document.save(targetFile);
    }

    @Override
    public void close() throws DocumentPublisherGenerationException {
        // Close may be called again or without a document. Afterwards both references are cleared,
        // so begin calls throw until beginDocument runs again.
        if (this.document != null) {
            this.document.close();
        }
        this.document = null;
        this.current = null;
    }
}
