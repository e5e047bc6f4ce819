// Stand-in for the PersistentProfile module's kinds of relationship mapping (a module outside the parts).
package com.garvato.modelio.persistentprofile.types;

public enum HibernateTransformation {
    DEFAULT("Default"), JOINTABLE("JoinTable"), ONPRIMARYKEY("OnPrimaryKey");

    private final String name;

    HibernateTransformation(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
