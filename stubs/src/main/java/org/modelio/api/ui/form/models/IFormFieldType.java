// Stand-in for the host's form property pages: the type of a field's value (its name, its valid values).
package org.modelio.api.ui.form.models;

public interface IFormFieldType {
    boolean isValidValue(String value);

    String getName();

    /** The values the field may take, or null when it takes any. */
    Object[] getEnumeratedValues();
}
