package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Helper to write I18nTable as an XML file.
 */
public class I18nTableWriter {
    /**
     * Write an I18nTable as a DOM representation.
     * 
     * @param domDocument the DOM document to write to.
     * @param domTemplate the DOM element to write to.
     * @param table the I18nTable to write.
     */
    public void writeI18nTable(Document domDocument, Element domTemplate, I18nTable table) {
        Element domI18nTable = domDocument.createElement("I18nTable");
        domI18nTable.setAttribute("lang", table.getLang());

        StringWriter stringWriter = new StringWriter();
        try {
            // The properties text is Base64-encoded so its line breaks and escapes survive as one
            // text node. I18nTableLoader reverses this.
            table.getProperties().store(stringWriter, "");
            
            String encoded = Base64.getEncoder()
                    .encodeToString(stringWriter.toString().getBytes(StandardCharsets.UTF_8));
            Text domText = domDocument.createTextNode(encoded);
            domI18nTable.appendChild(domText);
        } catch (IOException e) {
            // On failure the element is still appended with its lang attribute but no text, which
            // the loader reads back as an empty table.
            TemplateEditorModule.getInstance().getModuleContext().getLogService()
                    .warning("Unable to write " + table.getLang() + " table"); 
        }
        
        domTemplate.appendChild(domI18nTable);
    }
}
