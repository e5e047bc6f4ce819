package com.ralvodex.module.workflow.model.history;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Workflow History serialized data reader.
 */
public class HistoryReader {

    /**
     * Read a history from an input stream.
     * <p>
     * Remark: callers should close the stream after.
     * 
     * @param in the stream containing the serialized history.
     * @return the reloaded history.
     * @throws DataBindingException if provided input is not valid.
     */
    public static HistoryModel read(InputStream in) throws DataBindingException {
        // Any JAXB or StAX failure is rethrown as the unchecked DataBindingException, so callers
        // handle a single exception type.
        try {
            // DTDs and external entities are disabled
            XMLInputFactory factory = XMLInputFactory.newFactory();
            // With DTD support and external entities switched off, a history document cannot make
            // the parser fetch outside resources or expand declared entities.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader reader = factory.createXMLStreamReader(in);
            return JAXBContext.newInstance(HistoryModel.class).createUnmarshaller().unmarshal(reader, HistoryModel.class).getValue();
        } catch (JAXBException | XMLStreamException e) {
            throw new DataBindingException(e);
        }
    }
    
    
    /**
     * Read a history from a string XML representation.
     * @param xml the XML string representation.
     * @return the unserialized history.
     * @throws DataBindingException if provided input is not valid.
     */
    public static HistoryModel read(String xml) throws DataBindingException {
        // The string is encoded as UTF-8 bytes before parsing; xml must not be null.
        return read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
