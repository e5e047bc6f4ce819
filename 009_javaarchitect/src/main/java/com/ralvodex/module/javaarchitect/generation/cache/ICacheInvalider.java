package com.ralvodex.module.javaarchitect.generation.cache;

import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Told of the namespaces created, modified or deleted, so that a cache keyed on them drops what
 * they make stale.
 */
public interface ICacheInvalider {
    void invalidateCreated(NameSpace ns);

    void invalidateModified(NameSpace ns);

    void invalidateDeleted(NameSpace ns);
}
