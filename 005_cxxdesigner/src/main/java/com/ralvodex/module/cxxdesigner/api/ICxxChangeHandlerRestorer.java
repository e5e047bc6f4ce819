/*
 * Narrows AutoCloseable.close so it declares no checked exception, letting try-with-resources skip
 * a catch.
 */
package com.ralvodex.module.cxxdesigner.api;

public interface ICxxChangeHandlerRestorer extends AutoCloseable {
	
	@Override
	public void close();
}
