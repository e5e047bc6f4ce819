/*
 * Holds the ODT output tree and turns it into a file on save. Outputs are gathered as children
 * while the writer runs, and nothing touches the toolkit until save. Save opens the base
 * TextDocument, applies the metadata, publishes every child in order into it and writes the file.
 * Chunks, tables and images call back into the register methods while publishing, so the bookmark,
 * hyperlink, image and table state is filled during save. close releases the toolkit document
 * afterwards.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.odftoolkit.odfdom.dom.element.text.TextBookmarkElement;
import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.table.Table;
import org.odftoolkit.simple.text.Paragraph;
import org.odftoolkit.simple.text.TextHyperlink;
import org.w3c.dom.Node;

/**
 * An OpenDocument text: its outputs are published into a copy of the stylesheet document (emptied of
 * its text, its styles kept), or into a blank document when there is no stylesheet.
 */
class OdfDocument extends AbstractDocument {
    /**
     * Set by save and cleared by close, so it is null before save and after close;
     * getPageDimensions only has a document to read while save is publishing.
     */
    private TextDocument genDocument;

    /**
     * Keyed by bookmark name in insertion order; a repeated name replaces the earlier element.
     */
    private final Map<String, TextBookmarkElement> bookmarks = new LinkedHashMap<>();

    private final List<TextHyperlink> hyperlinks = new ArrayList<>();

    private final Map<String, String> metadata = new LinkedHashMap<>();

    /**
     * Image and table numbers start at 1, and publish resets both to 1, so each save numbers them
     * from 1.
     */
    private int imageIndex = 1;

    private int tableIndex = 1;

    OdfDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        super(styleMapper, i18nService, stylesheet);
    }

    @Override
    public void save(String targetFile) throws DocumentPublisherGenerationException {
        try {
            // The stylesheet is used only when it names an existing regular file ending in .odt; a
            // null or missing stylesheet falls back to a blank document.
            if (this.stylesheet != null && this.stylesheet.endsWith(".odt") && Files.isRegularFile(Paths.get(this.stylesheet))) {
                this.genDocument = TextDocument.loadDocument(this.stylesheet);
                Node root = this.genDocument.getContentRoot();
                // Removing every child of the content root empties the body, while the styles of
                // the loaded file stay.
                while (root.getLastChild() != null) {
                    root.removeChild(root.getLastChild());
                }
            } else {
                this.genDocument = TextDocument.newTextDocument();
            }
            // Only Title and Subject reach the file's metadata; other names given to setMetadata
            // are stored but not written.
            for (Map.Entry<String, String> m : this.metadata.entrySet()) {
                if ("Title".equals(m.getKey())) {
                    this.genDocument.getOfficeMetadata().setTitle(m.getValue());
                } else if ("Subject".equals(m.getKey())) {
                    this.genDocument.getOfficeMetadata().setSubject(m.getValue());
                }
            }
            publish(this.genDocument);
            this.genDocument.save(targetFile);
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("ODT: Unable to save file", e);
        }
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        this.imageIndex = 1;
        this.tableIndex = 1;
        OdfOutputs.publishChildren(this, context);
    }

    @Override
    public void close() {
        // The null check makes close harmless before save and on a second call.
        if (this.genDocument != null) {
            this.genDocument.close();
            this.genDocument = null;
        }
    }

    PrecisionPoint getPageDimensions() {
        return OdfGenHelper.getPageDimensions(this.genDocument);
    }

    void registerBookmark(String name, TextBookmarkElement bookmark) {
        this.bookmarks.put(name, bookmark);
    }

    void registerHyperlink(TextHyperlink hyperlink) {
        this.hyperlinks.add(hyperlink);
    }

    /**
     * Advances the image number. registerImageFile and registerImageRef only read it, so both
     * return img1 until this is called once, then img2.
     */
    void registerImage() {
        this.imageIndex++;
    }

    @Override
    public int getImageIndex() {
        return this.imageIndex;
    }

    @Override
    public int getTableIndex() {
        return this.tableIndex;
    }

    @Override
    public void registerTable() {
        this.tableIndex++;
    }

    @Override
    public String registerImageFile(Path imagePath, String imageTitle) {
        return "img" + this.imageIndex;
    }

    @Override
    public String registerImageRef(URI imageUri, String imageTitle) {
        return "img" + this.imageIndex;
    }

    @Override
    public void setMetadata(String name, String value) {
        this.metadata.put(name, value);
    }

    /** A title paragraph for a generated table of the document. */
    private void title(String key) {
        // The heading is a deferred output, so it lands among the children at its place when save
        // publishes them, as a level 1 heading with the localized text.
        getChildren().add(new AbstractOutput(this, this) {
            @Override
            public void publish(Object context) {
                ((TextDocument) context).addParagraph(OdfDocument.this.i18nService.getString(key)).applyHeading(true, 1);
            }
        });
    }

    @Override
    public void appendTableOfContents(int tocDepth) {
        title("documentPublisher.gui.swt.content.toc");
        getChildren().add(new AbstractOutput(this, this) {
            @Override
            public void publish(Object context) {
                TextDocument doc = (TextDocument) context;
                // The table of contents is generated against an empty anchor paragraph added at
                // the current end of the body.
                Paragraph anchor = doc.addParagraph(null);
                doc.createDefaultTOC(anchor, true);
            }
        });
    }

    @Override
    public void appendTableOfTables() {
        // In ODT, tables of tables and of figures get only their heading; no list is generated
        // under it.
        title("documentPublisher.gui.swt.content.tot");
    }

    @Override
    public void appendTableOfFigures() {
        title("documentPublisher.gui.swt.content.tof");
    }

    @Override
    public void appendRevisionTable(List<Revision> history) {
        title("documentPublisher.gui.swt.content.rev");
        getChildren().add(new AbstractOutput(this, this) {
            @Override
            public void publish(Object context) {
                // One header row plus one row per revision, in four columns: with 2 revisions the
                // table has 3 rows, with the header in row 0 and the revisions in rows 1 and 2;
                // getCellByPosition takes the column first.
                Table table = Table.newTable((TextDocument) context, history.size() + 1, 4);
                String[] header = { "Revision", "Date", "Author", "Description" };
                for (int c = 0; c < 4; c++) {
                    table.getCellByPosition(c, 0).setStringValue(header[c]);
                }
                for (int r = 0; r < history.size(); r++) {
                    Revision rev = history.get(r);
                    String[] line = { rev.getRevisionNumber(), rev.getRevisionDate(), rev.getAuthor(), rev.getDescription() };
                    for (int c = 0; c < 4; c++) {
                        table.getCellByPosition(c, r + 1).setStringValue(line[c]);
                    }
                }
            }
        });
    }
}
