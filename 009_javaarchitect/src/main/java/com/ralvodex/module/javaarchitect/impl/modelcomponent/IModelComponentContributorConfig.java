package com.ralvodex.module.javaarchitect.impl.modelcomponent;

import java.nio.file.Path;

/**
 * Options the model component contributor reads when it decides which files to package.
 */
public interface IModelComponentContributorConfig {
	/**
	 * Tells whether the contributor must include source files of model elements.
	 * 
	 * @return true if sources must be included.
	 */
	boolean mustIncludeSources();

	/**
	 * Tells whether the contributor must include java jar artifacts.
	 * 
	 * @return true if jars must be included.
	 */
	boolean mustIncludeJars();

	/**
	 * Gets the path to generate jars into.
	 * @return the path to which jar artifacts must be generated.
	 */
	Path getJarPath();

}
