package com.ralvodex.module.cxxdesigner.properties;

/**
 * The retrieve command options.
 */
public enum RetrieveCommand {

    /**
     * Names are case-sensitive: valueOf accepts only Ask, Retrieve or Keep exactly.
     */
    Ask,

    Retrieve,

    Keep
}
