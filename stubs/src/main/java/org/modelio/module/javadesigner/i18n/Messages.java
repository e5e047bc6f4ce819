// Stand-in for the host maker's Java Designer module: its messages, from messages.properties beside this
// class; "{0}"... in a message take the parameters. An unknown key gives "!key!".
package org.modelio.module.javadesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org.modelio.module.javadesigner.i18n.messages");

    private Messages() {
    }

    public static String getString(String key, Object... params) {
        try {
            return MessageFormat.format(BUNDLE.getString(key), params);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
    }
}
