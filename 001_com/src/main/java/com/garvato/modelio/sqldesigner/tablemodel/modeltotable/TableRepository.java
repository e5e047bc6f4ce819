package com.garvato.modelio.sqldesigner.tablemodel.modeltotable;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.tablemodel.utils.TracabilityManager;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * The database a transformation fills: its tables, and the SQL element made from each model element.
 */
public class TableRepository {
    private final DataBase dataBase;

    public TableRepository(DataBase dataBase) {
        this.dataBase = dataBase;
    }

    /** The SQL element made from a model element (an entity's table, an identifier's key), or null. */
    public ModelElement getElement(ModelElement modelElement) {
        return TracabilityManager.getFirstSQLElement(modelElement);
    }

    /** Puts the table in the database. */
    public void addSQLTable(Table table) {
        if (table.getElement().getOwner() != this.dataBase.getElement()) {
            table.getElement().setOwner(this.dataBase.getElement());
        }
    }
}
