package com.ralvodex.module.cxxdesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's messages, read from the {@code messages} bundle of this package.
 */
public class CxxMessages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.cxxdesigner.i18n.messages");

    private CxxMessages() {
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

    /**
     * @param key the message key, its {0} placeholder taking the error's message
     * @param error the error to tell the user about
     * @return the message for the user
     */
    public static String getUserMessage(final String key, final Throwable error) {
        String detail = error == null ? "" : error.getLocalizedMessage();
        if (detail == null || detail.isEmpty()) {
            detail = error == null ? "" : error.getClass().getSimpleName();
        }
        return getString(key, detail);
    }
}
