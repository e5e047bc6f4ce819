package com.ralvodex.module.documentpublisher.core.impl.node;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives a node type its label, description and help id, read under "&lt;key&gt;.label",
 * "&lt;key&gt;.description" and "&lt;key&gt;.helpId" in the nearest "i18n.messages" bundle above the
 * type's package (its own module's bundle). Without a label, the key's last part is the label.
 */
public final class I18nHelper {
    private I18nHelper() {
    }

    public static void init(String key, AbstractNodeType type) {
        ResourceBundle bundle = findBundle(type.getClass());
        type.setLabel(get(bundle, key + ".label", key.substring(key.lastIndexOf('.') + 1)));
        type.setDescription(get(bundle, key + ".description", ""));
        type.setHelpId(get(bundle, key + ".helpId", ""));
    }

    private static ResourceBundle findBundle(Class<?> typeClass) {
        String pkg = typeClass.getPackageName();
        while (!pkg.isEmpty()) {
            try {
                return ResourceBundle.getBundle(pkg + ".i18n.messages", java.util.Locale.getDefault(), typeClass.getClassLoader());
            } catch (MissingResourceException e) {
                int dot = pkg.lastIndexOf('.');
                pkg = dot > 0 ? pkg.substring(0, dot) : "";
            }
        }
        return null;
    }

    private static String get(ResourceBundle bundle, String key, String defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultValue;
    }
}
