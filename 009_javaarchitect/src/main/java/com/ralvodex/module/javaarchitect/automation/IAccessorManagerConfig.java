package com.ralvodex.module.javaarchitect.automation;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;

/**
 * What the accessor manager reads from the module parameters.
 */
public interface IAccessorManagerConfig {
    /**
     * Automatic: accessors follow their attributes and association ends on every model change.
     */
    JavaArchitectParameters.AccessorsCreationMode getAccessorCreationMode();
}
