package com.ralvodex.module.togafarchitect.mda.common.model;

import com.ralvodex.module.togafarchitect.i18n.Messages;

/**
 * Builds message keys by suffixing a root key; for example, getName("TogafMatrixDiagram") looks up
 * "TogafMatrixDiagram_NAME".
 */
public class ProfileI18nPatterns {
    /**
     * Compute a localized name from the given key by appending the "_NAME" suffix.
     *
     * @param key root used to compute a localized access key. Access keys are suffixed by "_NAME"
     * @return localized name
     */

    public static String getName(String key) {
        // A null key still builds a lookup key, "null_NAME", because of string concatenation.
        return Messages.getString(key + "_NAME");
    }

    /**
     * Compute a localized error message from the given key by appending the "_ERROR" suffix.
     *
     * @param key root used to compute a localized access key. Access keys are suffixed by "_ERROR"
     * @return localized error message
     */
    public static String getError(String key) {
        return Messages.getString(key + "_ERROR");
    }

    /**
     * Compute a localized command name from the given key by appending the "_COMMANDNAME" suffix.
     *
     * @param key root used to compute a localized command name. Command names are suffixed by "_COMMANDNAME"
     * @return localized command name
     */
    public static String getCommandName(String key) {
        return Messages.getString(key + "_COMMANDNAME");
    }

    /**
     * Compute a localized command tooltype from the given key by appending the "_TOOLTYPE" suffix.
     *
     * @param key root used to compute a localized command tooltype. Command tooltypes are suffixed by
     *            "_TOOLTYPE"
     * @return localized command tooltype
     */
    public static String getCommandToolType(String key) {
        return Messages.getString(key + "_TOOLTYPE");
    }

    /**
     * Compute a publishable property name from the given key by appending the "_NAME" suffix.
     *
     * @param key root used to compute a localized access key. Property names are suffixed by "_NAME"
     * @return localized property name
     */
    public static String getPropertyName(String key) {
        // Uses the same suffix as getName, so both return the same string for a given key.
        return Messages.getString(key + "_NAME");
    }
}
