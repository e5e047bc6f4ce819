/*
 * A named style whose properties can be overridden one by one: a property never set reads as the
 * caller's default, and setting a name again replaces its value.
 */
package com.ralvodex.module.documentpublisher.core.impl.styles;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * A named style with its overridden properties.
 */
public class Style implements IStyle {
    private final String styleName;

    private final Map<String, Object> properties = new HashMap<>();

    public Style(String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String getStyleName() {
        return this.styleName;
    }

    @Override
    public Object getOverriddenProperty(String name, Object defaultValue) {
        // A property stored as null reads as null, not as the default, because its key is present.
        return this.properties.getOrDefault(name, defaultValue);
    }

    @Override
    public void setOverriddenProperty(String name, Object value) {
        this.properties.put(name, value);
    }
}
