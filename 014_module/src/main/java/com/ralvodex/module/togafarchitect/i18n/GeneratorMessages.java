package com.ralvodex.module.togafarchitect.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's translated texts, from the bundle beside this class.
 */
public class GeneratorMessages {
    private static final String BUNDLE_NAME = "com.ralvodex.module.togafarchitect.i18n.generator";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private GeneratorMessages() {
    }

    /**
     * @return the text of the key, or the key between '!' when the bundle has none.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    /**
     * @return the text of the key with its {0}, {1}... replaced by the parameters.
     */
    public static String getString(String key, Object... params) {
        return MessageFormat.format(getString(key), params);
    }
}
