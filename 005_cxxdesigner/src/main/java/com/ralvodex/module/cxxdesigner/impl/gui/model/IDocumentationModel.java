package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * The documentation of an element: its summary and its description.
 */
public interface IDocumentationModel {
    /** @return true when the element has a summary to edit */
    boolean isSummaryEnable();

    String getSummary();

    void setSummary(String summary);

    String getDescription();

    void setDescription(String description);
}
