// Stand-in for the host's form property pages: a field of a form, shown in its own composite.
package org.modelio.api.ui.form.fields;

import org.eclipse.swt.widgets.Composite;
import org.modelio.api.ui.form.models.IFormFieldData;

public interface IField {
    Composite getComposite();

    void setHelpText(String text);

    void setEditable(boolean editable);

    /** The data the field shows and changes. */
    IFormFieldData getModel();

    /** What the field shows, as text. */
    String getText();

    /** Changes the field as the user would: its text is written to the model. */
    void setText(String text);
}
