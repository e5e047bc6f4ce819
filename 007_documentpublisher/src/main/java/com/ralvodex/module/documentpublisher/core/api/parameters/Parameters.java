/*
 * Keeps a node's named PValues in a LinkedHashMap, so keys come back in insertion order. The typed
 * getters go through get, which throws IllegalArgumentException for a missing key. Each setter
 * stores a whole new PValue whose type comes from the setter used, so calling setIntegerValue on a
 * former STRING key retypes it.
 */
package com.ralvodex.module.documentpublisher.core.api.parameters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The named, typed values of a template node (its parameters or its variables), in insertion order.
 */
public class Parameters {
    private final Map<String, PValue> values = new LinkedHashMap<>();

    public Parameters() {
    }

    /**
     * A copy of the given parameters.
     */
    public Parameters(Parameters other) {
        // The copy shares the PValue objects, whose fields are final, so later setPValue calls on
        // one copy do not reach the other. A null source gives empty parameters.
        if (other != null) {
            this.values.putAll(other.values);
        }
    }

    public List<String> getAllKeys() {
        // Returns a new list, so callers may add or remove keys while iterating over it.
        return new ArrayList<>(this.values.keySet());
    }

    public PValue getPValue(String key) {
        return this.values.get(key);
    }

    public void setPValue(String key, PValue value) {
        this.values.put(key, value);
    }

    public void remove(String key) {
        this.values.remove(key);
    }

    /**
     * @throws IllegalArgumentException when there is no such parameter.
     */
    private PValue get(String key) {
        PValue v = this.values.get(key);
        if (v == null) {
            throw new IllegalArgumentException("No parameter " + key);
        }
        return v;
    }

    public String getStringValue(String key) {
        return get(key).getStringValue();
    }

    public void setStringValue(String key, String value) {
        PValue old = this.values.get(key);
        // Keeps an existing I18N_STRING tag, so setting text on a translatable parameter does not
        // turn it into a plain STRING. A missing key, or one of any other type, becomes STRING.
        this.values.put(key, new PValue(old != null && old.getType() == PValue.Type.I18N_STRING ? PValue.Type.I18N_STRING : PValue.Type.STRING, value));
    }

    public String getI18nStringValue(String key) {
        return getStringValue(key);
    }

    public void setI18nStringValue(String key, String value) {
        this.values.put(key, new PValue(PValue.Type.I18N_STRING, value));
    }

    public boolean getBooleanValue(String key) {
        return get(key).getBooleanValue();
    }

    /**
     * A null Boolean is stored as it is and later reads as false.
     */
    public void setBooleanValue(String key, Boolean value) {
        this.values.put(key, new PValue(PValue.Type.BOOLEAN, value));
    }

    public int getIntegerValue(String key) {
        return get(key).getIntegerValue();
    }

    public void setIntegerValue(String key, Integer value) {
        this.values.put(key, new PValue(PValue.Type.INTEGER, value));
    }

    public Class<? extends MObject> getMetaclassValue(String key) {
        return get(key).getMetaclassValue();
    }

    public void setMetaclassValue(String key, Class<? extends MObject> value) {
        this.values.put(key, new PValue(PValue.Type.METACLASS, value));
    }
}
