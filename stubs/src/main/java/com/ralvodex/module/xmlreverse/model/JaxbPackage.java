// Stand-in for the XML reverse module's model: a package with its classes and data types.
package com.ralvodex.module.xmlreverse.model;

import java.util.ArrayList;
import java.util.List;

public class JaxbPackage {
    private String id;

    private String name;

    private final List<JaxbClass> classes = new ArrayList<>();

    private final List<JaxbDataType> dataTypes = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JaxbClass> getClazz() {
        return this.classes;
    }

    public List<JaxbDataType> getDataType() {
        return this.dataTypes;
    }
}
