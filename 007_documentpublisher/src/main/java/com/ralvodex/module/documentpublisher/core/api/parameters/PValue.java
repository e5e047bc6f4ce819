/*
 * Pairs a Type tag with an untyped value. The getters convert leniently instead of failing.
 * encodeToString and decodeFromString turn a value into text and back, and the parameter panel
 * uses this to compare an edited field with the stored value and to store the result.
 */
package com.ralvodex.module.documentpublisher.core.api.parameters;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A typed value of a template node parameter or variable.
 */
public class PValue {
    /**
     * The kinds of parameter values.
     */
    public enum Type {
        STRING,
        I18N_STRING,
        BOOLEAN,
        INTEGER,
        METACLASS
    }

    private final Type type;

    private final Object value;

    public PValue(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return this.type;
    }

    public String getStringValue() {
        return this.value != null ? this.value.toString() : "";
    }

    public String getI18nStringValue() {
        return getStringValue();
    }

    public boolean getBooleanValue() {
        // Only a Boolean TRUE gives true; null, FALSE or a value of another class all read as
        // false.
        return Boolean.TRUE.equals(this.value);
    }

    public int getIntegerValue() {
        // Any value that is not an Integer, null included, reads as 0.
        return this.value instanceof Integer ? (Integer) this.value : 0;
    }

    @SuppressWarnings ("unchecked")
    public Class<? extends MObject> getMetaclassValue() {
        return (Class<? extends MObject>) this.value;
    }

    /**
     * @return the value as text: the class name for a metaclass.
     */
    public static String encodeToString(PValue pValue) {
        if (pValue.type == Type.METACLASS) {
            return pValue.value != null ? ((Class<?>) pValue.value).getName() : "";
        }
        return pValue.value != null ? pValue.value.toString() : "";
    }

    /**
     * @param value the text given by {@link #encodeToString(PValue)}.
     * @param type the name of a {@link Type}.
     */
    public static PValue decodeFromString(String value, String type) {
        Type t = Type.valueOf(type);
        switch (t) {
        case BOOLEAN:
            return new PValue(t, Boolean.valueOf(value));
        case INTEGER:
            // Empty text decodes to 0, and other text is trimmed first, so " 12 " gives 12. Text
            // such as "abc" throws NumberFormatException, which is an IllegalArgumentException, so
            // the panel restores the field.
            return new PValue(t, value.isEmpty() ? 0 : Integer.valueOf(value.trim()));
        case METACLASS:
            try {
                // The class is looked up through this class's loader without being initialized. An
                // unknown name decodes to a null metaclass instead of failing, and empty text
                // gives null directly.
                return new PValue(t, value.isEmpty() ? null : Class.forName(value, false, PValue.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                return new PValue(t, null);
            }
        default:
            return new PValue(t, value);
        }
    }

    @Override
    public String toString() {
        return encodeToString(this);
    }
}
