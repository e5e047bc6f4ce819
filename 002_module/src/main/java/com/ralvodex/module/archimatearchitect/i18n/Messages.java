package com.ralvodex.module.archimatearchitect.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's translated texts, from the messages bundle beside this class.
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.ralvodex.module.archimatearchitect.i18n.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * @param key the key of the text
     * @return the text, or the key between '!' when the bundle has no such key
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    /**
     * @param key the key of a text with {0}, {1}... parameters
     * @param params the values put in the text
     * @return the formatted text
     */
    public static String getString(String key, Object... params) {
        return MessageFormat.format(getString(key), params);
    }
}
