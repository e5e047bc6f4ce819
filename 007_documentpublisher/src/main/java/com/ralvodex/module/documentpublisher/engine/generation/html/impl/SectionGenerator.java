package com.ralvodex.module.documentpublisher.engine.generation.html.impl;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.i18n.Nodes;
import com.ralvodex.module.documentpublisher.engine.generation.html.data.SectionDefinition;
import com.ralvodex.module.documentpublisher.engine.generation.html.utils.FileUtils;
import com.ralvodex.module.documentpublisher.engine.generation.html.utils.SectionComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Generates all the sections.
 *
 */
public class SectionGenerator {

    /**
     * Stack of chapter number, index of the stack is the rank. Caution, here index 0 holds the root (i.e Chapter)
     */
    private Stack<Integer> chaptersNumerotation = new Stack<>();
    /**
     * Value of the toc depth selected by user
     */
    public int tocDepth;

    /**
     * This holds the section styles of pages started by startNewPage. endOldPages unstacks them.
     */
    private Stack<String> sectionStack = new Stack<>();
    private HTMLFileContext context;
    private BookmarkManager bookmarkManager;

    private List<SectionDefinition> sections = new ArrayList<>();
    private Element body;

    // =========================================================

    public List<SectionDefinition> getSections() {
        return sections;
    }

    public SectionGenerator(HTMLFileContext context, BookmarkManager bookmarkManager) {
        this.context = context;
        this.bookmarkManager = bookmarkManager;
    }

    /**
     * Updates the numerotation stack and returns the current section number in dot notation.
     *
     * @param pSectionStyle
     * @return the Section number in String.
     */
    private String dealWithNumerotation(String pSectionStyle) {
        // Creates a stack representing the current position in the document among sections.
        int lastSectionRank = chaptersNumerotation.size() - 1;
        // An empty stack gets a root 0 at index 0. After this, the stack size is always the rank
        // of the last section plus one, and index 0 is always part of the returned string.
        if (lastSectionRank == -1) {
            lastSectionRank = 0;
            chaptersNumerotation.push(0);
        }

        int newSectionRank = SectionComparator.ordinal(pSectionStyle);
        // Example with ordinals: from [0], rank 1 gives [0,1] "0.1". Rank 1 again gives [0,2]
        // "0.2". Rank 2 gives [0,2,1] "0.2.1". Rank 1 then pops back to [0,2] and increments to
        // [0,3] "0.3".
        if (lastSectionRank < newSectionRank) {
            // Level increases, pushes '1' in the stack as many times as necessary.
            while (chaptersNumerotation.size() <= newSectionRank) {
                chaptersNumerotation.push(1);
            }
        } else {
            // Level decreases, pops levels as many times as necessary.
            if (newSectionRank < lastSectionRank) {
                // This pops until the top of the stack sits at newSectionRank, so that the top is
                // the entry incremented below.
                while (newSectionRank < chaptersNumerotation.size() - 1) {
                    chaptersNumerotation.pop();
                }
            }
            // Increases by 1 the current position in Stack
            int lastSectionNumber = chaptersNumerotation.pop();
            lastSectionNumber++;
            chaptersNumerotation.push(lastSectionNumber);
        }
        // Returns section number in String in dot notation.
        StringBuilder numerotation = new StringBuilder(chaptersNumerotation.elementAt(0).toString());
        for (int i = 1; i < chaptersNumerotation.size(); i++) {
            numerotation.append(".");
            numerotation.append(Integer.toString(chaptersNumerotation.elementAt(i)));
        }
        return numerotation.toString();
    }

    /**
     * Remove current title section because no created element was associated to this title
     */
    public void removeLastSection() {
        // Precondition: sections is not empty and the title div is the last child of the current
        // container.
        Element top = context.elementStack.peek();
        Node lastChild = top.getLastChild();
        top.removeChild(lastChild);

        SectionDefinition secDef = sections.get(sections.size() - 1);
        // The name must match the "toc" + numerotation bookmark added in updateToc.
        bookmarkManager.removeBookmark("toc" + secDef.numerotation);

        // Decrease the head and first level if sub-title removed
        if (secDef.numerotation != null && secDef.numerotation.length() > 0) {
            // This undoes the increment of dealWithNumerotation. [0,3] becomes [0,2]. A top of 1
            // means the level was just opened, so it is popped: [0,2,1] becomes [0,2].
            Integer last = chaptersNumerotation.pop();
            if (last != 1) {
                chaptersNumerotation.push(last - 1);
            }
        }

        // delete the file which is associated to secDef.section if exists.
        if (secDef.startOnNewPage) {
            // The file name is read before deleteLastFile, while that file is still on top of
            // fileStack.
            String fileName = context.fileStack.peek().getName();
            bookmarkManager.removeBookmarkOnFile(fileName);

            context.deleteLastFile();
        }

        // Forget the removed section definition.
        sections.remove(sections.size() - 1);
    }

    /**
     * Creates the new HTML document and update some variables. Then clear the elements stack to write in the new document
     *
     * @param pSection   the current section number
     * @param sectionName the current section name.
     * @throws DocumentPublisherGenerationException on document creation error.
     */
    private void startNewPage(String pSection, String sectionName) throws DocumentPublisherGenerationException {
        // A null style opens a page without adding an entry that endOldPages could unstack.
        if (pSection != null)
            sectionStack.push(pSection);

        context.createGeneratedDocument(sectionName);
    }

    /**
     * First close the old document if open, then start a new document.
     *
     * @param pSection
     * @param sectionName
     * @throws DocumentPublisherGenerationException
     */
    void sectionOnNewPage(String pSection, String sectionName) throws DocumentPublisherGenerationException {
        endOldPages(pSection);
        startNewPage(pSection, sectionName);
    }

    /**
     * Updates the global section list in order to create dynamic table of contents.
     *
     * @param pSectionStyle
     * @param pSection
     * @param startOnNewPage
     * @param picture
     */
    private void updateToc(String pSectionStyle, Element pSection, boolean startOnNewPage, String picture) {
        if (sections != null) {
            String tempPicture = null;
            // The picture is copied into the "img" folder of the output only if no file of that
            // name is there yet; an existing file is reused. If the copy fails, the error is
            // logged and the section gets no picture.
            if (picture != null) {
                File sourceImage = new File(picture);
                File destinationImage = new File(context.filePath + "/" + "img", sourceImage.getName());
                if (!destinationImage.exists()) {
                    try {
                        FileUtils.copy(destinationImage, sourceImage);
                        tempPicture = "img" + "/" + destinationImage.getName();
                    } catch (IOException e) {
                        Nodes.LOG.error(e);
                    }
                } else {
                    tempPicture = "img" + "/" + sourceImage.getName();
                }
            }
            String numerotation = dealWithNumerotation(pSectionStyle);
            sections.add(new SectionDefinition(pSectionStyle, numerotation, pSection, startOnNewPage, tempPicture));
            // pSection is on top of elementStack only during the bookmark call, and the stack is
            // left as it was.
            context.elementStack.push(pSection);
            bookmarkManager.appendBookmark(context.mainDocument, "toc" + numerotation, null, null, null);
            context.elementStack.pop();
        }
    }

    /**
     * Ends the current documents and all its parent documents.
     *
     * @param pSection the section number.
     */
    public void endOldPages(String pSection) {
        // Unstacks the previous pages.
        String section = null;
        while (!sectionStack.isEmpty()) {
            section = sectionStack.peek();
            // The loop stops at a null entry or when compareTo returns a negative value. Every other
            // entry is popped.
            if (section == null || pSection.compareTo(section) < 0) {
                break;
            }
            sectionStack.pop();
        }
    }

    // =========================================================
    // Section methods

    /**
     * Creates a new section that will actually write Titles in the output Html.
     *
     * @param text
     * @param sectionStyle
     * @param characterStyle
     * @param alignment
     * @param startOnNewPage
     * @param picture
     * @throws DocumentPublisherGenerationException
     */
    public void createSection(String text, String sectionStyle, String characterStyle, String alignment, boolean startOnNewPage, String picture)
            throws DocumentPublisherGenerationException {
        // Updates the document positions
        if (startOnNewPage || sections.isEmpty()) {
            // The first section always goes through sectionOnNewPage, whatever startOnNewPage
            // says.
            sectionOnNewPage(sectionStyle, text);
        }
        // Creates a new section.
        if (text != null) {
            // A null text creates no element, no number and no table of contents entry.
            Element section = context.mainDocument.createElement("div");
            section.setTextContent(text);
            String realStyle = sectionStyle;
            if(realStyle.contains("Section")) {
                // Only the class attribute uses the renamed style, e.g. "Section1" becomes
                // "Titre1". Numbering and the TOC still get the original sectionStyle.
                realStyle = realStyle.replaceAll("Section", "Titre");
            }
            section.setAttribute("class", realStyle);
            section.setAttribute("align", alignment);
            section.setAttribute("startOnNewPage", Boolean.toString(startOnNewPage));

            updateToc(sectionStyle, section, startOnNewPage, picture);
            // The section div stays on elementStack after this call.
            context.elementStack.push(section);
        }
    }

    /**
     * Creates a table of contents. The dynamic table of contents uses JavaScript.
     *
     * @param document
     * @throws DocumentPublisherGenerationException
     */
    public void createTableOfContents(Document document) throws DocumentPublisherGenerationException {

        // deals with navigation bar
        NodeList navbarAnchorList;
        try {
            navbarAnchorList = context.selectNodeList(document, "//*[contains(child::text(),'%navbar%')]");
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("Unable to create table of contents", e);
        }
        context.fillNavbarZones(document, navbarAnchorList, null, null, "0.html");
        
        // content fills the rest of the table
        Element pageAnchor = context.initDocumentContent(document);
        
        if (pageAnchor == null)
            return;

        // body is built only once and then reused. This matters because the loop below prefixes
        // the numbers into the section texts, and a second pass would prefix them again.
        if (body == null) {
            body = document.createElement("content");
            Element content = document.createElement("h1");
            content.setTextContent(context.i18nService.getString("generator.html.sitemap"));
            body.appendChild(content);

            Element table = document.createElement("ul");
            table.setAttribute("id", "home");
            body.appendChild(table);

            Stack<Element> levelStack = new Stack<>();
            levelStack.add(table);

            for (SectionDefinition sd : sections) {
                String s = sd.sectionStyle;
                // Styles starting with "Section" get no number label, neither in the TOC nor in
                // the section text.
                String numLabel = s.startsWith("Section") ? "" : sd.numerotation + " ";

                int index = SectionComparator.ordinal(s);
                // Only ranks below tocDepth are listed, but the number prefix below is applied to
                // every section.
                if (index < tocDepth) {
                    // The level is the count of dot-separated parts, e.g. "0.2.1" gives 3.
                    int level = sd.numerotation.split("\\.").length;

                    if (level > levelStack.size()) {
                        Element rowContent = document.createElement("ul");
                        // The id of a nested list is the parent number, e.g. "0.2.1" gives "0.2".
                        // Only one list is opened per entry, even if the level jumps by more than
                        // one.
                        rowContent.setAttribute("id", sd.numerotation.replaceAll("\\.[0-9]+$", ""));
                        levelStack.peek().appendChild(rowContent);
                        levelStack.push(rowContent);
                    } else {
                        // Unstacks old items
                        while (level < levelStack.size()) {
                            levelStack.pop();
                        }
                    }

                    Element textContent = document.createElement("li");
                    if (level == 1)
                        textContent.setAttribute("class", "section");
                    levelStack.peek().appendChild(textContent);

                    // Load JS to expand/collapse elements
                    Element imageLink = document.createElement("a");
                    String script = "roll_over('but_" 
                            + sd.numerotation + "');javascript:visibilite('" + sd.numerotation + "');return false;";
                    imageLink.setAttribute("onclick", script);
                    textContent.appendChild(imageLink);

                    Element image = document.createElement("img");
                    image.setAttribute("src", "img/blank.png");
                    // Sections at the deepest listed rank keep the blank icon. Otherwise the minus
                    // icon is used when any later section's number begins with this one's number and a dot.
                    if (index < tocDepth - 1) {
                        // Current section
                        int i = sections.indexOf(sd) + 1;

                        // Has children ?
                        while (i < sections.size()) {
                            SectionDefinition sd2 = sections.get(i);
                            if (sd2.numerotation.startsWith(sd.numerotation + ".")) {
                                image.setAttribute("src", "img/minus.png");
                                break;
                            }
                            i++;
                        }
                    }

                    image.setAttribute("name", "but_" + sd.numerotation);
                    imageLink.appendChild(image);

                    if (sd.picture != null && !sd.picture.isEmpty()) {
                        Element sectionImg = document.createElement("img");
                        sectionImg.setAttribute("src", sd.picture);
                        imageLink.appendChild(sectionImg);
                    }
                    
                    context.elementStack.push(textContent);
                    bookmarkManager.appendReference(document, numLabel + sd.section.getTextContent(), "toc" + sd.numerotation, null, true);
                    context.elementStack.pop();
                }

                // Adds the number in front of the section name in real section.
                NodeList children = sd.section.getChildNodes();
                // Only the first Text child gets the label.
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child instanceof Text) {
                        Text childText = (Text) child;
                        childText.setTextContent(numLabel + childText.getTextContent());
                        break;
                    }

                }
            }
        }

        if (context.isTOCGenerated) {
            // Save document and delete table
            pageAnchor.setTextContent(null);
            pageAnchor.appendChild(body);
            context.closeDocument(document, pageAnchor, new File(context.filePath + "/sitemap.html"));
            pageAnchor.removeChild(body);
            pageAnchor.setTextContent("%home%");
        
            for (int j = 0; j < navbarAnchorList.getLength(); j++) {
                Element navbarAnchor = (Element) navbarAnchorList.item(j);
                navbarAnchor.setTextContent("%navbar%");
            }
        } else {
            // TOC is displayed on menu.
            pageAnchor.setTextContent(null);
            // The cached body is cloned so that it stays detached for later calls. adoptNode lets
            // the clone be inserted even when body was built from another document on an earlier
            // call. In this branch the navbar placeholders are not restored.
            Node clone = body.cloneNode(true);
            ((Element) clone.getFirstChild()).setTextContent("Model");
            ((Element) clone.getLastChild()).setAttribute("id", "browser");
            document.adoptNode(clone);
            pageAnchor.appendChild(clone);
        }
    }

    public boolean isTOCGenerated() {
        return context.isTOCGenerated;
    }

}
