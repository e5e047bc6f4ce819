package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMapEntry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helper to write template styles into an XML file.
 */
class StyleMapWriter {
    /**
     * Written as the StyleMap version attribute. StyleMapLoader does not read it.
     */
    public static final String VERSION = "1.0";

    public StyleMapWriter() {}

    /**
     * Write a StyleMap as DOM.
     * 
     * @param domDocument the DOM document to write to
     * @param domParent the DOM parent of the style node
     * @param styleMap the style map to write.
     */
    public void writeStyleMap(Document domDocument, Element domParent, StyleMap styleMap) {
        Element domStyleMap = domDocument.createElement("StyleMap");
        domStyleMap.setAttribute("version", VERSION);

        // One style element per alias, in getAliases order. The attribute names match what
        // StyleMapLoader parses.
        for (String alias : styleMap.getAliases()) {
            writeStyleMapEntry(domDocument, domStyleMap, styleMap.getEntry(alias));
        }

        domParent.appendChild(domStyleMap);
    }

    private void writeStyleMapEntry(Document domDocument, Element domStyleMap, StyleMapEntry entry) {
        Element domEntry = domDocument.createElement("style");
        domEntry.setAttribute("alias", entry.getAlias());
        // StyleMapLoader reads this back with Applicability.valueOf, so the text must equal a
        // constant name.
        domEntry.setAttribute("applicability", entry.getApplicability().toString());
        domEntry.setAttribute("custom", Boolean.toString(entry.isCustom()));

        for (DocumentFormat format : entry.getMappedFormats()) {
            writeMapping(domDocument, domEntry, format, entry.getMapping(format));
        }

        domStyleMap.appendChild(domEntry);
    }

    private void writeMapping(Document domDocument, Element domEntry, DocumentFormat format, String value) {
        Element domMapping = domDocument.createElement("mapping");
        // StyleMapLoader reads this back with DocumentFormat.valueOf. A value it cannot match is
        // dropped on load.
        domMapping.setAttribute("format", format.toString());
        domMapping.setAttribute("value", value);
        domEntry.appendChild(domMapping);
    }
}
