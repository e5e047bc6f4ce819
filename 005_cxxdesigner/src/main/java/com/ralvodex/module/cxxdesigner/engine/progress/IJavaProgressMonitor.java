package com.ralvodex.module.cxxdesigner.engine.progress;

/**
 * Implementations report cancellation through the return value, so callers must check it after
 * every update.
 */
public interface IJavaProgressMonitor {

	/**
	 * Update progress bar
	 * @return false if the generation is cancelled, true else
	 */
	public boolean updateProgressBar(String message);

}
