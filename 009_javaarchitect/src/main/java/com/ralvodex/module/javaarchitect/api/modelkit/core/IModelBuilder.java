package com.ralvodex.module.javaarchitect.api.modelkit.core;

/**
 * Base interface for model element builders.
 *
 * Each specialized model builder provides methods to update a model element (to not create identical model elements)
 */
public interface IModelBuilder {
	/**
	 * Chooses what build() does when the owner already holds a matching element with the same
	 * name.
	 */
	static enum CreationMode { UNIQUE, MULTIPLE, REUSE, REPLACE }
}
