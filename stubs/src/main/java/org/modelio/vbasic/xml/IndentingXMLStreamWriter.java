// Stand-in for the host's XML writer that indents: each element on its own line, two spaces a level. The
// indenting is txw2's (the XML writer library of the JAXB runtime).
package org.modelio.vbasic.xml;

import javax.xml.stream.XMLStreamWriter;

public class IndentingXMLStreamWriter extends com.sun.xml.txw2.output.IndentingXMLStreamWriter {
    public IndentingXMLStreamWriter(XMLStreamWriter out) {
        super(out);
    }
}
