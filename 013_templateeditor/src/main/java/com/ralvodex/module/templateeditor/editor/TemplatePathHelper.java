package com.ralvodex.module.templateeditor.editor;

/**
 * Remembers the folder of the last template file chosen, where the next file dialog opens.
 */
public class TemplatePathHelper {
    private static String templateXMLPath = System.getProperty("user.home");

    private TemplatePathHelper() {
    }

    public static String getTemplateXMLPath() {
        return templateXMLPath;
    }

    public static void setTemplateXMLPath(String path) {
        templateXMLPath = path;
    }
}
