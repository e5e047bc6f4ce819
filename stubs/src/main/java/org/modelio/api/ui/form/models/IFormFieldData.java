// Stand-in for the host's form property pages: the value behind a field, read and written by the field.
package org.modelio.api.ui.form.models;

public interface IFormFieldData {
    String getName();

    Object getValue();

    void setValue(Object value);

    IFormFieldType getType();
}
