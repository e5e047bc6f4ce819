/*
 * Holds the HTML output classes and the helpers they share for turning the output tree into DOM
 * nodes. Publishing is a depth-first walk. Each publish takes the HtmlDocument as its context and
 * creates its element under the top of that document's element stack. The inside helper pushes a
 * container, publishes the children into it and pops it again. Text goes in as chunks: bookmarks,
 * hyperlinks, images, styled spans or plain text nodes. Sections and tables hand their framing to
 * the document's section and table helpers.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractEmbeddedImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalFile;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.BookmarkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.ImageSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.StyledTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The outputs of a web site. Each publishes into the open element of the page being written.
 */
final class HtmlOutputs {
    private HtmlOutputs() {
    }

    /**
     * The element is created in the DOM document that owns doc.container(). A class attribute is
     * set only for a non-null, non-empty style name. The element is appended under the stack top
     * but not pushed, so later siblings land beside it, not inside it.
     */
    static Element element(HtmlDocument doc, String tag, IStyle style) throws DocumentPublisherGenerationException {
        Element e = doc.container().getOwnerDocument().createElement(tag);
        if (style != null && style.getStyleName() != null && !style.getStyleName().isEmpty()) {
            e.setAttribute("class", style.getStyleName());
        }
        doc.context.elementStack.peek().appendChild(e);
        return e;
    }

    /**
     * Chunks are written into parent in order and chosen by runtime type. A StyledTextSpan whose
     * style is null falls through to the final branch as plain text.
     */
    static void appendChunks(HtmlDocument doc, Element parent, List<TextSpan> chunks) {
        org.w3c.dom.Document page = parent.getOwnerDocument();
        for (TextSpan chunk : chunks) {
            if (chunk instanceof BookmarkTextSpan bookmark) {
                // The bookmark manager appends to the stack top, so parent is pushed just for this
                // call to make the anchor land in parent, not in the enclosing element.
                doc.context.elementStack.push(parent);
                doc.bookmarks.appendBookmark(page, bookmark.getTag(), bookmark.getText(), null, null);
                doc.context.elementStack.pop();
            } else if (chunk instanceof HyperlinkTextSpan link) {
                Element a = page.createElement("a");
                // The link definition is written into href verbatim, with the chunk text as the
                // visible label.
                a.setAttribute("href", link.getLinkDefinition());
                a.setTextContent(link.getText());
                parent.appendChild(a);
            } else if (chunk instanceof ImageSpan image) {
                Element img = page.createElement("img");
                img.setAttribute("src", image.getHref().toString());
                parent.appendChild(img);
            } else if (chunk instanceof StyledTextSpan styled && styled.getStyle() != null && !styled.getStyle().getStyleName().isEmpty()) {
                Element span = page.createElement("span");
                span.setAttribute("class", styled.getStyle().getStyleName());
                span.setTextContent(chunk.getText());
                parent.appendChild(span);
            } else {
                parent.appendChild(page.createTextNode(chunk.getText()));
            }
        }
    }

    /** Publishes the output's children inside the element. */
    static void inside(HtmlDocument doc, Element e, IOutput output) throws DocumentPublisherGenerationException {
        // Popping in finally restores the enclosing element as the stack top even when a child's
        // publish throws.
        doc.context.elementStack.push(e);
        try {
            for (IOutput child : output.getChildren()) {
                child.publish(doc);
            }
        } finally {
            doc.context.elementStack.pop();
        }
    }

    /** A section: a page of its own at the top level, a numbered title in the page below it. */
    static class Section extends AbstractSection {
        Section(AbstractDocument document, IOutput parent) {
            super(document, parent);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            int level = 0;
            // The walk counts Section instances from this one up to the root. For example,
            // Document, then Section, then Section gives level 2: style name "Titre2", and the
            // fifth argument is true only when level is 1.
            for (IOutput o = this; o != null; o = o.getParent()) {
                level += o instanceof Section ? 1 : 0;
            }
            StringBuilder title = new StringBuilder();
            // Only the plain text of the title chunks is kept, so styling, links and bookmarks in
            // a title are reduced to their text.
            this.titleTextChunks.forEach(c -> title.append(c.getText()));
            doc.sections.createSection(title.toString(), "Titre" + level, null, "left", level == 1, null);
            // the generator opens the section's title: it goes into the element it was opened in, followed by its content
            Element section = doc.context.elementStack.pop();
            doc.context.elementStack.peek().appendChild(section);
            // The children are published after the pop, so they go into the enclosing element
            // beside the section element rather than inside it.
            for (IOutput child : getChildren()) {
                child.publish(doc);
            }
        }
    }

    static class Paragraph extends AbstractParagraph {
        Paragraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) {
            super(document, parent, paragraphStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The p is created under the stack top and then filled with the chunks, so paragraph
            // children play no part here.
            appendChunks(doc, element(doc, "p", this.paragraphStyle), getTextChunks());
        }
    }

    static class BulletList extends AbstractBulletList {
        BulletList(AbstractDocument document, IOutput parent, IStyle listStyle) {
            super(document, parent, listStyle);
        }

        @Override
        public void appendBookmark(String text, String tag, String kind, String image) {
            // bookmarks go in the bullets' text
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The ul is pushed while the children publish, so each Bullet's li is created inside
            // it.
            inside(doc, element(doc, "ul", this.listStyle), this);
        }
    }

    static class Bullet extends AbstractBullet {
        Bullet(AbstractDocument document, BulletList parent, IStyle bulletStyle) {
            super(document, parent, bulletStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The li gets its text chunks first and then its children under it. For example, a
            // nested list follows the bullet's text within the same li.
            Element li = element(doc, "li", this.bulletStyle);
            appendChunks(doc, li, getTextChunks());
            inside(doc, li, this);
        }
    }

    /** A table: its cells, line after line, the first line as headers. */
    static class Table extends AbstractTable {
        Table(AbstractDocument document, IOutput parent, IStyle tableStyle) {
            super(document, parent, tableStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            doc.container();
            doc.tables.createTable(this.numHeaders, true, false, this.tableStyle.getStyleName(), "left");
            for (IOutput child : getChildren()) {
                // The cast relies on cells being the only outputs the factory builds under a
                // Table. The element returned for the cell's index is pushed by inside, so the
                // cell's paragraphs and images fill it.
                inside(doc, doc.tables.createTableCell(((Cell) child).getIndex()), child);
            }
            doc.tables.appendTable(true, "");
        }
    }

    static class Cell extends AbstractCell {
        Cell(AbstractDocument document, Table parent, int index, IDocumentWriter.Alignment alignment) {
            super(document, parent, index, alignment);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            // the table publishes the cell's children into the cell it makes
        }
    }

    /**
     * The div carries the style class and holds the img. A p with class "caption" is added only
     * when there are caption chunks; with none, the div holds just the img.
     */
    static void image(HtmlDocument doc, String src, IStyle style, List<TextSpan> caption) throws DocumentPublisherGenerationException {
        Element div = element(doc, "div", style);
        Element img = div.getOwnerDocument().createElement("img");
        img.setAttribute("src", src);
        div.appendChild(img);
        if (!caption.isEmpty()) {
            Element p = div.getOwnerDocument().createElement("p");
            p.setAttribute("class", "caption");
            div.appendChild(p);
            appendChunks(doc, p, caption);
        }
    }

    static class EmbeddedImage extends AbstractEmbeddedImage {
        EmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path imagePath) {
            super(document, parent, imageStyle, imagePath);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The src is whatever registerImageFile returns for the local path, with "" as the
            // second argument.
            image(doc, doc.registerImageFile(this.imagePath, ""), this.imageStyle, getTextChunks());
        }
    }

    static class ExternalImage extends AbstractExternalImage {
        ExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
            super(document, parent, imageStyle, imageUri);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The src is whatever registerImageRef returns for the URI.
            image(doc, doc.registerImageRef(this.imageURI, ""), this.imageStyle, getTextChunks());
        }
    }

    static class ExternalFile extends AbstractExternalFile {
        ExternalFile(AbstractDocument document, IOutput parent, URI fileUri) {
            super(document, parent, fileUri);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            HtmlDocument doc = (HtmlDocument) context;
            // The anchor has no class because its style is null. Both href and the visible text
            // are the URI string; for example, "docs/spec.pdf" shows as that text.
            Element a = element(doc, "a", null);
            a.setAttribute("href", this.fileUri.toString());
            a.setTextContent(this.fileUri.toString());
        }
    }
}
