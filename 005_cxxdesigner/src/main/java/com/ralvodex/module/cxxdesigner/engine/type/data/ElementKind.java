package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * The kinds of typed elements that type guessing rules apply to.
 */
public enum ElementKind {
    Attribute, AssociationEnd, InParameter, InOutParameter, ReturnParameter
}
