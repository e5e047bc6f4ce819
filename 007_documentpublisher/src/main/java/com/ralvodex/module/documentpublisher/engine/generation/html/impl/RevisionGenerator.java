/*
 * Builds the revision-history page in the shared title document. It fills the navbar placeholders
 * and puts a heading and a four-column table of revisions (number, date, author, description) into
 * the page's content anchor. The page is saved as revisiontable.html, and then the placeholder
 * text is written back so the same title document can be used for the next page. The revisions
 * come from setRevisions, and isREVGenerated decides whether the page is wanted at all.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html.impl;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generate revisions.
 *
 */
public class RevisionGenerator {

    /**
     * Starts empty, and setRevisions never stores null, so isREVGenerated can call isEmpty on it
     * without a null check.
     */
    private List<Revision> history = new ArrayList<>();

    /**
     * A non-null list is kept by reference, not copied, so later changes made by the caller show
     * up here. A null argument replaces it with a new empty list instead, so history is never null.
     */
    public void setRevisions(List<Revision> history) {
        if (history == null) {
            this.history = new ArrayList<>();
        } else {
            this.history = history;
        }
    }
    
    public List<Revision> getRevisions () {
        return history;
    }
    
    public void createRevisionTable(HTMLFileContext context, String indexPage, String tableStyle) throws DocumentPublisherGenerationException {
        // deals with navigation bar
        NodeList navbarAnchorList;
        try {
            // Selects every element whose direct text child contains the %navbar% marker; the same
            // elements are set back to that marker at the end of this method.
            navbarAnchorList = context.selectNodeList(context.titleDocument, "//*[contains(child::text(),'%navbar%')]");
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("Unable to create table of revision", e);
        }
        context.fillNavbarZones(context.titleDocument, navbarAnchorList, indexPage, null, "0.html");
        // content fills the rest of the table
        Element pageAnchor = context.initDocumentContent(context.titleDocument);

        // The detached "content" wrapper holds the whole page body so it can be attached to the
        // anchor and removed again in one step.
        Element body = context.titleDocument.createElement("content");

        Element content = context.titleDocument.createElement("h1");
        content.setTextContent(context.i18nService.getString("generator.html.rev"));
        body.appendChild(content);

        // With no revisions the page still gets written, holding only the heading.
        if (history != null && history.size() > 0) {
            Element table = context.titleDocument.createElement("table");
            table.setAttribute("class", tableStyle);
            table.setAttribute("tableStyle", tableStyle);
            table.setAttribute("horizontal", "false");
            // Alternates row classes starting with "odd": rows 1, 2, 3 get odd, even, odd.
            boolean even = false;

            // header
            Element headerCell0 = context.titleDocument.createElement("th");
            // The four header cells are appended straight to the table, ahead of the rows, in the
            // same order as the cells each row fills below.
            headerCell0.setTextContent(context.i18nService.getString("generator.html.24"));
            table.appendChild(headerCell0);
            Element headerCell1 = context.titleDocument.createElement("th");
            headerCell1.setTextContent(context.i18nService.getString("generator.html.25"));
            table.appendChild(headerCell1);
            Element headerCell2 = context.titleDocument.createElement("th");
            headerCell2.setTextContent(context.i18nService.getString("generator.html.26"));
            table.appendChild(headerCell2);
            Element headerCell3 = context.titleDocument.createElement("th");
            headerCell3.setTextContent(context.i18nService.getString("generator.html.27"));
            table.appendChild(headerCell3);

            for (Revision revision : history) {
                Element row = context.titleDocument.createElement("tr");
                if (even)
                    row.setAttribute("class", "even");
                else
                    row.setAttribute("class", "odd");
                even = !even;
                Element cell0 = context.titleDocument.createElement("td");
                cell0.setTextContent(revision.getRevisionNumber());
                row.appendChild(cell0);
                Element cell1 = context.titleDocument.createElement("td");
                cell1.setTextContent(revision.getRevisionDate());
                row.appendChild(cell1);
                Element cell2 = context.titleDocument.createElement("td");
                cell2.setTextContent(revision.getAuthor());
                row.appendChild(cell2);
                Element cell3 = context.titleDocument.createElement("td");
                cell3.setTextContent(revision.getDescription());
                row.appendChild(cell3);
                table.appendChild(row);
            }
            body.appendChild(table);
        }

        // Save document and delete table
        pageAnchor.setTextContent(null);
        pageAnchor.appendChild(body);
        // Writes the page as revisiontable.html under context.filePath.
        context.closeDocument(context.titleDocument, pageAnchor, new File(context.filePath + "/revisiontable.html"));
        // Detaching the body and writing back %home% returns the title document to its placeholder
        // state, ready for the next page built from it.
        pageAnchor.removeChild(body);
        pageAnchor.setTextContent("%home%");

        // Writes %navbar% back into each filled anchor so the same XPath matches them again on the
        // next use of the title document.
        for (int j = 0; j < navbarAnchorList.getLength(); j++) {
            Element navbarAnchor = (Element) navbarAnchorList.item(j);
            navbarAnchor.setTextContent("%navbar%");
        }
    }

    public boolean isREVGenerated(HTMLFileContext context) {
        // True only when the context flag is set and at least one revision exists.
        return context.isREVGenerated && !history.isEmpty() ? true : false;
    }
}
