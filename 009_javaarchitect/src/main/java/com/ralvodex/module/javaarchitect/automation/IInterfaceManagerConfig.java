package com.ralvodex.module.javaarchitect.automation;

/**
 * What the interface manager reads from the module parameters.
 */
public interface IInterfaceManagerConfig {
    /**
     * True: a class realizing an interface gets the interface's operations on every model change.
     */
    boolean isAutoInterfaceImplementationsOn();
}
