/*
 * Collects table cells into a per-table matrix of Vectors and renders the matrix as an HTML table
 * inside a div. It attaches the table to the current container with a "Table N" bookmark and
 * records the caption for a table-of-tables page. Calls follow a fixed order: createTable pushes a
 * definition, createTableCell fills the definition on top of the stack, and appendTable pops it
 * and renders it. createTableOfTables later lists every recorded table in the title document. The
 * row-striping flag and the table map are shared by all of these calls.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html.impl;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.engine.generation.html.data.TableDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TableGenerator {

    /**
     * Row-class toggle, reset by createTable and flipped once per rendered row, so each table's
     * first row is "odd".
     */
    private boolean even;
    /**
     * Maps a bookmark such as "Table 3" to its display legend; its size gives the next table
     * number. The key order is lexicographic, so "Table 10" sorts before "Table 2".
     */
    private Map<String, String> tables = new TreeMap<>();
    
    private HTMLFileContext context;
    /**
     * Stack of {@link TableDefinition}.
     */
    private Stack<TableDefinition> tableDefinitionStack = new Stack<>();
    private BookmarkManager bookmarkManager;

    public TableGenerator(HTMLFileContext context, BookmarkManager bookmarkManager) {
        this.context = context;
        this.bookmarkManager = bookmarkManager;
    }

    /**
     * Updates the global Tables list in order to have a cross reference to tables.
     *
     * @param bookmark
     * @param legend
     */
    private void updateTot(String bookmark, String legend) {
        if (tables != null)
            tables.put(bookmark, legend);
    }

    public int getCurrentTableNbLine() {
        // Number of cell groups in the table on top of the stack; Stack.peek throws
        // EmptyStackException if no table was started.
        return tableDefinitionStack.peek().matrix.size();
    }

    /**
     * @param pTable           the empty table Element to be completed with rows.
     * @param pTableDefinition
     */
    private void makeHorizontalTable(Element pTable, TableDefinition pTableDefinition) {
        // For every entries of the table definition
        for (int h = 0; h < pTableDefinition.numHeaders; h++) {
            // Each row h collects the h-th cell of every group, so the groups become columns. With
            // numHeaders 2 and matrix [[a,b],[c,d]] the rows are "a c" and "b d".
            Element row = context.mainDocument.createElement("tr");
            if (even)
                row.setAttribute("class", "even");
            else
                row.setAttribute("class", "odd");

            even = !even;
            pTable.appendChild(row);

            // For every column of the table
            for (int l = 0; l < pTableDefinition.matrix.size(); l++) {
                Vector<Element> col = pTableDefinition.matrix.elementAt(l);

                // Cells past a group's size are skipped, though makeTable pads every group to
                // numHeaders before calling here.
                if (h < col.size()) {
                    Element cell = col.elementAt(h);
                    row.appendChild(cell);
                }
            }
        }
    }

    /**
     * Builds the table element from the table definition.
     * 
     * @param pTableDefinition
     * @return the table
     */
    public Element makeTable(TableDefinition pTableDefinition) {
        Element tableDiv = context.mainDocument.createElement("div");
        tableDiv.setAttribute("id", "tableContainer");
        Element table = context.mainDocument.createElement("table");
        table.setAttribute("class", pTableDefinition.style);
        table.setAttribute("tableStyle", pTableDefinition.style);
        table.setAttribute("horizontal", Boolean.toString(pTableDefinition.horizontal));
        
        // Adds table captions on the top of the table.
        Element caption = context.mainDocument.createElement("caption");
        caption.setTextContent(pTableDefinition.caption);
        table.appendChild(caption);

        // For each column
        for (int l = 0; l < pTableDefinition.matrix.size(); l++) {
            Vector<Element> vector = pTableDefinition.matrix.elementAt(l);

            // Fills the column with empty td
            while (vector.size() < pTableDefinition.numHeaders) {
                vector.add(context.mainDocument.createElement("td"));
            }
        }

        // A false flag lays the groups out as columns; a true flag makes each group a row.
        if (!pTableDefinition.horizontal) {
            makeHorizontalTable(table, pTableDefinition);
        } else {
            makeVerticalTable(table, pTableDefinition);
        }
        tableDiv.appendChild(table);

        return tableDiv;
    }

    /**
     * @param pTable           the empty table Element to be completed with rows.
     * @param pTableDefinition
     */
    private void makeVerticalTable(Element pTable, TableDefinition pTableDefinition) {
        // For every columns of the table matrix
        for (int l = 0; l < pTableDefinition.matrix.size(); l++) {
            // Each group becomes one tr, taking only its first numHeaders cells.
            Element row = context.mainDocument.createElement("tr");
            if (even)
                row.setAttribute("class", "even");
            else
                row.setAttribute("class", "odd");
            even = !even;

            pTable.appendChild(row);
            Vector<Element> vector = pTableDefinition.matrix.elementAt(l);

            // For every entries
            for (int h = 0; h < pTableDefinition.numHeaders; h++) {

                if (vector.size() > h) {
                    Element cell = vector.elementAt(h);
                    row.appendChild(cell);
                }
            }
        }
    }

    public void createTable(int numHeaders, boolean includeHeader, boolean horizontal, String tableStyle, String alignment) {
        TableDefinition tableDefinition = new TableDefinition();
        tableDefinition.numHeaders = numHeaders;
        tableDefinition.includeHeader = includeHeader;
        // The definition stores the negation of the argument; the th choice in createTableCell
        // reads this stored value, and appendTable later replaces it with its own argument before
        // rendering.
        tableDefinition.horizontal = !horizontal;
        tableDefinition.style = tableStyle;
        tableDefinition.alignment = alignment;
        // Resets the toggle so the new table's striping starts at "odd".
        even = false;
        tableDefinitionStack.push(tableDefinition);
    }

    public Element createTableCell(int initialIndex) {
        TableDefinition tableDefinition = tableDefinitionStack.peek();
        Element cell;

        // Folds the running cell index into a position within a group: with numHeaders 3, index 4
        // gives position 1. A numHeaders of 0 throws ArithmeticException.
        int index = initialIndex % tableDefinition.numHeaders;

        // Initializes the vector of row elements.
        if (index == 0 || index < tableDefinition.lastInsertedCell) {
            tableDefinition.matrix.add(new Vector<Element>(tableDefinition.numHeaders));
        }

        // Creates the cell.
        if (!tableDefinition.horizontal) {
            // With the stored flag false, every cell of the first group is a header; otherwise
            // only position 0 of each group is a header.
            if (tableDefinition.includeHeader && tableDefinition.matrix.size() == 1) {
                cell = context.mainDocument.createElement("th");
            } else {
                cell = context.mainDocument.createElement("td");
            }
        } else {
            if (tableDefinition.includeHeader && index == 0) {
                cell = context.mainDocument.createElement("th");
            } else {
                cell = context.mainDocument.createElement("td");
            }
        }

        Vector<Element> last = tableDefinition.matrix.lastElement();
        // Fills skipped positions with empty td so that add(index, cell) cannot throw. With index
        // 2 and an empty group, two td are added and the cell goes at position 2.
        while(last.size() < index)
            last.add(context.mainDocument.createElement("td"));
            
        last.add(index, cell);
        tableDefinition.lastInsertedCell = index;

        return cell;
    }

    public void appendTable(boolean horizontal, String caption) {
        Element container = context.elementStack.peek();
        // Numbers tables from the count already recorded: after 4 tables the next bookmark is
        // "Table 5".
        String bookmark = "Table " + (tables.size() + 1);

        TableDefinition tableDefinition = tableDefinitionStack.pop();
        // This argument, not the negated value from createTable, decides the layout in makeTable.
        tableDefinition.horizontal = horizontal;

        // Adds caption.
        if (caption != null && caption.length() > 0) {
            // Prefixes the caption with its bookmark, giving for example "Table 5 Totals".
            tableDefinition.caption = bookmark + " " + caption;
        }

        Element table = makeTable(tableDefinition);
        // if there is another stacked table it is empty
        if (!tableDefinitionStack.isEmpty()) {
            tableDefinitionStack.clear();
        }
        // The recorded legend is "Table N caption", or just "Table N" when the caption is null or
        // empty.
        updateTot(bookmark, caption != null && caption.length() > 0 ? bookmark + " " + caption : bookmark);
        
        // Adds bookmark for cross references to tables works such as "see Table 5".
        context.elementStack.push(container);
        // The container is pushed just for this call and popped right after, leaving
        // context.elementStack as it was.
        bookmarkManager.appendBookmark(context.mainDocument, "#" + bookmark, bookmark, null, null);
        context.elementStack.pop();

        container.appendChild(table);
        // Adds a div holding a single newline after the table as a spacer.
        Element emptyParagraph = context.mainDocument.createElement("div");
        emptyParagraph.setTextContent("\n"); // add an empty new line
        container.appendChild(emptyParagraph);
    }

    /**
     * Creates a table of tables.
     *
     * @param indexPage
     * @throws DocumentPublisherGenerationException
     */
    public void createTableOfTables(String indexPage) throws DocumentPublisherGenerationException {
        // deals with navigation bar
        NodeList navbarAnchorList;
        try {
            // Uses the same navbar XPath as the other generated pages; the matched anchors are
            // reset at the end.
            navbarAnchorList = context.selectNodeList(context.titleDocument, "//*[contains(child::text(),'%navbar%')]");
        } catch (Exception e) {
            throw new DocumentPublisherGenerationException("Unable to create table of tables", e);
        }
        context.fillNavbarZones(context.titleDocument, navbarAnchorList, indexPage, null, "0.html");

        // content fills the rest of the table
        Element pageAnchor = context.initDocumentContent(context.titleDocument);

        Element body = context.titleDocument.createElement("content");
        Element content = context.titleDocument.createElement("h1");
        content.setTextContent(context.i18nService.getString("generator.html.tot"));
        body.appendChild(content);

        Element table = context.titleDocument.createElement("ul");
        table.setAttribute("id", "home");
        body.appendChild(table);

        List<String> tableList = new ArrayList<>(tables.keySet());
        // Sorts by length, then lexicographically, so "Table 2" comes before "Table 10" as it
        // would not in the TreeMap's own order.
        Collections.sort(tableList, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                if (o1.length() == o2.length()) {
                    // Same size, lexicographic sort
                    return o1.compareTo(o2);
                }
                // lexicographic sort not working: 1,10,100,11,12
                else {
                    // Sorts by size ascending order
                    return o1.length() - o2.length();
                }
            }

        });

        for (String bookmark : tableList) {
            Element textContent = context.titleDocument.createElement("li");
            // Each table gets an li, framed on the element stack while appendReference adds the
            // legend linked to "#Table N".
            table.appendChild(textContent);
            context.elementStack.push(textContent);
            bookmarkManager.appendReference(context.titleDocument, tables.get(bookmark), "#" + bookmark, "", true);
            context.elementStack.pop();
        }

        // Save document and delete table
        if (pageAnchor != null) {
            // When initDocumentContent returns null no page is written, but the navbar anchors are
            // still reset below.
            pageAnchor.setTextContent(null);
            pageAnchor.appendChild(body);
            // Writes the page as tableoftables.html under context.filePath, then restores the
            // %home% placeholder.
            context.closeDocument(context.titleDocument, pageAnchor, new File(context.filePath + "/tableoftables.html"));
            pageAnchor.removeChild(body);
            pageAnchor.setTextContent("%home%");
        }
        for (int j = 0; j < navbarAnchorList.getLength(); j++) {
            // Writes %navbar% back into each filled anchor so the title document is reusable.
            Element navbarAnchor = (Element) navbarAnchorList.item(j);
            navbarAnchor.setTextContent("%navbar%");
        }
    }

    public boolean isTOTGenerated() {
        // True only when the context flag is set and at least one table was recorded by
        // appendTable.
        return context.isTOTGenerated && !tables.isEmpty() ? true : false;
    }
}
