package com.ralvodex.module.javaarchitect.api;

/**
 * Values of the module parameters that take one of a fixed set of values (the parameters are named
 * in the module descriptor). Each enum reads back the name it is stored under.
 */
public interface JavaArchitectParameters {

    public enum JavaVersion {
        Java8(8), Java11(11), Java17(17), Java21(21);

        private final int version;

        JavaVersion(int version) {
            this.version = version;
        }

        public int toInt() {
            return this.version;
        }

        /**
         * The enum name ("Java17") or the bare number ("17"); anything else gives Java21.
         */
        public static JavaVersion fromString(String s) {
            for (JavaVersion v : values()) {
                if (v.name().equals(s) || String.valueOf(v.version).equals(s)) {
                    return v;
                }
            }
            return Java21;
        }

        /**
         * The highest version not above v (Java8 below 11): a JDK 19 is used as Java17.
         */
        public static JavaVersion fromInt(int v) {
            JavaVersion ret = Java8;
            for (JavaVersion jv : values()) {
                if (jv.version <= v) {
                    ret = jv;
                }
            }
            return ret;
        }
    }

    public enum GenerationMode {
        RoundTrip, ModelDriven, Release;

        public static GenerationMode fromString(String s) {
            for (GenerationMode v : values()) {
                if (v.name().equals(s)) {
                    return v;
                }
            }
            return RoundTrip;
        }
    }

    public enum RetrieveMode {
        Ask, Retrieve, Keep;

        public static RetrieveMode fromString(String s) {
            for (RetrieveMode v : values()) {
                if (v.name().equals(s)) {
                    return v;
                }
            }
            return Ask;
        }
    }

    public enum ReadOnlyBehaviour {
        Backup, Ignore, Cancel, Overwrite;

        public static ReadOnlyBehaviour fromString(String s) {
            for (ReadOnlyBehaviour v : values()) {
                if (v.name().equals(s)) {
                    return v;
                }
            }
            return Backup;
        }
    }

    public enum SynchronizationMode {
        Keep, Delete, Backup;

        public static SynchronizationMode fromString(String s) {
            for (SynchronizationMode v : values()) {
                if (v.name().equals(s)) {
                    return v;
                }
            }
            return Backup;
        }
    }

    public enum AccessorsCreationMode {
        Automatic, Manual;

        public static AccessorsCreationMode fromString(String s) {
            return Manual.name().equals(s) ? Manual : Automatic;
        }
    }

    public enum InterfaceImplementationMode {
        Automatic, Manual;

        public static InterfaceImplementationMode fromString(String s) {
            return Automatic.name().equals(s) ? Automatic : Manual;
        }
    }
}
