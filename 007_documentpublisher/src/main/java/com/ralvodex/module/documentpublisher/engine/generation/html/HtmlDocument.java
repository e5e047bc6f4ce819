/*
 * Collects a document's outputs in memory and builds the web site only when save is called. save
 * creates the page context and the bookmark, section and table generators, and publishes every
 * child into them. It then writes the requested contents, tables and revision tables into the
 * first page and copies that page to index.html. The append methods only record what was asked
 * for, and the image and table counters number items as they are registered.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.engine.generation.html.impl.BookmarkManager;
import com.ralvodex.module.documentpublisher.engine.generation.html.impl.HTMLFileContext;
import com.ralvodex.module.documentpublisher.engine.generation.html.impl.RevisionGenerator;
import com.ralvodex.module.documentpublisher.engine.generation.html.impl.SectionGenerator;
import com.ralvodex.module.documentpublisher.engine.generation.html.impl.TableGenerator;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A web site: the target, less ".html", is its folder. The site structure (HtmlStructure resource) gives the page
 * model; the stylesheet is copied as style.css; 0.html, the first page, is also index.html.
 */
class HtmlDocument extends AbstractDocument {
    HTMLFileContext context;

    BookmarkManager bookmarks;

    SectionGenerator sections;

    TableGenerator tables;

    /**
     * -1 means no table of contents; appendTableOfContents sets the depth, and any value from 0 up
     * turns the table on.
     */
    private int tocDepth = -1;

    private boolean tot;

    /**
     * Null means no revision table; any list, even an empty one, turns it on.
     */
    private List<Revision> history;

    private int imageIndex;

    private int tableIndex;

    HtmlDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        super(styleMapper, i18nService, stylesheet);
    }

    @Override
    public void save(String target) throws DocumentPublisherGenerationException {
        // the site's folder is the target less ".html": "out/cat.html" gives "out/cat/index.html", where the callers open it
        String targetFile = target.endsWith(".html") ? target.substring(0, target.length() - 5) : target;
        this.context = new HTMLFileContext(targetFile, ResourcesManager.getInstance().getRessource("HtmlStructure"), this.i18nService);
        this.bookmarks = new BookmarkManager(this.context);
        this.sections = new SectionGenerator(this.context, this.bookmarks);
        this.tables = new TableGenerator(this.context, this.bookmarks);
        // The flags go into the context before publish, while the pages are being built.
        this.context.isTOCGenerated = this.tocDepth >= 0;
        this.context.isTOTGenerated = this.tot;
        this.context.isREVGenerated = this.history != null;
        try {
            // A missing stylesheet, or one that is not a regular file, is skipped without error,
            // and the site then has no style.css.
            if (this.stylesheet != null && Files.isRegularFile(Paths.get(this.stylesheet))) {
                Files.copy(Paths.get(this.stylesheet), Paths.get(targetFile, "style.css"), StandardCopyOption.REPLACE_EXISTING);
            }
            publish(this);
            // When no child started a page, a first page is started here so that 0.html exists for
            // the index copy below.
            if (this.context.fileStack.isEmpty()) {
                this.context.createGeneratedDocument(null);
            }
            // The last page is closed before the tables are written into 0.html, once every page
            // exists.
            this.context.closeCurrentPage();
            if (this.tocDepth >= 0) {
                this.sections.tocDepth = this.tocDepth;
                this.sections.createTableOfContents(this.context.titleDocument);
            }
            if (this.tot) {
                this.tables.createTableOfTables("0.html");
            }
            if (this.history != null) {
                RevisionGenerator revisions = new RevisionGenerator();
                revisions.setRevisions(this.history);
                revisions.createRevisionTable(this.context, "0.html", "revision");
            }
            // index.html is copied from the finished 0.html, so it includes the tables added
            // above.
            Files.copy(Paths.get(targetFile, "0.html"), Paths.get(targetFile, "index.html"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Any IO failure while building the site is reported as a single generation exception.
            throw new DocumentPublisherGenerationException("HTML: Unable to save the site", e);
        }
    }

    /**
     * @return the page's open element, after starting the first page if none is.
     */
    org.w3c.dom.Element container() throws DocumentPublisherGenerationException {
        if (this.context.mainDocument == null) {
            this.context.createGeneratedDocument(null);
        }
        return this.context.elementStack.peek();
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        // Children are published in the order they were added, and each receives this document as
        // its context.
        for (IOutput child : getChildren()) {
            child.publish(this);
        }
    }

    @Override
    public void close() {
        // Only the page context is released; the recorded table requests and the counters stay.
        this.context = null;
    }

    @Override
    public void appendTableOfContents(int depth) {
        this.tocDepth = depth;
    }

    @Override
    public void appendTableOfTables() {
        this.tot = true;
    }

    @Override
    public void appendTableOfFigures() {
        // the site has no table of figures
    }

    @Override
    public void appendRevisionTable(List<Revision> revisions) {
        this.history = new ArrayList<>(revisions);
    }

    @Override
    public void setMetadata(String name, String value) {
        // the pages carry no metadata
    }

    /**
     * Copies the image into the site's img folder.
     * @return its path from the pages.
     */
    @Override
    public String registerImageFile(Path imagePath, String imageTitle) {
        try {
            // The running index keeps names distinct: with imageIndex 2, "/tmp/a.png" is copied to
            // img/2_a.png, and "img/2_a.png" is returned as the path relative to the pages.
            Path target = Paths.get(this.context.filePath, "img", this.imageIndex + "_" + imagePath.getFileName().toString());
            Files.createDirectories(target.getParent());
            Files.copy(imagePath, target, StandardCopyOption.REPLACE_EXISTING);
            // The index grows only after a successful copy.
            this.imageIndex++;
            return "img/" + target.getFileName();
        } catch (IOException e) {
            // When the copy fails, the page links the original file by its file URI instead.
            return imagePath.toUri().toString();
        }
    }

    @Override
    public String registerImageRef(URI imageUri, String imageTitle) {
        // A referenced image is linked as given but still takes an index, so copied files and
        // references share one numbering.
        this.imageIndex++;
        return imageUri.toString();
    }

    @Override
    public void registerTable() {
        // Each registered table advances the index that getTableIndex reports.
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
}
