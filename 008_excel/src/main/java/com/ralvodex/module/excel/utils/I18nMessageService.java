package com.ralvodex.module.excel.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the module, with their arguments put in ({0}, {1}...).
 */
public class I18nMessageService {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.excel.i18n.messages");

	private I18nMessageService() {
	}

	/**
	 * A missing key gives the key between '!'.
	 */
	public static String getString(String key, Object... args) {
		try {
			return MessageFormat.format(BUNDLE.getString(key), args);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
