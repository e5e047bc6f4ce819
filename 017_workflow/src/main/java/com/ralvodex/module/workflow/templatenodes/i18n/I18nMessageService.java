package com.ralvodex.module.workflow.templatenodes.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Labels and tooltips of the workflow template nodes: the bundle "messages" beside this class.
 */
public class I18nMessageService {
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.ralvodex.module.workflow.templatenodes.i18n.messages");

    private I18nMessageService() {
    }

    /**
     * @param key the message key.
     * @return the message, or "!key!" when the bundle has no such key.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
