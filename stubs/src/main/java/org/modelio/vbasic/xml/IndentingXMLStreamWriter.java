// Stand-in for the host's XML writer that indents: each element on its own line, two spaces a level.
package org.modelio.vbasic.xml;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class IndentingXMLStreamWriter implements XMLStreamWriter {
    private static final String EOL = "\n";

    private final XMLStreamWriter out;

    private int depth;

    private boolean hasChildren;

    private boolean hasText;

    public IndentingXMLStreamWriter(XMLStreamWriter out) {
        this.out = out;
    }

    private void newLine(int level) throws XMLStreamException {
        this.out.writeCharacters(EOL + "  ".repeat(level));
    }

    private void onStart() throws XMLStreamException {
        newLine(this.depth);
        this.depth++;
        this.hasChildren = false;
        this.hasText = false;
    }

    private void onEmpty() throws XMLStreamException {
        newLine(this.depth);
        this.hasChildren = true;
    }

    private void onEnd() throws XMLStreamException {
        this.depth--;
        if (this.hasChildren && !this.hasText) {
            newLine(this.depth);
        }
        this.hasChildren = true;
        this.hasText = false;
    }

    @Override
    public void writeStartElement(String localName) throws XMLStreamException {
        onStart();
        this.out.writeStartElement(localName);
    }

    @Override
    public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
        onStart();
        this.out.writeStartElement(namespaceURI, localName);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        onStart();
        this.out.writeStartElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
        onEmpty();
        this.out.writeEmptyElement(namespaceURI, localName);
    }

    @Override
    public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        onEmpty();
        this.out.writeEmptyElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEmptyElement(String localName) throws XMLStreamException {
        onEmpty();
        this.out.writeEmptyElement(localName);
    }

    @Override
    public void writeEndElement() throws XMLStreamException {
        onEnd();
        this.out.writeEndElement();
    }

    @Override
    public void writeEndDocument() throws XMLStreamException {
        this.out.writeCharacters(EOL);
        this.out.writeEndDocument();
    }

    @Override
    public void close() throws XMLStreamException {
        this.out.close();
    }

    @Override
    public void flush() throws XMLStreamException {
        this.out.flush();
    }

    @Override
    public void writeAttribute(String localName, String value) throws XMLStreamException {
        this.out.writeAttribute(localName, value);
    }

    @Override
    public void writeAttribute(String prefix, String namespaceURI, String localName, String value) throws XMLStreamException {
        this.out.writeAttribute(prefix, namespaceURI, localName, value);
    }

    @Override
    public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException {
        this.out.writeAttribute(namespaceURI, localName, value);
    }

    @Override
    public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException {
        this.out.writeNamespace(prefix, namespaceURI);
    }

    @Override
    public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
        this.out.writeDefaultNamespace(namespaceURI);
    }

    @Override
    public void writeComment(String data) throws XMLStreamException {
        this.out.writeComment(data);
    }

    @Override
    public void writeProcessingInstruction(String target) throws XMLStreamException {
        this.out.writeProcessingInstruction(target);
    }

    @Override
    public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
        this.out.writeProcessingInstruction(target, data);
    }

    @Override
    public void writeCData(String data) throws XMLStreamException {
        this.hasText = true;
        this.out.writeCData(data);
    }

    @Override
    public void writeDTD(String dtd) throws XMLStreamException {
        this.out.writeDTD(dtd);
    }

    @Override
    public void writeEntityRef(String name) throws XMLStreamException {
        this.out.writeEntityRef(name);
    }

    @Override
    public void writeStartDocument() throws XMLStreamException {
        this.out.writeStartDocument();
    }

    @Override
    public void writeStartDocument(String version) throws XMLStreamException {
        this.out.writeStartDocument(version);
    }

    @Override
    public void writeStartDocument(String encoding, String version) throws XMLStreamException {
        this.out.writeStartDocument(encoding, version);
    }

    @Override
    public void writeCharacters(String text) throws XMLStreamException {
        this.hasText = true;
        this.out.writeCharacters(text);
    }

    @Override
    public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
        this.hasText = true;
        this.out.writeCharacters(text, start, len);
    }

    @Override
    public String getPrefix(String uri) throws XMLStreamException {
        return this.out.getPrefix(uri);
    }

    @Override
    public void setPrefix(String prefix, String uri) throws XMLStreamException {
        this.out.setPrefix(prefix, uri);
    }

    @Override
    public void setDefaultNamespace(String uri) throws XMLStreamException {
        this.out.setDefaultNamespace(uri);
    }

    @Override
    public void setNamespaceContext(javax.xml.namespace.NamespaceContext context) throws XMLStreamException {
        this.out.setNamespaceContext(context);
    }

    @Override
    public javax.xml.namespace.NamespaceContext getNamespaceContext() {
        return this.out.getNamespaceContext();
    }

    @Override
    public Object getProperty(String name) {
        return this.out.getProperty(name);
    }
}
