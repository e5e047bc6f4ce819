/*
 * Holds the Word output classes and the helpers they share to turn the writer's output tree into
 * Apache POI objects. Each publish call receives the body to write into, either an XWPFDocument or
 * an XWPFTableCell. It adds paragraphs or tables to that body through newParagraph or POI, then
 * passes the same body to its children with publishChildren, so the tree is written depth first in
 * child order. A table is the exception: it hands each of its cells the POI cell it belongs in,
 * and that cell becomes the body for the cell's children.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.images.ImageHelper;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractEmbeddedImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalFile;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractExternalImage;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * The outputs of a Word document. Each publishes into the body it is given: the document, or a table
 * cell.
 */
final class OxmlOutputs {
    private OxmlOutputs() {
    }

    static XWPFParagraph newParagraph(Object body, IStyle style) {
        // A table cell body gets addParagraph; anything else is cast to XWPFDocument, so no other
        // body kind is accepted.
        XWPFParagraph p = body instanceof XWPFTableCell ? ((XWPFTableCell) body).addParagraph() : ((XWPFDocument) body).createParagraph();
        // The style is set only for a non-empty style name, which leaves the paragraph's style
        // null for callers such as Bullet to fill in.
        if (style != null && style.getStyleName() != null && !style.getStyleName().isEmpty()) {
            p.setStyle(style.getStyleName());
        }
        return p;
    }

    static void appendChunks(XWPFParagraph p, List<TextSpan> chunks) throws DocumentPublisherGenerationException {
        for (TextSpan chunk : chunks) {
            OxmlGenHelper.createChunk(p, chunk);
        }
    }

    static void publishChildren(IOutput output, Object body) throws DocumentPublisherGenerationException {
        for (IOutput child : output.getChildren()) {
            child.publish(body);
        }
    }

    /** A field (table of contents, of tables, of figures), updated by Word. */
    static class Field extends AbstractOutput {
        private final String code;

        private final String text;

        Field(AbstractDocument document, String code, String text) {
            // The document is both owner and parent, so a field sits at the top level of the
            // document.
            super(document, document);
            this.code = code;
            this.text = text;
        }

        @Override
        public void publish(Object context) {
            // The field goes into a new unstyled paragraph, and its text is what shows until Word
            // updates the field.
            OxmlGenHelper.createFieldCode(newParagraph(context, null), this.code, this.text);
        }
    }

    /** The table of a document's revisions. */
    static class RevisionTable extends AbstractOutput {
        private final List<Revision> revisions;

        RevisionTable(AbstractDocument document, List<Revision> revisions) {
            super(document, document);
            this.revisions = revisions;
        }

        @Override
        public void publish(Object context) {
            // There is one header row plus one row per revision, in four columns. With two
            // revisions the table is 3 by 4, and revision r fills row r + 1. The body must be the
            // document itself.
            XWPFTable table = ((XWPFDocument) context).createTable(this.revisions.size() + 1, 4);
            String[] header = { "Revision", "Date", "Author", "Description" };
            for (int c = 0; c < 4; c++) {
                table.getRow(0).getCell(c).setText(header[c]);
            }
            for (int r = 0; r < this.revisions.size(); r++) {
                Revision rev = this.revisions.get(r);
                String[] line = { rev.getRevisionNumber(), rev.getRevisionDate(), rev.getAuthor(), rev.getDescription() };
                for (int c = 0; c < 4; c++) {
                    table.getRow(r + 1).getCell(c).setText(line[c]);
                }
            }
        }
    }

    static class Section extends AbstractSection {
        private final IStyle sectionStyle;

        Section(AbstractDocument document, IOutput parent, IStyle sectionStyle) {
            super(document, parent);
            this.sectionStyle = sectionStyle;
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            // Counts this section and every Section above it, so a section inside one other
            // section is level 2. Other parents, such as the document, add nothing.
            int level = 0;
            for (IOutput o = this; o != null; o = o.getParent()) {
                level += o instanceof Section ? 1 : 0;
            }
            String name = this.sectionStyle.getStyleName();
            if (name != null && name.matches(".+ n(\\+\\d+)?")) {
                // a style given relative to the section's level n ("Titre n", "Titre n+1"): Titre1 at the first level
                int n = name.lastIndexOf(" n");
                // At level 2, "Titre n+1" gives n = 5 (the index of " n") and a length of 9, which
                // is more than 7. The digits after " n+" then add 1, and the name becomes
                // "Titre3". "Titre n" has nothing after " n" and becomes "Titre2".
                name = name.substring(0, n) + (level + (n + 2 < name.length() ? Integer.parseInt(name.substring(n + 3)) : 0));
            }
            XWPFParagraph title = newParagraph(context, null);
            // Without a style name, the heading falls back to Heading plus the section's level,
            // e.g. Heading1 for a top section.
            title.setStyle(name == null || name.isEmpty() ? "Heading" + level : name);
            appendChunks(title, this.titleTextChunks);
            // Children go into the same body right after the title, so a section adds no container
            // of its own in Word.
            publishChildren(this, context);
        }
    }

    static class Paragraph extends AbstractParagraph {
        Paragraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) {
            super(document, parent, paragraphStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            appendChunks(newParagraph(context, this.paragraphStyle), getTextChunks());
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
            // The list itself writes nothing; each of its bullets writes its own paragraph into
            // the list's body.
            publishChildren(this, context);
        }
    }

    static class Bullet extends AbstractBullet {
        Bullet(AbstractDocument document, BulletList parent, IStyle bulletStyle) {
            super(document, parent, bulletStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            XWPFParagraph p = newParagraph(context, this.bulletStyle);
            // ListBullet is only the fallback, used when the bullet's style gives no name.
            if (p.getStyle() == null) {
                p.setStyle("ListBullet");
            }
            // Indentation is in twentieths of a point and grows by 360 per level: level 0 gives
            // 360, and level 1 gives 720.
            p.setIndentationLeft(360 * (this.listLevel + 1));
            appendChunks(p, getTextChunks());
            // Child lists are published into the same body after this bullet's paragraph, so a
            // nested list follows its bullet as further paragraphs rather than sitting inside it.
            publishChildren(this, context);
        }
    }

    /** Cells are published row after row: a cell whose index is not after the previous one's starts a new row. */
    static class Table extends AbstractTable {
        Table(AbstractDocument document, IOutput parent, IStyle tableStyle) {
            super(document, parent, tableStyle);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            // This first pass only counts rows. last starts at Integer.MAX_VALUE, so the first
            // cell always opens a row, and each later cell whose index is not greater than the
            // previous one opens another. Indices 0,1,2,0,1,2 give 2 rows.
            int rows = 0;
            int last = Integer.MAX_VALUE;
            for (IOutput child : getChildren()) {
                int index = ((Cell) child).getIndex();
                rows += index <= last ? 1 : 0;
                last = index;
            }
            // At least one row is made even when there are no cells. The column count is
            // numHeaders, so cell indices address columns 0 to numHeaders - 1.
            XWPFTable table = ((XWPFDocument) context).createTable(Math.max(rows, 1), this.numHeaders);
            String style = this.tableStyle.getStyleName();
            if (style != null && !style.isEmpty()) {
                table.setStyleID(style);
            }
            // The second pass applies the same row rule, starting at -1 so that the first cell
            // lands on row 0. It gives each cell its POI cell as the body.
            int row = -1;
            last = Integer.MAX_VALUE;
            for (IOutput child : getChildren()) {
                Cell cell = (Cell) child;
                row += cell.getIndex() <= last ? 1 : 0;
                last = cell.getIndex();
                XWPFTableCell genCell = table.getRow(row).getCell(cell.getIndex());
                cell.publish(genCell);
                // If the children added paragraphs after a leading empty one, that empty paragraph
                // is dropped. A cell left with a single paragraph keeps it.
                if (genCell.getParagraphs().size() > 1 && genCell.getParagraphs().get(0).getText().isEmpty()) {
                    genCell.removeParagraph(0);
                }
            }
        }
    }

    static class Cell extends AbstractCell {
        Cell(AbstractDocument document, Table parent, int index, IDocumentWriter.Alignment alignment) {
            super(document, parent, index, alignment);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            // Alignment runs after the children are published, so it reaches every paragraph they
            // added to the cell, image paragraphs included.
            publishChildren(this, context);
            for (XWPFParagraph p : ((XWPFTableCell) context).getParagraphs()) {
                OxmlGenHelper.alignParagraph(p, this.alignment);
            }
        }
    }

    static class EmbeddedImage extends AbstractEmbeddedImage {
        EmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path imagePath) {
            super(document, parent, imageStyle, imagePath);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            image(context, this.imagePath.toUri(), this.imageStyle, getTextChunks());
        }
    }

    static class ExternalImage extends AbstractExternalImage {
        ExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
            super(document, parent, imageStyle, imageUri);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            image(context, this.imageURI, this.imageStyle, getTextChunks());
        }
    }

    static void image(Object context, URI uri, IStyle style, List<TextSpan> caption) throws DocumentPublisherGenerationException {
        // The size is read from the image itself through ImageHelper and passed as width and
        // height to OxmlGenHelper.createImage.
        Dimension size = ImageHelper.getImageDimension(uri);
        XWPFParagraph p = newParagraph(context, style);
        OxmlGenHelper.createImage(p, uri, size.width(), size.height());
        // A caption is written only when there is caption text, as a separate Caption-styled
        // paragraph right after the image.
        if (!caption.isEmpty()) {
            XWPFParagraph c = newParagraph(context, null);
            c.setStyle("Caption");
            appendChunks(c, caption);
        }
    }

    static class ExternalFile extends AbstractExternalFile {
        ExternalFile(AbstractDocument document, IOutput parent, URI fileUri) {
            super(document, parent, fileUri);
        }

        @Override
        public void publish(Object context) throws DocumentPublisherGenerationException {
            // The link text is the URI's string form, so the reader sees the file's full location.
            OxmlGenHelper.createChunk(newParagraph(context, null), new HyperlinkTextSpan(this.fileUri.toString(), this.fileUri));
        }
    }
}
