package com.ralvodex.module.javaarchitect.impl.modelchangehandling;

import com.ralvodex.module.javaarchitect.automation.IAccessorManagerConfig;
import com.ralvodex.module.javaarchitect.automation.IInterfaceManagerConfig;
import com.ralvodex.module.javaarchitect.automation.IMethodManagerConfig;

/**
 * What the model fixers read from the module parameters: whether accessors, interface
 * implementations and standard methods follow the model.
 */
public interface IModelFixerConfig extends IAccessorManagerConfig, IInterfaceManagerConfig, IMethodManagerConfig {
}
