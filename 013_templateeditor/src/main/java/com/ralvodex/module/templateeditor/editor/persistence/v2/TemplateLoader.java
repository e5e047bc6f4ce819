/*
 * Reads a template XML document, given as a URL or as a string, into a TemplateModel. Both entry
 * points parse with a DOM builder and pass the root element to parseTemplate, which reads, in this
 * order, the root "Node" elements, the "Container" elements, the first "StyleMap" and every
 * "I18nTable"; styles and tables go to StyleMapLoader and I18nTableLoader. The root's "version"
 * attribute steers decoding: names are Base64 from 3.8.0 on, and templates older than 4.1.0 have
 * their DOM rewritten by migrateTo4_1_0 before any node is built. Parse, I/O and missing-section
 * failures are logged and turn into a null result.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.documentpublisher.core.impl.node.ContainerNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.modelio.vbasic.version.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads a TemplateTree XML file into the model.
 */
public class TemplateLoader {

    /**
     * Load an XML file.
     * 
     * @param url the file URL
     * @return the loaded TemplateModel
     */
    public TemplateModel loadXmlFile(URL url) {

        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream xmlStream = url.openStream()) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setXIncludeAware(false);
            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", false);
            // Do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder db = dbf.newDocumentBuilder();
            Document xmlDoc = db.parse(xmlStream);
            Element rootElement = xmlDoc.getDocumentElement();

            // A missing Node, Container or StyleMap section makes parseTemplate throw IOException,
            // which the catch below turns into a logged error and a null result rather than a
            // partial model.
            return parseTemplate(rootElement);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService()
                    .error(e);
        }
        
        return null;
    }

    private TemplateModel parseTemplate(Element domTemplate) throws IOException {

        // This version is passed down to every parse step, since it decides both migration and
        // whether names are Base64-decoded.
        Version templateVersion = new Version( domTemplate.getAttribute("version") );
        
        // Nodes
        TemplateModel templateModel = new TemplateModel(templateVersion);
        // Only direct children of the root count as roots here; nested Node elements are read by
        // parseTemplateNode's recursion.
        List<Element> domChildren = findElements(domTemplate, "Node");
        if (domChildren.isEmpty()) {
            throw new IOException("No nodes found in template");
        }
        
        // Migration edits domChildren in place: it removes the old single root and appends each of
        // its Node children, so the loop below builds those children as the roots.
        if (templateVersion.isOlderThan( com.ralvodex.module.templateeditor.editor.model.Model.VERSION_4_1_0)) {
            migrateTo4_1_0(domTemplate, templateVersion, domChildren);
        }
        
        for (Element domChild : domChildren) {
            ITemplateNode root = parseTemplateNode(domChild, templateVersion);
            templateModel.addRoot(root);
        }
        
        // Containers
        List<Element> domContainers = findElements(domTemplate, "Container");
        if (domContainers.isEmpty()) {
            throw new IOException("No containers found in template");
        }
        
        for (Element domContainer : domContainers) {
            ContainerNode root = parseContainerNode(domContainer, templateVersion);
            templateModel.addRoot(root);
        }
        

        // Styles
        List<Element> domStyleMaps = findElements(domTemplate, "StyleMap");
        if (domStyleMaps.isEmpty()) {
            throw new IOException("No styles found in template");
        }
        if (!domStyleMaps.isEmpty()) {
            StyleMapLoader styleMapLoader = new StyleMapLoader();
            // Only the first StyleMap element is parsed; any further ones are ignored.
            Element domStyleMap = domStyleMaps.get(0);
            templateModel.setStyleMap(styleMapLoader.parseStyleMap(domStyleMap));
        }
        
        // I18n
        List<Element> domI18nTables = findElements(domTemplate, "I18nTable");
        I18nTableLoader i18nTableLoader = new I18nTableLoader();
        // Tables are added straight into the list the model returns, so the model sees them
        // without a setter call.
        List<I18nTable> i18nTables = templateModel.getI18nTables();
        for (Element domI18nTable : domI18nTables) {
            I18nTable table = i18nTableLoader.parseI18nTable(domI18nTable);
            i18nTables.add(table);
        }
        // Languages are collected before the defaults are added; for example, a file with only a
        // "de" table ends with de, en and fr, the last two having nothing loaded from the file.
        List<String> availableLanguages = i18nTables.stream().map(t -> t.getLang()).collect(Collectors.toList());
        if (!availableLanguages.contains("en")) {
            i18nTables.add(new I18nTable("en"));
        }
        if (!availableLanguages.contains("fr")) {
            i18nTables.add(new I18nTable("fr"));
        }
        
        return templateModel;
    }

    private ITemplateNode parseTemplateNode(Element domElement, Version templateVersion) {
        // Decoded according to the template version; see getName.
        String name = getName(domElement, templateVersion);
        String uid = domElement.getAttribute("uid");
        String type = domElement.getAttribute("type");

        // Description
        String description = "";
        // The break keeps only the first Description child; its Base64 text is decoded, and text
        // that does not decode is kept as it is.
        for (Element domDescription : findElements(domElement, "Description")) {
            try {
                description = getBase64Value(getText(domDescription));
            } catch (IllegalArgumentException e) {
                // Unexpected, replace by the text contents
                description = getText(domDescription);
            }
            break;
        }

        INodeType nodeType = NodeManager.getInstance().getType(type);

        ITemplateNode templateNode = new TemplateNode(uid, name, nodeType, description);

        // Parameters
        for (Element domParameter : findElements(domElement, "Parameter")) {
            String paramName = getName(domParameter, templateVersion);
            String paramType = domParameter.getAttribute("type");
            // The text is Base64 of the PValue's string form, and decodeFromString rebuilds the
            // typed value from it using the "type" attribute.
            String paramValue = getBase64Value(getText(domParameter));
 
            PValue pValue = PValue.decodeFromString(paramValue, paramType);
            templateNode.getParameters().setPValue(paramName, pValue);
            
        }

        // Variables
        for (Element domVariable : findElements(domElement, "Variable")) {
            String varName = getName(domVariable, templateVersion);
            String varValue = getBase64Value(getText(domVariable));
            String varType = domVariable.getAttribute("type");
 
            PValue pValue = PValue.decodeFromString(varValue, varType);
            templateNode.getVariables().setPValue(varName, pValue) ;
        }

        // Guard
        for (Element domGuard : findElements(domElement, "Guard")) {
            // valueOf throws for a missing or unknown mode; only JYTHON mode reads an expression,
            // other modes store "". With several Guard elements, the last one wins.
            Guard.GuardMode mode = Guard.GuardMode.valueOf(domGuard.getAttribute("mode"));
            String expression = (mode == Guard.GuardMode.JYTHON) ? getBase64Value(getText(domGuard)) : "";
           
            templateNode.getGuard().setMode(mode);
            templateNode.getGuard().setJythonExpression(expression);
        }

        // Subnodes
        List<Element> domChildren = findElements(domElement, "Node");
        for (Element domChildElement : domChildren) {
            // Recursion follows the XML nesting, so the node tree mirrors the document's Node
            // hierarchy to any depth.
            ITemplateNode subnode = parseTemplateNode(domChildElement, templateVersion);
            if (subnode != null) {
                templateNode.addChild(subnode);
            }
        }
        
        return templateNode;
    }
    

    /**
     * Parse a template from a string encoded as XML.
     * 
     * @param xml the XML representation of a template
     * @return the parsed template (or null)
     */
    public TemplateModel load(String xml) {

        // Same parser setup as loadXmlFile; the string is wrapped in an InputSource so the builder
        // can read characters instead of bytes.
        try (StringReader xmlReader = new StringReader(xml)) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setXIncludeAware(false);
            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", false);
            // Do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder db = dbf.newDocumentBuilder();
            Document xmlDoc = db.parse(new InputSource(xmlReader));
            Element rootElement = xmlDoc.getDocumentElement();

            return parseTemplate(rootElement);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService()
                    .error(e);
        }
        
        return null;
    }


    private ContainerNode parseContainerNode(Element domContainer, Version templateVersion) {
        String name = getName(domContainer, templateVersion);
        String uid = domContainer.getAttribute("uid");
        // Unlike node descriptions, a container's description is its raw direct text, with no
        // Base64 decoding.
        String description = getText(domContainer);

        ContainerNode containerNode = new ContainerNode(uid, name);
        containerNode.setDescription(description);

        List<Element> domChildren = findElements(domContainer, "Node");
        for (Element domChildElement : domChildren) {
            ITemplateNode subnode = parseTemplateNode(domChildElement, templateVersion);
            if (subnode != null) {
                containerNode.addChild(subnode);
            }
        }

        return containerNode;
    }

    /**
     * Same direct-child lookup by exact tag name as in StyleMapLoader, returning a new list each
     * call.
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

    /**
     * Gathers direct text, CDATA and entity-expanded text; child elements such as Node or
     * Parameter add nothing to the result.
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
    
    private String getName(Element domElement, Version templateVersion) {
        String name = domElement.getAttribute("name");
        
        // From 3.8.0 on the attribute holds Base64, e.g. "SGVsbG8=" becomes "Hello"; older files
        // store the name as plain text and return it unchanged.
        if ( templateVersion.isNewerOrSameThan( Model.VERSION_3_8_0)) {
            return getBase64Value(name);
        }
        return name;
    }
    
    /**
     * Text that is not valid Base64 is returned as it is, so this method never throws on bad
     * input.
     */
    private String getBase64Value(String text) {
        try {
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Unexpected, replace by the contents directly
            return text;
        }
    }
    
    /**
     * Writes a Parameter or Variable element in the same layout parseTemplateNode reads: a Base64
     * name, the value's type, and Base64 of the encoded value as text. Migrated values therefore
     * load through the normal path.
     */
    private void writePValue(Document domDocument, Element domChildElement, Map.Entry<String, PValue> entry,
            String elementName) {
        PValue pValue = entry.getValue();
        
        Element domParameterNode = domDocument.createElement(elementName);
        writeName(domParameterNode, entry.getKey());
        domParameterNode.setAttribute("type", pValue.getType().toString());
        
        String encoded = Base64.getEncoder()
                .encodeToString(PValue.encodeToString(pValue).getBytes(StandardCharsets.UTF_8));
        Text domText = domDocument.createTextNode(encoded);
        domParameterNode.appendChild(domText);
        
        domChildElement.appendChild(domParameterNode);
    }
    
    /**
     * A null name is written as the Base64 of "", which is "".
     */
    private void writeName(Element domParent, String name) {
        String encoded = Base64.getEncoder()
                .encodeToString((name != null ? name : "").getBytes(StandardCharsets.UTF_8));
        domParent.setAttribute("name", encoded);
    }
    
    /**
     * Moves templates older than 4.1.0 to the 4.1.0 layout by removing the first root Node and
     * lifting each of its Node children to the template root. Every lifted child receives copies
     * of the old root's parameters and variables, and has two production type names replaced by
     * their roots-package names.
     */
    private void migrateTo4_1_0(Element domTemplate, Version templateVersion, List<Element> domChildren) {
        // Copy root node parameters to the second level
        Document domDocument = domTemplate.getOwnerDocument();
        // The first root Node is taken as the old root; the empty check in parseTemplate
        // guarantees at least one.
        Element domElement = domChildren.remove(0);
        Map<String, PValue> rootParameters = new HashMap<>();
        for (Element domParameter : findElements(domElement, "Parameter")) {
            String paramName = getName(domParameter, templateVersion);
            String paramValue = getBase64Value(getText(domParameter));
            String paramType = domParameter.getAttribute("type");

            PValue pValue = PValue.decodeFromString(paramValue, paramType);
            rootParameters.put(paramName, pValue);
        }
        Map<String, PValue> rootVariables = new HashMap<>();
        for (Element domVariable : findElements(domElement, "Variable")) {
            String varName = getName(domVariable, templateVersion);
            String varValue = getBase64Value(getText(domVariable));
            String varType = domVariable.getAttribute("type");

            PValue pValue = PValue.decodeFromString(varValue, varType);
            rootVariables.put(varName, pValue);
        }
        // findElements returns a separate list, so moving children to the template root below does
        // not disturb this iteration.
        for (Element domChildElement : findElements(domElement, "Node")) {
            String childType = domChildElement.getAttribute("type");
            childType = childType
                    .replace(
                            "com.ralvodex.module.documentpublisher.core.impl.standard.production.ppt.presentation.PresentationType",
                            "com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation.PresentationType")
                    .replace(
                            "com.ralvodex.module.documentpublisher.core.impl.standard.production.document.DocumentType",
                            "com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType");
            domChildElement.setAttribute("type", childType);
            // Only children whose type is now in the roots package take the old root's name,
            // copied as stored, so its encoding still matches templateVersion.
            if (childType.startsWith("com.ralvodex.module.documentpublisher.core.impl.standard.roots")) {
                domChildElement.setAttribute("name", domElement.getAttribute("name"));
            }
            for (Map.Entry<String, PValue> entry : rootParameters.entrySet()) {
                writePValue(domDocument, domChildElement, entry, "Parameter");
                // writePValue always Base64-encodes the name, but files older than 3.8.0 are read
                // with plain names, so the name on the element just appended is replaced with the
                // plain key.
                if (templateVersion.isOlderThan(Model.VERSION_3_8_0)) {
                    ((Element) domChildElement.getLastChild()).setAttribute("name", entry.getKey());
                }
            }
            for (Map.Entry<String, PValue> entry : rootVariables.entrySet()) {
                writePValue(domDocument, domChildElement, entry, "Variable");
                if (templateVersion.isOlderThan(Model.VERSION_3_8_0)) {
                    ((Element) domChildElement.getLastChild()).setAttribute("name", entry.getKey());
                }
            }

            // Adding to domChildren makes the parse loop build this child as a root; appendChild
            // moves the element out of the old root to the template root.
            domChildren.add(domChildElement);
            domTemplate.appendChild(domChildElement);
        }
        // The old root is removed from the DOM after its children have been moved out of it.
        domTemplate.removeChild(domElement);
    }
}
