/*
 * Turns an introspector's calls into a Jaxb model and keeps the keys and constraints for later
 * use. Databases, tables, columns and user types become packages, classes, attributes and data
 * types. Each one takes an id here and is added to its parent at once, so the parent must be
 * produced first. Primary keys, foreign keys and unique constraints are only collected, one entry
 * per call, and read back through the getters after the introspection. Indexes are dropped.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer;

import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.ralvodex.module.xmlreverse.model.JaxbAttribute;
import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbDataType;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the reversed database as a Jaxb model (a package of classes, one a table, with one attribute a
 * column) and keeps the keys and constraints the introspector found, for the import into the model.
 * The arguments are taken in the order the introspectors give them.
 */
public class SQLJaxbProducer implements IJaxbProducer {
    /**
     * These are the tagged-value keys under which productColumn and productUserType store sizes
     * and flags.
     */
    public static final String LENGTH = "length";

    public static final String PRECISION = "precision";

    public static final String SCALE = "scale";

    public static final String AUTOINCREMENT = "autoincrement";

    public static final String CHECK = "check";

    /**
     * Every element this producer makes takes its id from this one generator.
     */
    private final IdGenerator ids = new IdGenerator();

    /**
     * Entries follow the order of the calls. From JDBCIntrospector this is one list per table,
     * which may be empty, while foreign keys come as one list per constraint.
     */
    private final List<List<PrimaryKeyConstraint>> primaryKeys = new ArrayList<>();

    private final List<List<ForeignKeyConstraint>> foreignKeys = new ArrayList<>();

    private final List<List<UniqueConstraint>> uniqueConstraints = new ArrayList<>();

    @Override
    public JaxbPackage productDataBase(String name, SQLTYPE dbType, JaxbModel parent) {
        JaxbPackage database = new JaxbPackage();
        database.setId(this.ids.getId());
        database.setName(name);
        parent.getPackage().add(database);
        return database;
    }

    @Override
    public JaxbClass productTable(String name, String comment, JaxbPackage parent) {
        JaxbClass table = new JaxbClass();
        table.setId(this.ids.getId());
        table.setName(name);
        table.setNote(comment);
        parent.getClazz().add(table);
        return table;
    }

    /** Called as (name, type, length, precision, scale, default, autoIncrement, nullable, check, comment, table). */
    @Override
    public JaxbAttribute productColumn(String name, String columnType, String length, String precision, String scale, String defaultValue,
            boolean autoIncrement, boolean nullable, boolean check, String comment, JaxbClass parent) {
        JaxbAttribute column = new JaxbAttribute();
        column.setId(this.ids.getId());
        column.setName(name);
        column.setBaseType(columnType);
        column.setValue(defaultValue);
        // Multiplicity min "0" marks a nullable column and "1" a required one.
        column.setMultiplicityMin(nullable ? "0" : "1");
        column.setNote(comment);
        // Sizes are stored as given, null included, and the booleans become "true" or "false".
        column.getTaggedValues().put(LENGTH, length);
        column.getTaggedValues().put(PRECISION, precision);
        column.getTaggedValues().put(SCALE, scale);
        column.getTaggedValues().put(AUTOINCREMENT, String.valueOf(autoIncrement));
        column.getTaggedValues().put(CHECK, String.valueOf(check));
        parent.getAttribute().add(column);
        return column;
    }

    @Override
    public void productPrimarykey(List<PrimaryKeyConstraint> pk) {
        // The list is stored as given, not copied.
        this.primaryKeys.add(pk);
    }

    @Override
    public void productForeignKey(List<ForeignKeyConstraint> fkFks) {
        this.foreignKeys.add(fkFks);
    }

    @Override
    public void productUniqueConstraint(List<UniqueConstraint> constraints) {
        this.uniqueConstraints.add(constraints);
    }

    /** The database model has no indexes: they are not imported. */
    @Override
    public void productIndex(List<IndexConstraint> index) {
        // nothing to keep
    }

    /** Called as (name, base type, length, precision, scale, database). */
    @Override
    public JaxbDataType productUserType(String name, String baseType, String length, String precision, String scale, JaxbPackage parent) {
        // A user type with the same exact name in the package is returned unchanged, so a second
        // call with other sizes gets back the first type.
        for (JaxbDataType known : parent.getDataType()) {
            if (known.getName().equals(name)) {
                return known;
            }
        }
        JaxbDataType userType = new JaxbDataType();
        userType.setId(this.ids.getId());
        userType.setName(name);
        userType.setBaseType(baseType);
        userType.getTaggedValues().put(LENGTH, length);
        userType.getTaggedValues().put(PRECISION, precision);
        userType.getTaggedValues().put(SCALE, scale);
        parent.getDataType().add(userType);
        return userType;
    }

    /**
     * These getters return the live lists, not copies.
     */
    public List<List<PrimaryKeyConstraint>> getPrimaryKeys() {
        return this.primaryKeys;
    }

    public List<List<ForeignKeyConstraint>> getForeignKeys() {
        return this.foreignKeys;
    }

    public List<List<UniqueConstraint>> getUniqueConstraints() {
        return this.uniqueConstraints;
    }
}
