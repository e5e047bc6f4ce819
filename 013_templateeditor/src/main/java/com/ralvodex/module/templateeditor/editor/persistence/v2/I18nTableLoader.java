/*
 * Rebuilds a language message table from a DOM element. The element's "lang" attribute names the
 * table, and its text content is Base64 that decodes to UTF-8 properties-file text, which is then
 * loaded into the table's properties. A read failure during that load is logged as two warnings,
 * and the table is still returned, holding whatever entries were loaded before the failure.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.modelio.api.module.context.log.ILogService;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper to load I18nTable from an XML file.
 */
public class I18nTableLoader {
    /**
     * Parse an I18nTable from its DOM representation.
     * 
     * @param domI18nTable the DOM representation of an I18nTable
     * @return the parsed I18nTable
     */
    public I18nTable parseI18nTable(Element domI18nTable) {
        I18nTable table = new I18nTable(domI18nTable.getAttribute("lang"));

        // getText joins all direct text and CDATA children, so Base64 split across several nodes
        // is rejoined before decoding; the decoder throws IllegalArgumentException on text that is
        // not valid Base64, and that exception leaves this method.
        String domText = getText(domI18nTable);
        String contents = new String(Base64.getDecoder().decode(domText), StandardCharsets.UTF_8);
        try {
            // Properties.load reads key=value lines, so the decoded text must follow the
            // properties-file format; an element with no text decodes to "" and yields a table
            // with no entries.
            table.getProperties().load(new StringReader(contents));
        } catch (IOException e) {
            ILogService logService = TemplateEditorModule.getInstance().getModuleContext().getLogService();
            logService.warning("Unable to load " + table.getLang() + " messages");
            logService.warning(e);
        }
        return table;
    }

    /**
     * Reads only direct children: text and CDATA values are appended in document order, entity
     * references are expanded recursively, and any other child (element, comment) is skipped. A
     * node with no children gives "".
     */
    private String getText(Node node) {
        StringBuilder result = new StringBuilder();
        if (!node.hasChildNodes()) {
            return "";
        }
        
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);
            if (subnode.getNodeType() == Node.TEXT_NODE)
                result.append(subnode.getNodeValue());
            else if (subnode.getNodeType() == Node.CDATA_SECTION_NODE)
                result.append(subnode.getNodeValue());
            else if (subnode.getNodeType() == Node.ENTITY_REFERENCE_NODE)
                // Recurse into the subtree for text
                // (and ignore comments)
                result.append(getText(subnode));
        }
        return result.toString();
    }
}
