package com.ralvodex.module.cxxdesigner.properties;

/**
 * Represents the compilation type.
 */
public enum CompilationType {

    /**
     * Compiles in debug mode.
     */
    debug,

    /**
     * Compiles in Release mode.
     */
    release
}
