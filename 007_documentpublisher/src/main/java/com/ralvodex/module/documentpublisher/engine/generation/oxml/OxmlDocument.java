/*
 * Holds the Word output tree and writes a .docx on save. Save opens the base document, adds the
 * custom XML part and metadata, publishes every child into the XWPFDocument and streams it to the
 * target file. Table and image counters are reset to 0 on each save and advanced as outputs
 * register themselves. The table of contents, the tables of tables and figures, and the revision
 * table are added as children that publish in their place.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * A Word document: its outputs are published into a copy of the stylesheet document (emptied of its
 * content, its styles kept), or into a blank document when there is no stylesheet.
 */
class OxmlDocument extends AbstractDocument {
    /**
     * Holds metadata in the order it was set; a repeated name keeps the last value.
     */
    private final Map<String, String> metadata = new LinkedHashMap<>();

    /**
     * The counters start at 0 and are pre-incremented, so the first image is img1, whereas the ODT
     * document reads its number before advancing it.
     */
    private int tableIndex = 0;

    private int imageIndex = 0;

    OxmlDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        super(styleMapper, i18nService, stylesheet);
    }

    private XWPFDocument openBase() throws IOException {
        // Only an existing regular file ending in .docx is used, and its stream is closed once POI
        // has read it.
        if (this.stylesheet != null && this.stylesheet.endsWith(".docx") && Files.isRegularFile(Paths.get(this.stylesheet))) {
            try (InputStream in = Files.newInputStream(Paths.get(this.stylesheet))) {
                XWPFDocument base = new XWPFDocument(in);
                // Removing element 0 until none are left empties the body, since each removal
                // shifts the rest down; the document's styles stay.
                while (!base.getBodyElements().isEmpty()) {
                    base.removeBodyElement(0);
                }
                return base;
            }
        }
        return new XWPFDocument();
    }

    @Override
    public void save(String targetFile) throws DocumentPublisherGenerationException {
        try (XWPFDocument out = openBase()) {
            OxmlGenHelper.addCustomXmlPart(out);
            for (Map.Entry<String, String> m : this.metadata.entrySet()) {
                if ("Title".equals(m.getKey())) {
                    out.getProperties().getCoreProperties().setTitle(m.getValue());
                } else if ("Subject".equals(m.getKey())) {
                    out.getProperties().getCoreProperties().setSubjectProperty(m.getValue());
                } else {
                    out.getProperties().getCustomProperties().addProperty(m.getKey(), m.getValue());
                }
            }
            // The counters are reset before publishing so that each save numbers tables and images
            // afresh.
            this.tableIndex = 0;
            this.imageIndex = 0;
            OxmlOutputs.publishChildren(this, out);
            Path target = Paths.get(targetFile);
            // newOutputStream creates the file or truncates an existing one.
            try (OutputStream os = Files.newOutputStream(target)) {
                out.write(os);
            }
        } catch (IOException e) {
            throw new DocumentPublisherGenerationException("OXML: Unable to save file", e);
        }
    }

    @Override
    public void close() {
        // the file is written and closed by save
    }

    @Override
    public void appendTableOfContents(int tocDepth) {
        getChildren().add(new OxmlOutputs.Field(this, "TOC \\o \"1-" + tocDepth + "\" \\h \\z \\u", this.i18nService.getString("documentPublisher.gui.swt.content.toc")));
    }

    @Override
    public void appendTableOfTables() {
        // The \c "Table" switch builds the list from the Table caption sequence; the figures list
        // does the same with "Figure".
        getChildren().add(new OxmlOutputs.Field(this, "TOC \\h \\z \\c \"Table\"", this.i18nService.getString("documentPublisher.gui.swt.content.tot")));
    }

    @Override
    public void appendTableOfFigures() {
        getChildren().add(new OxmlOutputs.Field(this, "TOC \\h \\z \\c \"Figure\"", this.i18nService.getString("documentPublisher.gui.swt.content.tof")));
    }

    @Override
    public void appendRevisionTable(List<Revision> history) {
        getChildren().add(new OxmlOutputs.RevisionTable(this, history));
    }

    @Override
    public void setMetadata(String name, String value) {
        this.metadata.put(name, value);
    }

    @Override
    public String registerImageFile(Path imagePath, String imageTitle) {
        return "img" + (++this.imageIndex);
    }

    @Override
    public String registerImageRef(URI imageUri, String imageTitle) {
        return "img" + (++this.imageIndex);
    }

    @Override
    public void registerTable() {
        this.tableIndex++;
    }

    @Override
    public int getTableIndex() {
        return this.tableIndex;
    }

    @Override
    public int getImageIndex() {
        return this.imageIndex;
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        OxmlOutputs.publishChildren(this, context);
    }
}
