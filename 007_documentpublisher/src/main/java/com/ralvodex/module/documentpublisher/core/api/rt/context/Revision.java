/*
 * A mutable record of one line of a document's revision history. Number, date, author and
 * description are all plain strings with no parsing or checks. AbstractDocumentWriter passes the
 * list of these records as it is to the document's revision table.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.context;

/**
 * One line of a document's revision history.
 */
public class Revision {
    private String revisionNumber;

    private String revisionDate;

    private String author;

    private String description;

    public Revision(String revisionNumber, String revisionDate, String author, String description) {
        // Values are stored as given, and null is accepted for any field.
        this.revisionNumber = revisionNumber;
        this.revisionDate = revisionDate;
        this.author = author;
        this.description = description;
    }

    public String getRevisionNumber() {
        return this.revisionNumber;
    }

    public void setRevisionNumber(String revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public String getRevisionDate() {
        return this.revisionDate;
    }

    public void setRevisionDate(String revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
