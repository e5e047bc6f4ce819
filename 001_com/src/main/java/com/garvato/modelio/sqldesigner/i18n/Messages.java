package com.garvato.modelio.sqldesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's texts, read from the bundle messages.properties beside this class; {0}, {1}... in a text
 * are replaced by the parameters.
 */
public class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.garvato.modelio.sqldesigner.i18n.messages");

    private Messages() {
    }

    public static String getString(String key, Object... params) {
        try {
            String text = BUNDLE.getString(key);
            return params.length == 0 ? text : MessageFormat.format(text, params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
