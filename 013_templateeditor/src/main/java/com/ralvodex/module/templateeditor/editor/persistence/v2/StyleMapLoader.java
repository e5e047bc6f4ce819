/*
 * Turns a StyleMap DOM element into a StyleMap. Each direct "style" child becomes a StyleMapEntry
 * built from its alias, applicability and custom attributes; each "mapping" child of that style
 * adds one format-to-value pair, and the finished entry is registered. A mapping whose format name
 * is not a DocumentFormat constant is skipped with a warning, while an unknown applicability name
 * throws from the enum lookup and ends the whole parse.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMapEntry;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper to load template styles from an XML file.
 */
class StyleMapLoader {

    public StyleMapLoader() {}

    /**
     * Parse a style map from its DOM representation.
     * 
     * @param domStyleMap the DOM representation of a style map.
     * @return the parsed style map.
     */
    public StyleMap parseStyleMap(Element domStyleMap) {
        StyleMap styleMap = new StyleMap(null);
        List<Element> domChildren = findElements(domStyleMap, "style");
        for (Element domChild : domChildren) {
            parseStyle(domChild, styleMap);
        }
        return styleMap;
    }

    private void parseStyle(Element domStyle, StyleMap styleMap) {
        String alias = domStyle.getAttribute("alias");
        String applicability = domStyle.getAttribute("applicability");
        String custom = domStyle.getAttribute("custom");
        // Boolean.parseBoolean gives false for a missing attribute (empty string) or anything but
        // "true" in any letter case, so custom defaults to false; Applicability.valueOf throws
        // IllegalArgumentException for an empty or unknown name.
        StyleMapEntry entry = new StyleMapEntry(alias, Applicability.valueOf(applicability), Boolean.parseBoolean(custom));
        
        
        for (Element domMapping : findElements(domStyle, "mapping")) {
            parseMapping(domMapping, entry);
        }
        // The entry is registered only after all of its mappings have been added.
        styleMap.register(entry);
    }

    private void parseMapping(Element domMapping, StyleMapEntry entry) {
        String value = domMapping.getAttribute("value");
        String formatString = domMapping.getAttribute("format");
        try {
            // valueOf needs the exact constant name, matching what the writer stores with
            // toString; a missing "format" attribute gives "" and lands in the catch.
            DocumentFormat format = DocumentFormat.valueOf(formatString);
            entry.putMapping(format, value);    
        } catch (IllegalArgumentException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService()
                    .warning("");
        }
    }
    
    
    /**
     * Matches direct element children by exact node name, in document order; deeper descendants
     * with the same tag are not returned.
     */
    private List<Element> findElements(Node parent, String tag) {
        List<Element> elements = new ArrayList<>();
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);
            if (subnode.getNodeType() == Node.ELEMENT_NODE && subnode.getNodeName().equals(tag)) {
                elements.add((Element)subnode);
            }
        }
        return elements;
    }
}
