package com.ralvodex.module.templateeditor.api;

/**
 * This interface lists the parameters of the module.
 *
 */
public interface TemplateEditorParameters {

    /**
     * The JDK parameter.
     */
    public static final String JDK = "JDK";

}
