/*
 * Static entry points that create the MLD model wrappers, each passing its arguments straight to
 * the matching constructor. Callers outside this package can reach constructors that ForeignKey,
 * PrimaryKey, ForeignPrimaryKey and the link classes declare protected only through these methods.
 * Overloads differ in what the constructor does next, so choosing one decides whether the new
 * element gets a table, a name, a type or a model fix-up.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.sqltable.type.TableConstraintType;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

public class MLDFactory {

    public static DataBase createDataBase() {
        return new DataBase();
    }

    public static DataBase createDataBase(SQLTYPE type) {
        return new DataBase(type);
    }

    public static DataBaseAttribute createDataBaseAttribute() {
        return new DataBaseAttribute();
    }

    public static Domaine createDomaine() {
        return new Domaine();
    }

    public static ForeignKey createForeignKey() {
        return new ForeignKey();
    }

    /**
     * Unlike the owner overload below, this one sets no table and no default SQL type.
     */
    public static PrimaryKey createPrimaryKey() {
        return new PrimaryKey();
    }

    public static Table createTable() {
        return new Table();
    }

    public static DataBase createDataBase(ModelTree owner) {
        return new DataBase(owner);
    }

    public static DataBase createDataBase(Object owner, SQLTYPE type) {
        return new DataBase(owner, type);
    }

    public static DataBaseAttribute createDataBaseAttribute(Table owner) {
        return new DataBaseAttribute(owner);
    }

    public static DataBaseDiagram createDataBaseDiagram(DataBase owner) {
        return new DataBaseDiagram(owner);
    }

    public static Domaine createDomaine(ModelTree owner) {
        return new Domaine(owner);
    }

    public static ForeignKey createForeignKey(Table owner) {
        return new ForeignKey(owner);
    }

    /**
     * Both ends accept any SQLColumn subtype; ReferenceLink resolves them back to the right
     * subtype by stereotype.
     */
    public static ReferenceLink createReferenceLink(SQLColumn source, SQLColumn target) {
        return new ReferenceLink(source, target);
    }

    public static ForeignKeyCascadeLink createForeignKeyCascadeLink(ForeignKey source, PrimaryKey target) {
        return new ForeignKeyCascadeLink(source, target);
    }

    /**
     * With a ForeignPrimaryKey source the cascade link gets a generated name, whereas a ForeignKey
     * source leaves the name empty.
     */
    public static ForeignKeyCascadeLink createForeignKeyCascadeLink(ForeignPrimaryKey source, PrimaryKey target) {
        return new ForeignKeyCascadeLink(source, target);
    }

    public static ForeignKeyLink createForeignKeyLink(ForeignKey source, PrimaryKey target) {
        return new ForeignKeyLink(source, target);
    }

    /**
     * This overload also calls fixModel on the source column's table once the link exists; the
     * ForeignKey overload does not.
     */
    public static ForeignKeyLink createForeignKeyLink(ForeignPrimaryKey source, PrimaryKey target) {
        return new ForeignKeyLink(source, target);
    }

    /**
     * If the table belongs to a database, the key gets that database's default SQL type and the
     * table's fixModel is called.
     */
    public static PrimaryKey createPrimaryKey(Table owner) {
        return new PrimaryKey(owner);
    }

    public static ForeignPrimaryKey createForeignPrimaryKey(Table owner) {
        return new ForeignPrimaryKey(owner);
    }

    public static Table createTable(DataBase owner) {
        return new Table(owner);
    }

    /**
     * The new column takes the given primary key's name and type.
     */
    public static ForeignKey createForeignKey(Table owner, PrimaryKey primary) {
        return new ForeignKey(owner, primary);
    }

    public static ForeignPrimaryKey createForeignPrimaryKey(Table owner, PrimaryKey primary) {
        return new ForeignPrimaryKey(owner, primary);
    }

    public static TableConstraint createTableConstraint(List<SQLColumn> columns, TableConstraintType type) {
        return new TableConstraint(columns, type);
    }

}
