package com.ralvodex.module.bpmarchitect.api;

/**
 * This interface allows to share parameter names with the module and other
 * modules that use the module's peer API.
 */
public interface BPMArchitectParameters {


}
