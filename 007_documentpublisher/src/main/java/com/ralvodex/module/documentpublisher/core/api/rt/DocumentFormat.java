package com.ralvodex.module.documentpublisher.core.api.rt;

import java.util.Arrays;
import java.util.List;

/**
 * The formats a document can be generated in, with the extension of the generated file (none for a web
 * site: the file is its folder) and of the stylesheet it is based on.
 */
public enum DocumentFormat {
    HTML("", ".css"),
    OPENXML(".docx", ".docx"),
    ODT(".odt", ".odt"),
    MKD(".mkd", "");

    private final String formatExtension;

    private final String stylesheetExtension;

    DocumentFormat(String formatExtension, String stylesheetExtension) {
        this.formatExtension = formatExtension;
        this.stylesheetExtension = stylesheetExtension;
    }

    public String getFormatExtension() {
        return this.formatExtension;
    }

    public String getStylesheetExtension() {
        return this.stylesheetExtension;
    }

    /**
     * @return the formats offered to the user.
     */
    public static List<DocumentFormat> visibleValues() {
        return Arrays.asList(values());
    }
}
