/*
 * One style: a name that StyleMap uses as its key, whether it is built in, what it applies to, and
 * at most one style name per format.
 */
package com.ralvodex.module.documentpublisher.core.impl.styles;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * One style of a template: its name, what it applies to, and its name in each format.
 */
public class StyleMapEntry {
    private final String name;

    private final Applicability applicability;

    private final boolean builtin;

    /**
     * An EnumMap, so iteration follows DocumentFormat declaration order, and StyleMap's lookup
     * without a format picks the first of it. Putting a format again replaces its name.
     */
    private final Map<DocumentFormat, String> mappings = new EnumMap<>(DocumentFormat.class);

    public StyleMapEntry(String name, Applicability applicability, boolean builtin) {
        this.name = name;
        this.applicability = applicability;
        this.builtin = builtin;
    }

    public void putMapping(DocumentFormat format, String styleName) {
        this.mappings.put(format, styleName);
    }

    public String getMapping(DocumentFormat format) {
        return this.mappings.get(format);
    }

    public Map<DocumentFormat, String> getMappings() {
        // The live map is returned, so changes made through it reach every later lookup.
        return this.mappings;
    }

    public String getAlias() {
        return this.name;
    }

    /**
     * @return the formats the style has a name in.
     */
    public Set<DocumentFormat> getMappedFormats() {
        // A view of the map's keys, so it reflects later putMapping calls.
        return this.mappings.keySet();
    }

    public boolean isCustom() {
        return !this.builtin;
    }

    public String getName() {
        return this.name;
    }

    public Applicability getApplicability() {
        return this.applicability;
    }

    public boolean isBuiltin() {
        return this.builtin;
    }
}
