package com.ralvodex.module.javaarchitect.automation;

/**
 * What the standard method manager reads from the module parameters.
 */
public interface IMethodManagerConfig {
    /**
     * True: the standard methods of a class are brought up to date on every model change.
     */
    boolean isAutoUpdateStandardMethodsOn();
}
