package com.ralvodex.module.templateeditor.editor.persistence.v2;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.documentpublisher.core.impl.node.ContainerNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Writes a template model as an XML "DocTemplate" document. Names, descriptions, parameter and
 * variable values and Jython guard text are all stored as Base64 of their UTF-8 bytes.
 */
public class TemplateWriter {
	

    /**
     * Save a template model into a string
     * 
     * @param templateName
     *            The template's name
     * @param template
     *            The template model to save
     * @return The saved template as a string
     */
    public String write(String templateName, TemplateModel template) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();) {
            // Get document builder factory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            // Create DOM document
            Document document = builder.newDocument();

            // Write document to DOM, and pretty print it
            writeTemplate(document, templateName, template);
            prettyPrint(document, out);
            
            return out.toString();
            
        } catch (ParserConfigurationException | IOException | RuntimeException | TransformerFactoryConfigurationError | TransformerException e) {
            // Any failure is logged and turned into a null result, including runtime exceptions
            // raised while walking the model, so callers must check for null.
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Unable to export template.");
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return null;
        }
    }

    /**
     * Write a template model to a DOM document
     * 
     * @param domDocument
     *            The document to write the template into
     * @param templateName
     *            The template's name
     * @param template
     *            The template to write into the document
     */
    private void writeTemplate(Document domDocument, String templateName, TemplateModel template) {
        // Create a DOM Element as root, with template's name and version as
        // attributes
        Element domTemplate = domDocument.createElement("DocTemplate");
        // The name is Base64 encoded like every other name attribute; a null name is written as an
        // empty string.
        writeName(domTemplate, templateName);
        domTemplate.setAttribute("version", template.getVersion().toString("V.R.C"));
        // Date.toString uses the default time zone of the running machine, so this text depends on
        // where the template was saved.
        domTemplate.setAttribute("date", Calendar.getInstance().getTime().toString());

        // Save the template tree under the root element
        for (ITreeNode root : template.getRoots()) {
            // Roots are written in list order. Only containers and template nodes produce
            // elements; any other node is dropped by writeTreeNode.
            writeTreeNode(domDocument, domTemplate, root);
        }

        // Save the template's style map
        StyleMapWriter styleMapWriter = new StyleMapWriter();
        // The style map and the i18n tables are added after the node tree, so they follow the node
        // elements inside DocTemplate.
        styleMapWriter.writeStyleMap(domDocument, domTemplate, template.getStyleMap());

        // Save the template's internationalization translation tables
        I18nTableWriter i18nWriter = new I18nTableWriter();
        // Each table is written in list order with the same writer instance.
        for (I18nTable table : template.getI18nTables()) {
            i18nWriter.writeI18nTable(domDocument, domTemplate, table);
        }

        // Add this template node
        domDocument.appendChild(domTemplate);
    }
    
    /**
     * Write a template node (leaf tree node) to a DOM document
     * 
     * @param domDocument
     *            The document to write the node into
     * @param domParent
     *            The previously written node, to write the current node under
     * @param node
     *            The node to write
     */
    private void writeTemplateNode(Document domDocument, Element domParent, ITemplateNode node) {
        // Child order inside a Node element is Description, Parameter elements, Guard, Variable
        // elements, then child nodes.
        Element domTemplateNode = domDocument.createElement("Node");

        // Save the attributes name, uid and type inside the node element
        writeName(domTemplateNode, node.getName());
        domTemplateNode.setAttribute("uid", node.getUid().toString());
        // Stores the class name of the node's type object, not a separate type identifier.
        domTemplateNode.setAttribute("type", node.getType().getClass().getName());

        // Save the description as a separate element
        writeDescription(domDocument, domTemplateNode, node.getDescription());

        // Save the configuration parameters as children Parameter elements
        Parameters configParameters = node.getParameters();
        // Keys whose value is null are skipped, so no empty Parameter element is written.
        for (String key : configParameters.getAllKeys()) {
            PValue value = configParameters.getPValue(key);
            if (value != null) {
                writeConfigParameter(domDocument, domTemplateNode, key, value);
            }
        }

        // Save the guard
        writeGuard(domDocument, domTemplateNode, node.getGuard());

        // Save the variables as children Variable elements
        Parameters variables = node.getVariables();
        // As with parameters, variables with a null value are left out.
        for (String varName : variables.getAllKeys()) {
            PValue varValue = variables.getPValue(varName);
            if (varValue != null) {
                writeVariable(domDocument, domTemplateNode, varName, varValue);
            }
        }

        // Recursively add children
        for (ITreeNode childNode : node.getChildren()) {
            // Recursion depth follows the depth of the template tree.
            writeTreeNode(domDocument, domTemplateNode, childNode);
        }

        // Add this template node
        domParent.appendChild(domTemplateNode);
    }
    
    /**
     * Write a description to a DOM document
     * 
     * @param domDocument
     *            The document to write the description into
     * @param domParent
     *            The previously written node, to write the current description
     *            under
     * @param description
     *            The description to write
     */
    private void writeDescription(Document domDocument, Element domParent, String description) {
        // Every node gets a Description element, even when the description is null or empty.
        Element domDescription = domDocument.createElement("Description");

        // Export the description as a base 64 string
        String encoded = Base64.getEncoder()
                .encodeToString((description != null ? description : "").getBytes(StandardCharsets.UTF_8));
        // Null becomes an empty text node; for example "abc" is written as "YWJj".
        Text domText = domDocument.createTextNode(encoded);
        domDescription.appendChild(domText);

        domParent.appendChild(domDescription);
    }

    /**
     * Write a pretty-printed DOM document to an output stream.
     * 
     * @param document
     *            The document to pretty print
     * @param out
     *            The stream to write the pretty-printed document into
     */
    public static void prettyPrint(Document document, OutputStream out) throws TransformerFactoryConfigurationError, TransformerException {
        // The transformer does not close the stream; the caller owns it.
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        // Sets both the encoding named in the XML declaration and the byte encoding of the output.
        tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // The indentation width is left to the transformer implementation.
        tf.setOutputProperty(OutputKeys.INDENT, "yes");

        tf.transform(new DOMSource(document), new StreamResult(out ));
        
    }

    /**
     * Write a configuration parameter to a DOM document
     * 
     * @param domDocument
     *            The document to write the parameter into
     * @param domTemplateNode
     *            The previously written node, to write the parameter under
     * @param key
     *            The parameter key
     * @param pValue
     *            The parameter value
     */
    private void writeConfigParameter(Document domDocument, Element domTemplateNode, String key, PValue pValue) {
        Element domParameterNode = domDocument.createElement("Parameter");

        // Save the attributes name and type inside the parameter element
        writeName(domParameterNode, key);
        // The type is whatever the PValue type's toString returns.
        domParameterNode.setAttribute("type", pValue.getType().toString());

        // Export the parameter value as a base 64 string
        String encoded = Base64.getEncoder().encodeToString(PValue.encodeToString(pValue).getBytes(StandardCharsets.UTF_8));
        // The value is first turned into a string by PValue.encodeToString, then Base64 encoded
        // from its UTF-8 bytes.
        Text domText = domDocument.createTextNode(encoded);
        domParameterNode.appendChild(domText);

        // Add this parameter node
        domTemplateNode.appendChild(domParameterNode);
    }

    /**
     * Save a template model into a file
     * 
     * @param templateName
     *            The name of the template
     * @param template
     *            The template model to save
     * @param outputFile
     *            The output file to save the template into
     * @return true iff the template was successfully saved
     */
    public boolean write(String templateName, TemplateModel template, String outputFile) {
        // FileOutputStream creates or truncates the file, so a failure after this point leaves an
        // empty or partly written file.
        try (OutputStream out = new FileOutputStream(outputFile);) {
            // Get document builder factory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            // Create DOM document
            Document document = builder.newDocument();

            // Write document to DOM, and pretty print it
            writeTemplate(document, templateName, template);
            prettyPrint(document, out);

            // Returned only after the whole document has been transformed; the stream is closed on
            // the way out.
            return true;
        } catch (ParserConfigurationException | IOException | RuntimeException | TransformerFactoryConfigurationError | TransformerException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Unable to export template.");
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            // The cause is only logged; callers get nothing but false.
            return false;
        }
    }
    
    
    
    /**
     * Write a variable to a DOM document
     * 
     * @param domDocument
     *            The document to write the variable into
     * @param domTemplateNode
     *            The previously written node, to write the variable under
     * @param varName
     *            The variable name
     * @param varValue
     *            The variable value
     */
    private void writeVariable(Document domDocument, Element domTemplateNode, String varName, PValue varValue) {
        Element domVariableNode = domDocument.createElement("Variable");

        // Save the attributes name and type inside the variable element
        writeName(domVariableNode, varName);
        domVariableNode.setAttribute("type", varValue.getType().toString());

        // Export the variable value as a base 64 string
        String encoded = Base64.getEncoder()
                .encodeToString(PValue.encodeToString(varValue).getBytes(StandardCharsets.UTF_8));
        Text domText = domDocument.createTextNode(encoded);
        domVariableNode.appendChild(domText);

        // Add this variable node
        domTemplateNode.appendChild(domVariableNode);
    }
    
    /**
     * The guard must not be null. Only JYTHON mode carries a text child; if its expression is
     * null, the resulting exception is caught by write and the save fails.
     */
    private void writeGuard(Document domDocument, Element domTemplateNode, Guard guard) {
        Element domGuardNode = domDocument.createElement("Guard");

        // Save the attribute mode inside the guard element
        domGuardNode.setAttribute("mode", guard.getMode().toString());

        // If it is a jython guard, add the Jython expression as a text node of
        // the guard node
        if (guard.getMode() == Guard.GuardMode.JYTHON) {
            String encoded = Base64.getEncoder()
                    .encodeToString(guard.getJythonExpression().getBytes(StandardCharsets.UTF_8));
            Text domJythonExpression = domDocument.createTextNode(encoded);
            domGuardNode.appendChild(domJythonExpression);
        }

        // Add this guard node
        domTemplateNode.appendChild(domGuardNode);
    }
    
    
    /**
     * Write a template tree node to a DOM document.
     * 
     * @param domDocument
     *            The document to write the node into
     * @param domParent
     *            The previously written node, to write the current node under
     * @param node
     *            The node to write
     */
    private void writeTreeNode(Document domDocument, Element domParent, ITreeNode node) {
        // ContainerNode is checked first, so a node that is both is written as a Container. Nodes
        // of neither kind are skipped silently.
        if (node instanceof ContainerNode) {
            writeContainerNode(domDocument, domParent, (ContainerNode) node);
        } else if (node instanceof ITemplateNode) {
            writeTemplateNode(domDocument, domParent, (ITemplateNode) node);
        }
    }
    
    /**
     * Write a container node to a DOM document
     * 
     * @param domDocument
     *            The document to write the node into
     * @param domParent
     *            The previously written node, to write the current node under
     * @param node
     *            The node to write
     */
    private void writeContainerNode(Document domDocument, Element domParent, ContainerNode node) {
        // A Container holds only a name, a uid, a description and children, with no type,
        // parameters, guard or variables.
        Element domContainerNode = domDocument.createElement("Container");

        // Save the attributes name and uid inside the container node
        writeName(domContainerNode, node.getName());
        domContainerNode.setAttribute("uid", node.getUid().toString());

        // Save the description as a separate element
        writeDescription(domDocument, domContainerNode, node.getDescription());

        // Recursively add children
        for (ITreeNode childNode : node.getChildren()) {
            writeTreeNode(domDocument, domContainerNode, childNode);
        }

        // Add this container node
        domParent.appendChild(domContainerNode);
    }
    
    
    /**
     * A null name and an empty name both give an empty attribute, so a reader cannot tell them
     * apart.
     */
    private void writeName(Element domParent, String name) {
        String encoded = Base64.getEncoder().encodeToString((name != null ? name : "").getBytes(StandardCharsets.UTF_8));
        domParent.setAttribute("name", encoded);
    }

}
