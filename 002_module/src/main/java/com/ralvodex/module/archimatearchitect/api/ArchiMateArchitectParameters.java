/*
 * Empty interface with no members, so it adds no methods or constants.
 */
package com.ralvodex.module.archimatearchitect.api;

public interface ArchiMateArchitectParameters {
}
