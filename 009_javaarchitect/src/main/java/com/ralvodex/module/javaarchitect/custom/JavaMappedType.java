package com.ralvodex.module.javaarchitect.custom;

/**
 * The Java type of a predefined UML type: its primitive form and its wrapper class.
 */
public class JavaMappedType {
    private final String umlName;

    private final String type;

    private final String wrapper;

    public JavaMappedType(String umlName, String type, String wrapper) {
        this.umlName = umlName;
        this.type = type;
        this.wrapper = wrapper == null || wrapper.isEmpty() ? type : wrapper;
    }

    public String getUmlName() {
        return this.umlName;
    }

    /**
     * @param wrapped true for the wrapper class ("Integer"), false for the primitive type ("int").
     */
    public String getType(boolean wrapped) {
        return wrapped ? this.wrapper : this.type;
    }
}
