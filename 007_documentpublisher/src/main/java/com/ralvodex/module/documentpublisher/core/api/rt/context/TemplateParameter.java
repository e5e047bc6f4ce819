/*
 * Holds the name, description and default value that a template declares for a parameter, plus the
 * effective value a document sets. All of them are plain mutable strings with no checks.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.context;

/**
 * A parameter that a template declares: its name, description and default value, and the value a
 * document gives it (the default until set).
 */
public class TemplateParameter {
    private String name;

    private String description;

    private String defaultValue;

    private String effectiveValue;

    public TemplateParameter(String name, String description, String defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        // The effective value starts equal to the default, then stays separate: a later
        // setDefaultValue does not change it.
        this.effectiveValue = defaultValue;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The label is the name itself, so setName changes the label too.
     */
    public String getLabel() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getEffectiveValue() {
        return this.effectiveValue;
    }

    public void setEffectiveValue(String effectiveValue) {
        this.effectiveValue = effectiveValue;
    }
}
