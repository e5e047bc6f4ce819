/*
 * Holds a template's styles by name, in registration order, and turns a logical style name into
 * the name one output format uses. Entries are registered and then looked up by name. getStyleName
 * falls back on the logical name whenever no mapping fits.
 */
package com.ralvodex.module.documentpublisher.core.impl.styles;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The styles a template registers for one format.
 */
public class StyleMap implements IStyleMap {
    /**
     * Keyed by entry name: registering a name again replaces its entry but keeps the position of
     * the first registration.
     */
    private final Map<String, StyleMapEntry> entries = new LinkedHashMap<>();

    private final DocumentFormat format;

    public StyleMap() {
        this(null);
    }

    /**
     * @param format the format whose style names {@link #getStyleName(String)} gives, null for the
     * first mapping of each style.
     */
    public StyleMap(DocumentFormat format) {
        this.format = format;
    }

    public List<String> getAliases() {
        return new ArrayList<>(this.entries.keySet());
    }

    /**
     * @return the names of the styles that apply to that kind of output.
     */
    public List<String> getAliases(Applicability applicability) {
        List<String> result = new ArrayList<>();
        for (StyleMapEntry entry : this.entries.values()) {
            if (entry.getApplicability() == applicability) {
                result.add(entry.getName());
            }
        }
        return result;
    }

    public Collection<StyleMapEntry> getEntries() {
        return this.entries.values();
    }

    public void register(StyleMapEntry entry) {
        this.entries.put(entry.getName(), entry);
    }

    public StyleMapEntry getEntry(String name) {
        return this.entries.get(name);
    }

    @Override
    public String getStyleName(String logicalName) {
        StyleMapEntry entry = this.entries.get(logicalName);
        // An unknown name, or an entry with no mapping, comes back unchanged: "Heading1" gives
        // "Heading1".
        if (entry == null || entry.getMappings().isEmpty()) {
            return logicalName;
        }
        if (this.format != null) {
            // With a format, only that format's mapping counts: a style mapped for ODT alone gives
            // its logical name when this map's format is HTML.
            return entry.getMapping(this.format) != null ? entry.getMapping(this.format) : logicalName;
        }
        // With no format, the first mapping of the entry's EnumMap is used, which follows
        // DocumentFormat declaration order, not putMapping order.
        return entry.getMappings().values().iterator().next();
    }
}
