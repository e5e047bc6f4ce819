package com.ralvodex.module.documentpublisher.core.impl.styles;

import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The styles a template registers for one format.
 */
public class StyleMap implements IStyleMap {
    private final Map<String, StyleMapEntry> entries = new LinkedHashMap<>();

    public void register(StyleMapEntry entry) {
        this.entries.put(entry.getName(), entry);
    }

    public StyleMapEntry getEntry(String name) {
        return this.entries.get(name);
    }

    @Override
    public String getStyleName(String logicalName) {
        StyleMapEntry entry = this.entries.get(logicalName);
        if (entry == null || entry.getMappings().isEmpty()) {
            return logicalName;
        }
        return entry.getMappings().values().iterator().next();
    }
}
