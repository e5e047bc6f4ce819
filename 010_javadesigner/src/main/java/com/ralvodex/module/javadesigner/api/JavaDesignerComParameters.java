/*
 * Holds configuration parameter keys and two enums that turn stored parameter text into a
 * behaviour choice.
 */
package com.ralvodex.module.javadesigner.api;

import org.modelio.module.javadesigner.api.JavaDesignerParameters;

public interface JavaDesignerComParameters extends JavaDesignerParameters {
    /**
     * Automatically update generated StandardMethods
     */
    public static final String AUTOUPDATESTANDARDMETHODS = "AutoUpdateStandardMethods";

    public static final String READONLYBEHAVIOUR = "ReadOnlyBehaviour";

    /**
     * How to handle deleted source code into Modeler.When a file is removed from a source code directory.
     */
    public static final String SYNCHRONIZEFILES = "SynchronizeFiles";

    /**
     * Generate Java code on modeller update
     */
    public static final String GENERATEONUPDATE = "GenerateOnUpdate";

    public enum ReadOnlyBehaviour {
        Backup, Ignore, Cancel, Overwrite;

        /**
         * Only the exact, case-sensitive texts "Ignore", "Cancel" and "Overwrite" pick those
         * values. Any other text, such as "ignore" or an empty string, falls back to Backup. A
         * null argument throws NullPointerException from the string switch.
         */
        public static ReadOnlyBehaviour fromString(String s) {
            switch (s) {
            case "Ignore":
                return Ignore;
            case "Cancel":
                return Cancel;
            case "Overwrite":
                return Overwrite;
            default:
                return Backup;
            }
        }
    }

    public enum SynchronizationMode {
        Keep, Delete, Backup;

        /**
         * Follows the same rule: only the exact texts "Keep" and "Delete" pick those modes,
         * anything else yields Backup, and null throws NullPointerException.
         */
        public static SynchronizationMode fromString(String s) {
            switch (s) {
            case "Keep":
                return Keep;
            case "Delete":
                return Delete;
            default:
                return Backup;
            }
        }
    }

}
