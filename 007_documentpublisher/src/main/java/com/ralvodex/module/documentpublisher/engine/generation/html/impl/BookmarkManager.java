package com.ralvodex.module.documentpublisher.engine.generation.html.impl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The bookmarks of the site, by name, with the page that holds each; references to them link to that
 * page.
 */
public class BookmarkManager {
    private final HTMLFileContext context;

    private final Map<String, String> bookmarks = new HashMap<>();

    public BookmarkManager(HTMLFileContext context) {
        this.context = context;
    }

    private static String name(String bookmark) {
        return bookmark.startsWith("#") ? bookmark.substring(1) : bookmark;
    }

    /**
     * Puts a named anchor, with the text, into the open element of the page.
     */
    public void appendBookmark(Document document, String bookmark, String text, String kind, String image) {
        Element a = document.createElement("a");
        a.setAttribute("name", name(bookmark));
        if (text != null) {
            a.setTextContent(text);
        }
        this.context.elementStack.peek().appendChild(a);
        this.bookmarks.put(name(bookmark), this.context.fileStack.isEmpty() ? "" : this.context.fileStack.peek().getName());
    }

    /**
     * Puts a link to the bookmark, with the text, into the open element of the page.
     */
    public void appendReference(Document document, String text, String bookmark, String kind, boolean withPage) {
        Element a = document.createElement("a");
        String page = this.bookmarks.get(name(bookmark));
        a.setAttribute("href", (withPage && page != null ? page : "") + "#" + name(bookmark));
        a.setTextContent(text);
        this.context.elementStack.peek().appendChild(a);
    }

    public void removeBookmark(String bookmark) {
        this.bookmarks.remove(name(bookmark));
    }

    /**
     * Forgets the bookmarks of the page.
     */
    public void removeBookmarkOnFile(String fileName) {
        this.bookmarks.values().removeIf(fileName::equals);
    }
}
