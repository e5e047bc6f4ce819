package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * The kinds of types: the basic UML types, the model's data types and enumerations, and classes.
 */
public enum TypeKind {
    Basic, Primitive, Class
}
