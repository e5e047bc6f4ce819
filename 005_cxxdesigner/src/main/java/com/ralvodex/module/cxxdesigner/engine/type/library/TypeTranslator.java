package com.ralvodex.module.cxxdesigner.engine.type.library;

import com.ralvodex.module.cxxdesigner.engine.type.data.CxxContainerKind;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One named type library. It maps UML type names to C++ descriptors in three separate tables:
 * simple types, container types, and mappings per container kind. A lookup searches only its own
 * table and never falls back to another one.
 */
public class TypeTranslator {
    private String name;

    private Map<String, CxxTypeDescriptor> cxxTypes;

    private Map<String, CxxTypeDescriptor> containerTypes;

    /**
     * This map is created here and the other two in the constructor. Either way all three exist
     * once construction ends, so an unknown key makes a lookup return null rather than throw.
     */
    private Map<CxxContainerKind, CxxTypeDescriptor> containerTypeMapping = new HashMap<>();

    private File typePath;

    /**
     * Return the C++ type.
     * 
     * @param UMLType UML type name
     * @return C++ type or null
     */
    public CxxTypeDescriptor getCxxType(String UMLType) {
        return this.cxxTypes.get(UMLType);
    }

    /**
     * Return the C++ collection mapping.
     * 
     * @param UMLType UML type name
     * @return C++ mapping or null
     */
    public CxxTypeDescriptor getContainerCxxType(String UMLType) {
        return this.containerTypes.get(UMLType);
    }

    /**
     * Return the C++ type for a specific container.
     * 
     * @param kind container kind
     * @return C++ mapping or null
     */
    public CxxTypeDescriptor getMapping(CxxContainerKind kind) {
        return this.containerTypeMapping.get(kind);
    }

    /**
     * Create a new type translator.
     * 
     * @param name the type library name
     * @param typePath the type library file
     */
    public TypeTranslator(String name, File typePath) {
        this.cxxTypes = new HashMap<>();
        this.containerTypes = new HashMap<>();
        this.name = name;
        this.typePath = typePath;
    }

    /**
     * add a new mapping to a type collection.
     * 
     * @param kind generic container
     * @param typeMapping the C++ collection
     */
    public void addMapping(CxxContainerKind kind, CxxTypeDescriptor typeMapping) {
        this.containerTypeMapping.put(kind, typeMapping);
    }

    /**
     * Add a new simple type to this type library.
     * 
     * @param typeName the UML type name
     * @param typeMapping the C++ mapping
     */
    public void addSimpleType(String typeName, CxxTypeDescriptor typeMapping) {
        // Adding a name that is already present replaces its earlier mapping. The same holds for
        // addContainerType and addMapping.
        this.cxxTypes.put(typeName, typeMapping);
    }

    /**
     * Add a new container type to this type library.
     * 
     * @param typeName the UML container name
     * @param typeMapping the C++ collection
     */
    public void addContainerType(String typeName, CxxTypeDescriptor typeMapping) {
        this.containerTypes.put(typeName, typeMapping);
    }

    public String getName() {
        return this.name;
    }

    public Set<String> getAllCollections() {
        // Returns a copy, so callers can change the set without altering the library. Types added
        // later do not appear in a set already returned.
        return new HashSet<>(this.containerTypes.keySet());
    }

    public Set<String> getAllTypes() {
        return new HashSet<>(this.cxxTypes.keySet());
    }

    @Override
    public String toString() {
        return this.name;
    }

    public File getTypePath() {
        return this.typePath;
    }

}
