package com.garvato.modelio.sqldesigner.utils;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;

/**
 * Tagged value helpers: a tag is read by its name, whatever module defines it.
 */
public class ModelUtils {

    private ModelUtils() {
    }

    /** The first value of the tag of that name on the element; "" when the tag is absent or has no value. */
    public static String getTaggedValue(String tagName, ModelElement element) {
        for (TaggedValue tag : element.getTag()) {
            if (tag.getDefinition() != null && tagName.equals(tag.getDefinition().getName())) {
                return tag.getActual().isEmpty() || tag.getActual().get(0).getValue() == null ? "" : tag.getActual().get(0).getValue();
            }
        }
        return "";
    }

    /** True when the element carries the tag of that name, with no value or any value but "false". */
    public static boolean hasTaggedValue(String tagName, ModelElement element) {
        for (TaggedValue tag : element.getTag()) {
            if (tag.getDefinition() != null && tagName.equals(tag.getDefinition().getName())) {
                return !"false".equalsIgnoreCase(getTaggedValue(tagName, element));
            }
        }
        return false;
    }

    /** Sets the single value of a tag of the module on the element. */
    public static void addValue(String moduleName, String tagName, String value, ModelElement element) {
        element.putTagValue(moduleName, tagName, value);
    }
}
