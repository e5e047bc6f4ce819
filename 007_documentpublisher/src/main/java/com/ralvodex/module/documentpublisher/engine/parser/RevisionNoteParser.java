/*
 * parseNoteContent and getNoteContentFromRevisions convert in both directions between revision
 * lists and the '|'-separated note text.
 */
package com.ralvodex.module.documentpublisher.engine.parser;

import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a document's revision history note: one revision a line,
 * "number|date|author|description" (the description may hold '|').
 */
public class RevisionNoteParser {
    private static final String SEPARATOR = "|";

    public List<Revision> parseNoteContent(String noteContent) {
        List<Revision> revisions = new ArrayList<>();
        if (noteContent != null) {
            for (String line : noteContent.split("\\R")) {
                if (!line.isBlank()) {
                    // The limit of 4 keeps any later '|' in the description, so "2|d|a|x|y" gives
                    // the description "x|y". Missing fields become empty strings.
                    String[] f = line.split("\\|", 4);
                    revisions.add(new Revision(f[0], f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : "", f.length > 3 ? f[3] : ""));
                }
            }
        }
        return revisions;
    }

    public String getNoteContentFromRevisions(List<Revision> revisions) {
        StringBuilder sb = new StringBuilder();
        for (Revision r : revisions) {
            // Line breaks in a description are replaced by spaces, so each revision stays on one
            // line when it is parsed back.
            sb.append(r.getRevisionNumber()).append(SEPARATOR).append(r.getRevisionDate()).append(SEPARATOR).append(r.getAuthor()).append(SEPARATOR)
                    .append(r.getDescription().replaceAll("\\R", " ")).append('\n');
        }
        return sb.toString();
    }
}
