package com.ralvodex.module.mafcore.mda.common.model;

import com.ralvodex.module.mafcore.i18n.Messages;

/**
 * Builds message keys by suffixing a root key; for example, getName("TogafClassDiagram") looks up
 * "TogafClassDiagram_NAME".
 */
public class ProfileI18nPatterns {
    /**
     * @param key root of the key; the localized name is found under key + "_NAME"
     * @return localized name
     */
    public static String getName(String key) {
        return Messages.getString(key + "_NAME");
    }

    /**
     * @param key root of the key; the localized tooltype is found under key + "_TOOLTYPE"
     * @return localized command tooltype
     */
    public static String getCommandToolType(String key) {
        return Messages.getString(key + "_TOOLTYPE");
    }
}
