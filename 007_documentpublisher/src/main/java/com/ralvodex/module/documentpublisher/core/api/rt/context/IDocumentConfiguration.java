package com.ralvodex.module.documentpublisher.core.api.rt.context;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;

import java.util.List;
import java.util.Locale;

/**
 * The settings of the document being generated.
 */
public interface IDocumentConfiguration {
    /**
     * The generated tables: contents, tables, figures and revisions.
     */
    enum DocumentContent {
        TOC,
        TOT,
        TOF,
        REV
    }

    DocumentFormat getTargetFormat();

    List<DocumentContent> getDocumentContent();

    List<Revision> getRevisions();

    Locale getGenerationLanguage();

    String getTargetFile();

    String getBaseFile();
}
