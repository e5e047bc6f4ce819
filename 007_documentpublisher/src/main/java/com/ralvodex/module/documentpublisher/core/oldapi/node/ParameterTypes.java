package com.ralvodex.module.documentpublisher.core.oldapi.node;

/**
 * The kinds of parameter values of the first template format.
 */
public enum ParameterTypes {
    STRING,
    BOOLEAN,
    INTEGER,
    METACLASS,
    OBJECT
}
