/*
 * A database introspector tests a connection, lists table names under its search filter, and
 * reverses chosen tables into a JAXB model through a producer.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector;

import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;

import java.sql.SQLException;
import java.util.List;

public interface IDataBaseInstrospector {

    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model);

    /**
     * Takes JDBC table types such as "TABLE" and returns matching names.
     */
    public List<String> listTables(String[] types);

    public boolean testConnection() throws SQLException;

    /**
     * Define the filter of this inspector
     * @param filter the filter
     */
    public void setSearchFilter(SearchFilter filter);
}
