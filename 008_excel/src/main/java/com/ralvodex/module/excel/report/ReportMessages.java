package com.ralvodex.module.excel.report;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the report dialog.
 */
public class ReportMessages {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.excel.report.messages");

	private ReportMessages() {
	}

	/**
	 * A missing key gives the key between '!'.
	 */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
