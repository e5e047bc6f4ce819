/*
 * Holds one collection entry of the customization as fixed values. JavaTypeModel builds one for
 * each collection element of the file, and JavaTypeExpert hands the list out in file order. Each
 * field is set once in the constructor and is only read through getters.
 */
package com.ralvodex.module.javaarchitect.custom;

/**
 * A Java collection the generator may use for a multiple feature: its interface and its
 * implementation type, with their imports, and what it keeps (map, order, uniqueness, thread
 * safety, null support).
 */
public class JavaCollection {
    private final String interfaceName;

    /**
     * Null when the file's collection element has no interfaceImport attribute, because
     * JavaTypeModel reads it through attr; the same holds for typeImport.
     */
    private final String interfaceImport;

    private final String typeName;

    private final String typeImport;

    /**
     * Each of the five flags is false when the file leaves its attribute out or gives any value
     * other than a case-insensitive "true".
     */
    private final boolean map;

    private final boolean ordered;

    private final boolean unique;

    private final boolean threadSafe;

    private final boolean nullSupport;

    public JavaCollection(String interfaceName, String interfaceImport, String typeName, String typeImport, boolean map, boolean ordered, boolean unique, boolean threadSafe, boolean nullSupport) {
        this.interfaceName = interfaceName;
        this.interfaceImport = interfaceImport;
        this.typeName = typeName;
        this.typeImport = typeImport;
        this.map = map;
        this.ordered = ordered;
        this.unique = unique;
        this.threadSafe = threadSafe;
        this.nullSupport = nullSupport;
    }

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public String getInterfaceImport() {
        return this.interfaceImport;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getTypeImport() {
        return this.typeImport;
    }

    public boolean isMap() {
        return this.map;
    }

    public boolean isOrdered() {
        return this.ordered;
    }

    public boolean isUnique() {
        return this.unique;
    }

    public boolean isThreadSafe() {
        return this.threadSafe;
    }

    public boolean isNullSupport() {
        return this.nullSupport;
    }
}
