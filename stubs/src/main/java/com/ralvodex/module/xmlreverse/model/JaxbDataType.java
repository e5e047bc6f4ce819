// Stand-in for the XML reverse module's model: a data type (a user type of a database), with its base
// type and tagged values.
package com.ralvodex.module.xmlreverse.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class JaxbDataType {
    private String id;

    private String name;

    private String baseType;

    private final Map<String, String> taggedValues = new LinkedHashMap<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public Map<String, String> getTaggedValues() {
        return this.taggedValues;
    }
}
