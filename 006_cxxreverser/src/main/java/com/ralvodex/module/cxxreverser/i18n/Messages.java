package com.ralvodex.module.cxxreverser.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's messages, read from the {@code messages} bundle of this package.
 */
public class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.cxxreverser.i18n.messages");

    private Messages() {
    }

    /**
     * @param key the message key
     * @param args the values of the message's {0}, {1}... placeholders
     * @return the message, or "!key!" when the bundle has no such key
     */
    public static String getString(final String key, final Object... args) {
        try {
            final String text = BUNDLE.getString(key);
            return args.length == 0 ? text : MessageFormat.format(text, args);
        } catch (final MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
