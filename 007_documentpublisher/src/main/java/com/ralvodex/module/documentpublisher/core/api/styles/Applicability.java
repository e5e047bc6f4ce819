package com.ralvodex.module.documentpublisher.core.api.styles;

/**
 * The kind of output a style applies to.
 */
public enum Applicability {
    SECTION,
    PARAGRAPH,
    CHARACTER,
    LIST,
    TABLE,
    IMAGE,
    CAPTION
}
