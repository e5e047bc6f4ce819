package com.garvato.modelio.sqldesigner.sqltable.type;

/**
 * A table constraint on one column (FIELD) or over the table (TABLE).
 */
public enum TableConstraintType {
    FIELD, TABLE
}
