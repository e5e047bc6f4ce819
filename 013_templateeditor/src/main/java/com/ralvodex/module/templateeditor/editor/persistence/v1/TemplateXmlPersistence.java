/*
 * Reads and writes v1 templates as java.beans XML. Loading first passes the text through
 * TemplateMigrator. Then checkTemplateBeans parses it with SAX and rejects any element, attribute
 * or class name outside fixed sets, and only after that does XMLDecoder build the NodeInstance
 * tree. Saving hands a NodeInstance to XMLEncoder. In both directions the thread's context class
 * loader is switched to this class's loader and restored afterwards.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v1;

import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeParameterValue;
import com.ralvodex.module.documentpublisher.core.oldapi.node.ParameterTypes;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.beans.Introspector;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateXmlPersistence {
    // What the bean encoder writes for a template: its beans and collections, their properties, the
    // collections' add and put, enum values and metaclasses (in <class>). A template naming anything
    // else is refused before the decoder makes or calls any of it.
    private static final Set<String> ELEMENTS = Set.of("java", "object", "void", "class", "null", "string", "char", "boolean", "int");

    /**
     * Allowed values of class attributes on elements other than the root <java> element, which is
     * checked on its own.
     */
    private static final Set<String> CLASSES = Set.of(NodeInstance.class.getName(), NodeParameterValue.class.getName(), "java.lang.Enum",
            "java.util.ArrayList", "java.util.HashMap", "java.util.LinkedHashMap");

    private static final Set<String> METHODS = Set.of("add", "put", "valueOf");

    private static final Set<String> PROPERTIES = Set.of("uid", "name", "description", "nodeTypeClass", "children", "parent", "values",
            "inputMetaclass", "outputMetaclass", "bookmark", "type", "value");

    /**
     * Only these other attribute names may appear, and their values are not checked.
     */
    private static final Set<String> ATTRIBUTES = Set.of("version", "id", "idref", "code");

    static {
        // Update search path for beaninfo
        String[] path = Introspector.getBeanInfoSearchPath();
        // Appending the v1 package lets the Introspector find NodeInstanceBeanInfo for
        // NodeInstance; as it goes last, packages already on the path are searched first.
        String[] newPath = new String[path.length + 1];
        newPath[newPath.length - 1] = NodeInstanceBeanInfo.class.getPackage().getName();
        for (int i = 0; i < path.length; i++)
            newPath[i] = path[i];
        Introspector.setBeanInfoSearchPath(newPath);
    }

    /**
     * Load old templates (v1) and migrate them to last version.
     * 
     * @param templateFile XML from bean
     * @return the latest version template node
     */
    public NodeInstance loadXmlFile(File templateFile) {
        // A null path, a directory or a missing file gives null without logging anything.
        if (templateFile == null || !templateFile.isFile())
            return null;
        try {
            String dataModel = TemplateMigrator.migrateToLastVersion(templateFile, null);
            return (NodeInstance) decodeFromString(dataModel);
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return null;
        }
    }

    /**
     * Save old template model (v1).
     * 
     * @param data Template model (v1)
     * @param xmlFile target XML
     * @return true if save was done successfully
     */
    public boolean saveXmlFile(NodeInstance data, String xmlFile) {
        try {
            // A null or empty path returns false without touching the file system; encoding errors
            // are logged and also give false.
            if (xmlFile == null || xmlFile.isEmpty())
                return false;
            encodeToFile(data, xmlFile);
            return true;
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return false;
        }
    }

    private Object decodeFromString(String value) {
        Object response = null;
        if (null != value) {
            // The context loader is swapped so the decoder resolves template classes through this
            // module's loader; the finally block restores it even if screening or decoding throws.
            Thread cur = Thread.currentThread();
            ClassLoader ccl = cur.getContextClassLoader();
            ClassLoader classLoader = TemplateXmlPersistence.class.getClassLoader();
            cur.setContextClassLoader(classLoader);

            XMLDecoder decoder = null;
            try {
                // Screening runs on the same text before XMLDecoder sees it, and a rejection
                // throws before any object is created.
                checkTemplateBeans(value);
                decoder = new XMLDecoder(new InputSource(new StringReader(value)));
                response = decoder.readObject();
            } finally {
                if (null != decoder) {
                    decoder.close();
                }
                cur.setContextClassLoader(ccl);
            }
        }
        return response;
    }

    private static void checkTemplateBeans(String value) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Refusing any DOCTYPE keeps entity declarations out of the text that both parsers
            // read.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new InputSource(new StringReader(value)), new DefaultHandler() {
                private StringBuilder className;

                @Override
                public void startElement(String uri, String localName, String element, Attributes attributes) throws SAXException {
                    if (!ELEMENTS.contains(element))
                        throw new SAXException("Not a template element: " + element);
                    for (int i = 0; i < attributes.getLength(); i++) {
                        String name = attributes.getQName(i);
                        String v = attributes.getValue(i);
                        boolean known = switch (name) {
                        // A class attribute on the root <java> element must name XMLDecoder
                        // itself; on any other element it must be one of CLASSES.
                        case "class" -> element.equals("java") ? v.equals(XMLDecoder.class.getName()) : CLASSES.contains(v);
                        case "method" -> METHODS.contains(v);
                        case "property" -> PROPERTIES.contains(v);
                        // Attributes other than class, method and property are checked by name
                        // only.
                        default -> ATTRIBUTES.contains(name);
                        };
                        if (!known)
                            throw new SAXException("Not a template content: " + name + "=\"" + v + "\"");
                    }
                    // Collects text only inside <class>. Characters can arrive in several pieces,
                    // so a builder gathers them, and each new element resets it.
                    this.className = element.equals("class") ? new StringBuilder() : null;
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (this.className != null)
                        this.className.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String element) throws SAXException {
                    // The collected name must be ParameterTypes or a class in the
                    // org.modelio.metamodel package tree.
                    if (element.equals("class") && !this.className.toString().equals(ParameterTypes.class.getName())
                            && !this.className.toString().startsWith("org.modelio.metamodel."))
                        throw new SAXException("Not a template class: " + this.className);
                }
            });
        } catch (Exception e) {
            // Parser setup errors and content rejections alike surface as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private void encodeToFile(Object object, String fileName) {
        Thread cur = Thread.currentThread();
        ClassLoader ccl = cur.getContextClassLoader();
        ClassLoader classLoader = TemplateXmlPersistence.class.getClassLoader();
        cur.setContextClassLoader(classLoader);

        // Closing the encoder at the end of the try also closes the file stream. Any failure,
        // including a file that cannot be opened, becomes IllegalStateException.
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(fileName))) {

            encoder.writeObject(object);
            encoder.flush();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cur.setContextClassLoader(ccl);
        }
    }

    /**
     * Unlike loadXmlFile, nothing is caught here, so migration, screening and decoding errors
     * reach the caller; null migrated text gives null.
     */
    public NodeInstance loadTemplate(String xmlTemplate, String templateVersion) {
        String dataModel = TemplateMigrator.migrateToLastVersion(xmlTemplate, templateVersion);
        return (NodeInstance) decodeFromString(dataModel);
    }
}
