package com.ralvodex.module.javaarchitect.generation.utils;

/**
 * Shorthand for system utilities. Using static imports with these fields allows
 * utilizations of common elements like {@code System.lineSeparator()} with
 * minimal repetition
 */
public class Sys {
    /** Line/End separator of the OS we are running on */
    public static final String EOL = System.getProperty("line.separator");

    /** Linux/Unix line separator */
    public static final String NL = "\n";

    /** Carriage return */
    public static final String CR = "\r";
}
