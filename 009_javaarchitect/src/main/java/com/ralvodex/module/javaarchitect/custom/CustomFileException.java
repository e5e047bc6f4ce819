package com.ralvodex.module.javaarchitect.custom;

/**
 * The customization file could not be read.
 */
public class CustomFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public CustomFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
