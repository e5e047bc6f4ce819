package com.ralvodex.module.documentpublisher.core.oldapi.node;

/**
 * A parameter value of the first template format (a bean): its kind and its value as text.
 */
public class NodeParameterValue {
    private ParameterTypes type = ParameterTypes.STRING;

    private String value = "";

    public NodeParameterValue() {
    }

    public NodeParameterValue(ParameterTypes type, String value) {
        this.type = type;
        this.value = value;
    }

    public ParameterTypes getType() {
        return this.type;
    }

    public void setType(ParameterTypes type) {
        this.type = type;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
