package com.garvato.modelio.sqldesigner.sqltable.type;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.utils.ModelComponentUtils;

import java.util.List;

import org.modelio.metamodel.uml.statik.DataType;

/**
 * The column types of each kind of database: those of its types package, deployed on first need.
 */
public class SQLTypeManager {

    private SQLTypeManager() {
    }

    /** The type that new key columns get: the first type of the database's types package. */
    public static DataBaseType getDefaultType(SQLTYPE type) {
        List<DataType> types = ModelComponentUtils.getTypes(SQLDesignerModule.getInstance(), type);
        return types.isEmpty() ? null : new DataBaseType(types.get(0));
    }

    /** The type of that name (case ignored) of a kind of database, or null. */
    public static DataBaseType getType(SQLTYPE type, String name) {
        for (DataType t : ModelComponentUtils.getTypes(SQLDesignerModule.getInstance(), type)) {
            if (t.getName().equalsIgnoreCase(name)) {
                return new DataBaseType(t);
            }
        }
        return null;
    }
}
