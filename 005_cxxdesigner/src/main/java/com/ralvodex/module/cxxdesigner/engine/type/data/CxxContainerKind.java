package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * The kinds of container that a type library maps to C++ containers.
 */
public enum CxxContainerKind {
    OrderedMap, UnorderedMap, OrderedMultiMap, UnorderedMultiMap, OrderedSet, UnorderedSet, OrderedCollection, UnorderedCollection
}
