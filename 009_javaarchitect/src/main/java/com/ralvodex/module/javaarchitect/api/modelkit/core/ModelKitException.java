/*
 * Checked exception for failures while building model elements.
 */
package com.ralvodex.module.javaarchitect.api.modelkit.core;

public class ModelKitException extends Exception {
	private static final long serialVersionUID = -2356733195023764133L;

	public ModelKitException(String message, Throwable e) {
		super(message, e);
	}

	public ModelKitException(String message) {
		super(message);
	}

	/**
	 * A single String argument picks the plain message constructor instead of this one, so its
	 * format specifiers are left unformatted.
	 */
	public ModelKitException(String format, Object... args) {
		super(String.format(format, args));
	}
}
