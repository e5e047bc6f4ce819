// Stand-in for the XML reverse module's model: an attribute, its type, default value, multiplicity,
// note and tagged values (name to value).
package com.ralvodex.module.xmlreverse.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class JaxbAttribute {
    private String id;

    private String name;

    private String baseType;

    private String value;

    private String multiplicityMin;

    private String note;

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

    public String getBaseType() {
        return this.baseType;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMultiplicityMin() {
        return this.multiplicityMin;
    }

    public void setMultiplicityMin(String multiplicityMin) {
        this.multiplicityMin = multiplicityMin;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Map<String, String> getTaggedValues() {
        return this.taggedValues;
    }
}
