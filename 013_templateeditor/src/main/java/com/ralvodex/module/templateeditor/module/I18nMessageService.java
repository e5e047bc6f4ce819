/*
 * Looks up the template editor's texts in one bundle loaded at class initialisation, filling
 * arguments with MessageFormat.
 */
package com.ralvodex.module.templateeditor.module;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the template editor (bundle messages.properties of this package); arguments fill
 * {0}, {1}...
 */
public class I18nMessageService {
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.templateeditor.module.messages");

    private I18nMessageService() {
    }

    public static String getString(String key, Object... args) {
        try {
            String text = RESOURCE_BUNDLE.getString(key);
            // Without arguments the raw text comes back, so MessageFormat quoting such as '' is
            // processed only when arguments are given.
            return args.length == 0 ? text : MessageFormat.format(text, args);
        } catch (MissingResourceException e) {
            // A missing key shows as !key! instead of failing.
            return '!' + key + '!';
        }
    }
}
