package com.ralvodex.module.documentpublisher.engine.generation.html.impl;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The site being written: its folder, the page model of the site structure (template.html, whose
 * "%home%" text marks the content and "%navbar%" texts the navigation bars), the page being written
 * and its open elements. Pages are numbered from 0.html.
 */
public class HTMLFileContext {
    /** The page model. */
    public Document titleDocument;

    /** The page being written. */
    public Document mainDocument;

    /** The open elements of the page being written: content goes into the top one. */
    public Stack<Element> elementStack = new Stack<>();

    /** The pages written, the last one being written. */
    public Stack<File> fileStack = new Stack<>();

    /** The folder of the site. */
    public String filePath;

    public AbstractDocumentWriter.WriterI18nService i18nService;

    public boolean isTOCGenerated;

    public boolean isTOTGenerated;

    public boolean isREVGenerated;

    private Element mainAnchor;

    /**
     * Unpacks the site structure (a zip holding template.html and what it uses) into the folder.
     */
    public HTMLFileContext(String filePath, String structureZip, AbstractDocumentWriter.WriterI18nService i18nService) throws DocumentPublisherGenerationException {
        this.filePath = filePath;
        this.i18nService = i18nService;
        try {
            Path dir = Path.of(filePath).toAbsolutePath().normalize();
            Files.createDirectories(dir);
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(Path.of(structureZip)))) {
                for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    Path target = dir.resolve(e.getName()).normalize();
                    if (target.startsWith(dir) && !e.isDirectory()) {
                        Files.createDirectories(target.getParent());
                        Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            try (InputStream in = Files.newInputStream(dir.resolve("template.html"))) {
                this.titleDocument = factory.newDocumentBuilder().parse(in);
            }
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("HTML: Unable to open the site structure " + structureZip, e);
        }
    }

    public NodeList selectNodeList(Document document, String xpath) throws XPathExpressionException {
        return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODESET);
    }

    /**
     * @return the element of the page that holds its content ("%home%"), null when there is none.
     */
    public Element initDocumentContent(Document document) {
        try {
            NodeList list = selectNodeList(document, "//*[contains(child::text(),'%home%')]");
            return list.getLength() > 0 ? (Element) list.item(0) : null;
        } catch (XPathExpressionException e) {
            return null;
        }
    }

    /**
     * Fills the navigation bars with links to the first page, and to the index page, the site map,
     * the table of tables and the revisions when they are written.
     */
    public void fillNavbarZones(Document document, NodeList navbarAnchors, String indexPage, String currentPage, String firstPage) {
        for (int i = 0; i < navbarAnchors.getLength(); i++) {
            Element anchor = (Element) navbarAnchors.item(i);
            anchor.setTextContent(null);
            link(document, anchor, firstPage, this.i18nService.getString("generator.html.home"));
            if (indexPage != null && !indexPage.equals(firstPage)) {
                link(document, anchor, indexPage, indexPage);
            }
            if (this.isTOCGenerated) {
                link(document, anchor, "sitemap.html", this.i18nService.getString("generator.html.sitemap"));
            }
            if (this.isTOTGenerated) {
                link(document, anchor, "tableoftables.html", this.i18nService.getString("generator.html.tot"));
            }
            if (this.isREVGenerated) {
                link(document, anchor, "revisiontable.html", this.i18nService.getString("generator.html.rev"));
            }
        }
    }

    private static void link(Document document, Element anchor, String href, String text) {
        Element a = document.createElement("a");
        a.setAttribute("href", href);
        a.setTextContent(text);
        anchor.appendChild(a);
        anchor.appendChild(document.createTextNode(" "));
    }

    /**
     * Ends the page being written, and starts a new one from the page model, titled so.
     */
    public void createGeneratedDocument(String title) throws DocumentPublisherGenerationException {
        closeCurrentPage();
        this.mainDocument = (Document) this.titleDocument.cloneNode(true);
        try {
            fillNavbarZones(this.mainDocument, selectNodeList(this.mainDocument, "//*[contains(child::text(),'%navbar%')]"), null, null, "0.html");
        } catch (XPathExpressionException e) {
            throw new DocumentPublisherGenerationException("HTML: invalid page model", e);
        }
        NodeList titles = this.mainDocument.getElementsByTagName("title");
        if (titles.getLength() > 0 && title != null) {
            titles.item(0).setTextContent(title);
        }
        this.mainAnchor = initDocumentContent(this.mainDocument);
        if (this.mainAnchor == null) {
            throw new DocumentPublisherGenerationException("HTML: the page model has no %home% content");
        }
        this.mainAnchor.setTextContent(null);
        this.elementStack.clear();
        this.elementStack.push(this.mainAnchor);
        this.fileStack.push(new File(this.filePath, this.fileStack.size() + ".html"));
    }

    /**
     * Writes the page being written.
     */
    public void closeCurrentPage() throws DocumentPublisherGenerationException {
        if (this.mainDocument != null && !this.fileStack.isEmpty()) {
            closeDocument(this.mainDocument, this.mainAnchor, this.fileStack.peek());
            this.mainDocument = null;
        }
    }

    /**
     * Writes the page to the file.
     */
    public void closeDocument(Document document, Node pageAnchor, File file) throws DocumentPublisherGenerationException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.METHOD, "html");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("HTML: Unable to write " + file, e);
        }
    }

    /**
     * Forgets the last page, and deletes its file if it was written.
     */
    public void deleteLastFile() {
        File last = this.fileStack.pop();
        try {
            Files.deleteIfExists(last.toPath());
        } catch (IOException e) {
            // the page stays on disk
        }
        this.mainDocument = null;
    }
}
