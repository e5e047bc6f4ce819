package com.ralvodex.module.documentpublisher.core.api.rt.writer.style;

/**
 * A style as a writer applies it: the style's name in the document, and properties set on top of it.
 */
public interface IStyle {
    String getStyleName();

    Object getOverriddenProperty(String name, Object defaultValue);

    void setOverriddenProperty(String name, Object value);
}
