/*
 * Parses a reverse configuration XML and collects its macros, its source and header extensions and
 * its include paths into public fields that the caller reads afterwards. Entries are appended to
 * these fields rather than replacing them, so each readOptions call adds to whatever an earlier
 * call left.
 */
package com.ralvodex.module.cxxreverser.impl.commands;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the options of the last reverse from its configuration file (the one {@link ConfigFileWriter}
 * writes), so that the wizard starts from them.
 */
public class ConfigFileReader {
    /**
     * Maps macro name to value in file order; a name seen twice keeps its first position but takes
     * the later value.
     */
    public Map<String, String> m_CxxMacros = new LinkedHashMap<>();

    public List<String> m_sourceExtensions = new ArrayList<>();

    public List<String> m_headerExtensions = new ArrayList<>();

    public List<String> m_includeReversePaths = new ArrayList<>();

    public void readOptions(InputStream in) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        // getElementsByTagName searches every descendant, so macro elements are found at any
        // depth; a missing name or value attribute reads as an empty string.
        NodeList macros = root.getElementsByTagName("macro");
        for (int i = 0; i < macros.getLength(); i++) {
            Element m = (Element) macros.item(i);
            this.m_CxxMacros.put(m.getAttribute("name"), m.getAttribute("value"));
        }
        read(root, "sourceExtensions", "extension", this.m_sourceExtensions);
        read(root, "headerExtensions", "extension", this.m_headerExtensions);
        read(root, "includePaths", "path", this.m_includeReversePaths);
    }

    private static void read(Element root, String group, String tag, List<String> into) {
        NodeList groups = root.getElementsByTagName(group);
        for (int g = 0; g < groups.getLength(); g++) {
            NodeList nodes = ((Element) groups.item(g)).getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++) {
                // The text is trimmed, so whitespace added by an indenting writer does not end up
                // in the values.
                into.add(nodes.item(i).getTextContent().trim());
            }
        }
    }
}
