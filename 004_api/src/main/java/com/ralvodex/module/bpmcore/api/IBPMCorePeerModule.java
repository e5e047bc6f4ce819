package com.ralvodex.module.bpmcore.api;

import org.modelio.api.module.IPeerModule;
import org.modelio.vbasic.version.Version;

/**
 * Exposes the BPMCore module name, the parameter key for the stored model version, and the latest
 * model version, 4.0.0.
 */
public interface IBPMCorePeerModule extends IPeerModule {
	/** The module name */
	static final String MODULE_NAME = "BPMCore";

	/** Parameter key to the model version stored as a string : {@value}. */
	static final String MODELIOSTUDIO_MODEL_VERSION = "bpm.modelVersion";

	/** The latest model version. */
	static final Version LATEST_PROJECT_VERSION = new Version(4, 0, 0);

}
