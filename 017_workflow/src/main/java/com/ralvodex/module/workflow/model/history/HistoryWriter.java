package com.ralvodex.module.workflow.model.history;

import java.io.OutputStream;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

/**
 * Workflow History serialized data writer.
 */
public class HistoryWriter  {
    
    /**
     * Serialize data.
     * <p>
     * Remark: callers should close the stream after.
     * 
     * @param data the data to serialize.
     * @param out the output stream where data will be written.
     * @throws DataBindingException if data is invalid.
     */
    public static void write(HistoryModel data, OutputStream out) throws DataBindingException {
        // Uses the same JAXB mapping of HistoryModel that HistoryReader unmarshals, so written
        // data can be read back.
        JAXB.marshal(data, out);
    }
}
