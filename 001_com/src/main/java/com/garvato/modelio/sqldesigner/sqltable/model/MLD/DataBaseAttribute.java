package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.type.SQLTypeManager;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;

import org.modelio.metamodel.uml.statik.Attribute;

/**
 * A plain column: an Attribute stereotyped DataBaseAttribute, nullable (PropertyDefault) when made.
 */
public class DataBaseAttribute extends SQLColumn {
    public static final String stereotype = "DataBaseAttribute";

    protected DataBaseAttribute() {
        setStereotype("SQLDesigner", stereotype);
        setStereotype("SQLDesigner", "PropertyDefault");
        setName(TMResourcesManager.instance().getName(stereotype));
    }

    /** As a new key, the column gets its name in the table and, in a database, its default type. */
    protected DataBaseAttribute(Table owner) {
        this();
        setTable(owner);
        setName(TMResourcesManager.instance().getName(stereotype, this._element));
        if (owner.getDataBase() != null) {
            setType(SQLTypeManager.getDefaultType(owner.getDataBase().getSQLType()));
        }
    }

    public DataBaseAttribute(Attribute element) {
        super(element);
    }
}
