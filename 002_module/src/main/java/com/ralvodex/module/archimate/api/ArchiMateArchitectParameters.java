/*
 * Declares an empty interface with no constants or methods.
 */
package com.ralvodex.module.archimate.api;

public interface ArchiMateArchitectParameters {
	
}
