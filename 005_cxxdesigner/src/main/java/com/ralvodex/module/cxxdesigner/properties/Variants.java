/*
 * Enum with one constant, Standard, so values() returns one element.
 */
package com.ralvodex.module.cxxdesigner.properties;

public enum Variants {
    Standard;
}
