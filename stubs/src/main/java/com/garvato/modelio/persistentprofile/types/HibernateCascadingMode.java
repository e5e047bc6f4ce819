// Stand-in for the PersistentProfile module's cascading modes of a role (a module outside the parts).
package com.garvato.modelio.persistentprofile.types;

public enum HibernateCascadingMode {
    NONE("none"), ALL("all");

    private final String name;

    HibernateCascadingMode(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
