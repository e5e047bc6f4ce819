package com.ralvodex.module.documentpublisher.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's texts, from the messages bundle beside this class; {0}... are replaced by the
 * arguments. A missing key is returned as !key!.
 */
public class I18nMessageService {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.documentpublisher.i18n.messages");

    public static String getString(String key, Object... args) {
        try {
            String value = BUNDLE.getString(key);
            return args.length == 0 ? value : MessageFormat.format(value, args);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
