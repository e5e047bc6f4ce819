package com.ralvodex.module.cxxdesigner.engine.api;

/**
 * A generation script ("product") of a variant: the Python code that writes the files of one kind of
 * element.
 */
public interface IProduct {
    String getName();

    String getCode();
}
