package com.ralvodex.module.documentpublisher.externaldoc;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A file or a web page that documents model elements: its location, its label, and whether the
 * document keeps a link to it rather than a copy.
 */
public class ExternalDocument {
    private String filename = "";

    private String label = "";

    private boolean link;

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLink() {
        return this.link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    /**
     * @return whether the text is a URL (a scheme of more than one letter, and "//").
     */
    public static boolean isUrl(String text) {
        try {
            URI uri = new URI(text.trim());
            return uri.getScheme() != null && uri.getScheme().length() > 1 && text.contains("//");
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
