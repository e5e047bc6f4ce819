// Stand-in for the PersistentProfile module's collection types of a role (a module outside the parts).
package com.garvato.modelio.persistentprofile.types;

public enum HibernateCollectionTypes {
    SET("set"), MAP("map"), MAP_SORTED("sorted-map");

    private final String name;

    HibernateCollectionTypes(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
