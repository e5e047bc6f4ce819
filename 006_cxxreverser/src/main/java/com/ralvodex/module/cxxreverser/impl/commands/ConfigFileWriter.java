/*
 * Builds the XML configuration for the C++ parser from three wizard models and writes it to a
 * file. write starts from the base file when one is set and exists, or else from an empty
 * reverseConfig root. It sets the granularity attribute on the root, then appends one group
 * element each for source extensions, header extensions, include paths, macros and files to
 * import. The base's own content stays in front of these groups, and none of it is removed or
 * replaced. Any failure while parsing, building or writing comes out as a ConfigWritingException.
 */
package com.ralvodex.module.cxxreverser.impl.commands;

import com.ralvodex.module.cxxreverser.impl.reverse.wizard.externaljars.ExternalJarsClasspathModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.filechooser.CxxFileChooserModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.options.IOptionsModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.options.OptionsModel;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the reverse configuration that the C++ parser reads: the base file's content (the compiler
 * extensions) followed by the wizard's choices (granularity, extensions, include paths, macros, files).
 */
public class ConfigFileWriter {
    private final ExternalJarsClasspathModel classpathModel;

    private final CxxFileChooserModel fileChooserModel;

    private final OptionsModel optionsModel;

    /**
     * Null until setBaseFile is called; write then builds from an empty document.
     */
    private File baseFile;

    public ConfigFileWriter(ExternalJarsClasspathModel classpathModel, CxxFileChooserModel fileChooserModel, OptionsModel optionsModel) {
        this.classpathModel = classpathModel;
        this.fileChooserModel = fileChooserModel;
        this.optionsModel = optionsModel;
    }

    /**
     * @param baseFile the configuration that the written one starts from; none when it does not exist
     */
    public void setBaseFile(File baseFile) {
        this.baseFile = baseFile;
    }

    public void write(File configFile) throws ConfigWritingException {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc;
            // A base file that is set but missing, or that is not a regular file, is treated as no
            // base rather than as an error.
            if (this.baseFile != null && this.baseFile.isFile()) {
                doc = builder.parse(this.baseFile);
            } else {
                doc = builder.newDocument();
                doc.appendChild(doc.createElement("reverseConfig"));
            }
            Element root = doc.getDocumentElement();
            // Written as the enum constant's name.
            root.setAttribute("granularity", this.optionsModel.getGranularity().name());
            list(root, "sourceExtensions", "extension", this.fileChooserModel.getSourceExtensions());
            list(root, "headerExtensions", "extension", this.fileChooserModel.getHeaderExtensions());
            list(root, "includePaths", "path", this.classpathModel.getClasspath());
            Element macros = add(root, "macros");
            for (IOptionsModel.CxxMacro m : this.optionsModel.getMacros()) {
                Element macro = add(macros, "macro");
                macro.setAttribute("name", m.name);
                macro.setAttribute("value", m.value);
            }
            // Files come last, after the macros, in the order of the chooser's list.
            list(root, "files", "file", this.fileChooserModel.getFilesToImport());

            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(configFile));
        } catch (Exception e) {
            // Wraps every exception, checked or runtime, so callers handle only
            // ConfigWritingException; its message names the target file and the cause's message.
            throw new ConfigWritingException(configFile, e);
        }
    }

    private static Element add(Element parent, String tag) {
        Element e = parent.getOwnerDocument().createElement(tag);
        parent.appendChild(e);
        return e;
    }

    private static void list(Element root, String group, String tag, List<?> values) {
        Element g = add(root, group);
        for (Object v : values) {
            // Path values, such as include directories and chosen files, are written as absolute
            // paths, so the file does not depend on the working directory; any other value uses
            // toString.
            add(g, tag).setTextContent(v instanceof Path ? ((Path) v).toAbsolutePath().toString() : v.toString());
        }
    }

    /**
     * The configuration file could not be written.
     */
    public static class ConfigWritingException extends Exception {
        private static final long serialVersionUID = 1L;

        public ConfigWritingException(File configFile, Throwable cause) {
            super("Cannot write the reverse configuration " + configFile + ": " + cause.getMessage(), cause);
        }
    }
}
