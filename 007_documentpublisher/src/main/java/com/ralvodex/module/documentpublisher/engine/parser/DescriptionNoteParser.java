package com.ralvodex.module.documentpublisher.engine.parser;

import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

/**
 * Reads and writes the values a document gives its template's parameters: its properties note,
 * one "name=value" a line (properties file syntax).
 */
public class DescriptionNoteParser {
    private final Properties values = new Properties();

    public DescriptionNoteParser(String noteContent) {
        if (noteContent != null) {
            try {
                this.values.load(new StringReader(noteContent));
            } catch (IOException | IllegalArgumentException e) {
                // a note that is not in this syntax gives no value
            }
        }
    }

    /**
     * Gives each parameter named in the note the value it has there; the others keep theirs.
     */
    public void initTemplateParameterEffectiveValues(List<TemplateParameter> parameters) {
        for (TemplateParameter p : parameters) {
            String value = this.values.getProperty(p.getName());
            if (value != null) {
                p.setEffectiveValue(value);
            }
        }
    }

    public String getNoteContentFromTemplateParameterEffectiveValues(List<TemplateParameter> parameters) {
        Properties p = new Properties();
        if (parameters != null) {
            for (TemplateParameter tp : parameters) {
                if (tp.getEffectiveValue() != null) {
                    p.setProperty(tp.getName(), tp.getEffectiveValue());
                }
            }
        }
        StringWriter out = new StringWriter();
        try {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the first line is the date that store writes
        String content = out.toString();
        return content.substring(content.indexOf('\n') + 1);
    }
}
