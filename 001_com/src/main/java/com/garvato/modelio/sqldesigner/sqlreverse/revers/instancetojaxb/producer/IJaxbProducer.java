/*
 * Declares a contract for building a JAXB model from database metadata. Each creation method takes
 * a parent and returns the new element, so the results chain: the package returned by
 * productDataBase can parent tables and user types, and the class returned by productTable can
 * parent its columns. Key, unique and index constraints are passed as whole lists, and those
 * methods return nothing.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer;

import com.ralvodex.module.xmlreverse.model.JaxbAttribute;
import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbDataType;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.List;

public interface IJaxbProducer {
	public JaxbPackage productDataBase(String name, SQLTYPE type, JaxbModel parent);
	public JaxbClass productTable(String name, String comment, JaxbPackage parent);
	/**
	 * The type, length, precision, scale and default value are all passed as strings.
	 */
	public JaxbAttribute productColumn(String name, String type, String length, String precision, String scale,
            String defaultValue, boolean autoIncrement, boolean nullable, boolean check, String comment,
            JaxbClass parent);
	/**
	 * Unlike the creation methods, the constraint methods take no parent argument and receive
	 * their constraints in bulk.
	 */
	public void productPrimarykey(List<PrimaryKeyConstraint> pk);
	public void productForeignKey(List<ForeignKeyConstraint> fkFks);
	public void productUniqueConstraint(List<UniqueConstraint> uniqueConstraints);
	public void productIndex(List<IndexConstraint> indexes);
	/**
	 * Takes length, precision and scale as strings, as productColumn does, but its parent is a
	 * package rather than a class.
	 */
	public JaxbDataType productUserType(String name, String baseType, String length, String precision, String scale, JaxbPackage parent);

}
