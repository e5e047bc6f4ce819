/*
 * Root of the output tree: it has no document and no parent of its own, and it holds the style
 * map, translation service and stylesheet that the outputs beneath it reach through their document
 * field. Each format supplies the whole-document operations declared here: saving and closing, the
 * generated tables of contents, tables, figures and revisions, metadata, and the registration and
 * counting of images and tables.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

/**
 * The root output: it writes the whole tree to the target file.
 */
public abstract class AbstractDocument extends AbstractOutput {
    protected final IStyleMap styleMapper;

    protected final AbstractDocumentWriter.WriterI18nService i18nService;

    protected final String stylesheet;

    protected AbstractDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        // Both nulls make this node the root; every other output receives this object as its
        // document argument instead.
        super(null, null);
        this.styleMapper = styleMapper;
        this.i18nService = i18nService;
        this.stylesheet = stylesheet;
    }

    public abstract void save(String targetFile) throws DocumentPublisherGenerationException;

    public abstract void close() throws DocumentPublisherGenerationException;

    public abstract void appendTableOfTables() throws DocumentPublisherGenerationException;

    public abstract void appendRevisionTable(List<Revision> history) throws DocumentPublisherGenerationException;

    public abstract void appendTableOfContents(int tocDepth) throws DocumentPublisherGenerationException;

    public abstract void appendTableOfFigures() throws DocumentPublisherGenerationException;

    public abstract void setMetadata(String name, String value);

    /**
     * Each registration returns a String for the image; what it holds is left to the format.
     */
    public abstract String registerImageFile(Path imagePath, String imageTitle);

    public abstract String registerImageRef(URI imageUri, String imageTitle);

    public abstract void registerTable();

    public abstract int getTableIndex();

    public abstract int getImageIndex();
}
