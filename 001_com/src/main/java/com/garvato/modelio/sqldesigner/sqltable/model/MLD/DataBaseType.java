/*
 * Read-only view of a column type's tags. The has methods tell which dimensions a type takes, and
 * the getDefault methods read the stored defaults through ModelUtils.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.DataType;

/**
 * A column type: a DataType whose tags sql.mld.databasetype.length / precision / scale, when present,
 * give the dimensions it takes and their defaults.
 */
public class DataBaseType {
    private final DataType _element;

    public DataBaseType(DataType element) {
        this._element = element;
    }

    public DataType getElement() {
        return this._element;
    }

    public String getName() {
        return this._element.getName();
    }

    public boolean hasLength() {
        // Only the presence of the tag decides; getDefaultLength reads its value separately.
        return this._element.isTagged("SQLDesigner", "sql.mld.databasetype.length");
    }

    public boolean hasPrecision() {
        return this._element.isTagged("SQLDesigner", "sql.mld.databasetype.precision");
    }

    public boolean hasScale() {
        return this._element.isTagged("SQLDesigner", "sql.mld.databasetype.scale");
    }

    public String getDefaultLength() {
        // Returns the value as stored, unparsed. This lookup takes the tag name alone, while the
        // has checks also name the SQLDesigner module.
        return ModelUtils.getTaggedValue("sql.mld.databasetype.length", this._element);
    }

    public String getDefaultPrecision() {
        return ModelUtils.getTaggedValue("sql.mld.databasetype.precision", this._element);
    }

    public String getDefaultScale() {
        return ModelUtils.getTaggedValue("sql.mld.databasetype.scale", this._element);
    }
}
