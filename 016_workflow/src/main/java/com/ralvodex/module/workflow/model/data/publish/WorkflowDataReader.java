/*
 * Turns a workflow component XML stream back into a WorkflowComponentData tree through JAXB, using
 * a SAX reader set up not to load external entities or external DTDs.
 */
package com.ralvodex.module.workflow.model.data.publish;

import java.io.InputStream;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WorkflowDataReader {

    public static WorkflowComponentData read(InputStream xmlInput) throws DataBindingException {
        try {
            // Parse without resolving external entities or DTDs
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // JAXB matches elements by namespace, so the SAX reader has to report namespaces.
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Source source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(xmlInput));
            // A new JAXBContext is built on each call; unmarshalling against the declared type
            // returns the root object even when the root element name differs.
            return JAXBContext.newInstance(WorkflowComponentData.class).createUnmarshaller()
                    .unmarshal(source, WorkflowComponentData.class).getValue();
        } catch (JAXBException | ParserConfigurationException | SAXException e) {
            // Wraps all three checked failures in the unchecked DataBindingException declared by
            // read.
            throw new DataBindingException(e);
        }
    }
}
