package com.ralvodex.module.bpmcore.api;

/**
 * BPMCore module configurable parameters.
 */
public interface BPMCoreParameters {
}
