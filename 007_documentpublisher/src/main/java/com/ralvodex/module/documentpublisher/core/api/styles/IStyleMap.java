package com.ralvodex.module.documentpublisher.core.api.styles;

/**
 * A template's styles: the name a template uses, mapped to the name of the style in the document.
 */
public interface IStyleMap {
    /**
     * @param logicalName the style name the template uses
     * @return the name of the style in the generated document, the logical name when it is not mapped.
     */
    String getStyleName(String logicalName);
}
