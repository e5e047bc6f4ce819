package com.garvato.modelio.sqldesigner.tablemodel.typesmanager;

/**
 * Maps the types of the persistent data model to those of a database.
 */
public interface ITypeManager {
    /** The database type of a model type name. */
    TypeStructure getType(String modelType);
}
