/*
 * Stores the results of JavaElementResolver's name lookups per instance in one map. Each key is
 * the element kind plus the fully qualified name. A miss calls the superclass and stores the
 * result, including null, so the same search is never run twice. Entries are never removed, so
 * later model changes are not seen. Predefined type getters are inherited unchanged.
 */
package com.ralvodex.module.javaarchitect.api.modelkit.java;

import java.util.HashMap;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * A version of JavaElementResolver storing internally requested elements
 */
public class JavaElementCachedResolver extends JavaElementResolver {
    /**
     * Values are typed as ModelTree so one map can hold all four kinds. The kind prefix in each
     * key keeps the cast on read matching what was stored.
     */
    private Map<String, ModelTree> cache;
    
    public JavaElementCachedResolver(IModelingSession session, ModelTree preferredRoot) {
        super(session, preferredRoot);
        this.cache = new HashMap<>();
    }
    @Override
    public org.modelio.metamodel.uml.statik.Class getClass(String fullyQualifiedName) {
        // For example, "Classcom.a.B" and "Packagecom.a.B" are separate entries.
        String key = "Class"+fullyQualifiedName;
        
        // containsKey is used instead of a null check on get, so a stored null answers repeat
        // misses without searching again.
        if (!this.cache.containsKey(key)) {
            org.modelio.metamodel.uml.statik.Class value = super.getClass(fullyQualifiedName);
            this.cache.put(key, value);
            return value;
        }
        
        return (org.modelio.metamodel.uml.statik.Class)this.cache.get(key);
    }

    @Override
    public Interface getInterface(String fullyQualifiedName) {
        String key = "Interface"+fullyQualifiedName;
        
        if (!this.cache.containsKey(key)) {
            Interface value = super.getInterface(fullyQualifiedName);
            this.cache.put(key, value);
            return value;
        }
        
        return (Interface)this.cache.get(key);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getPackage(String fullyQualifiedName) {
        String key = "Package"+fullyQualifiedName;
        
        if (!this.cache.containsKey(key)) {
            org.modelio.metamodel.uml.statik.Package value = super.getPackage(fullyQualifiedName);
            this.cache.put(key, value);
            return value;
        }
        
        return (org.modelio.metamodel.uml.statik.Package)this.cache.get(key);
    }

    @Override
    public Enumeration getEnumeration(String fullName) {
        String key = "Enumeration"+fullName;
        
        if (!this.cache.containsKey(key)) {
            Enumeration value = super.getEnumeration(fullName);
            this.cache.put(key, value);
            return value;
        }
        
        return (Enumeration)this.cache.get(key);
    }
}
