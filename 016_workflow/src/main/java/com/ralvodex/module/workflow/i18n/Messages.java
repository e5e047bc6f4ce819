package com.ralvodex.module.workflow.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Workflow module's messages: the bundle "messages" beside this class, formatted with MessageFormat.
 */
public class Messages {
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.workflow.i18n.messages");

    private Messages() {
    }

    /**
     * @param key the message key.
     * @param params the MessageFormat arguments, if any.
     * @return the formatted message, or "!key!" when the bundle has no such key.
     */
    public static String getString(String key, Object... params) {
        try {
            String value = RESOURCE_BUNDLE.getString(key);
            return params.length == 0 ? value : MessageFormat.format(value, params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
