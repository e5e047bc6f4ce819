// Stand-in for the host's form property pages: a label and a one-line text on a string value. With a
// validator, a text that it refuses (it answers an error message) is not written to the model.
package org.modelio.api.ui.form.fields;

import java.util.function.Function;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;

public class StringField extends TextField {
    private final Checked checked;

    public StringField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this(toolkit, parent, new Checked(model));
    }

    private StringField(FormToolkit toolkit, Composite parent, Checked checked) {
        super(toolkit, parent, checked);
        this.checked = checked;
    }

    /** The validator answers null for a valid text, else the error message. */
    public void setValidator(Function<String, String> validator) {
        this.checked.validator = validator;
    }

    /** Why the text shown cannot be written, or null. */
    public String getValidationError() {
        return this.checked.validator == null ? null : this.checked.validator.apply(getText());
    }

    /** The field's data, written only when the validator accepts the text. */
    private static final class Checked implements IFormFieldData {
        private final IFormFieldData model;

        Function<String, String> validator;

        Checked(IFormFieldData model) {
            this.model = model;
        }

        @Override
        public String getName() {
            return this.model.getName();
        }

        @Override
        public Object getValue() {
            return this.model.getValue();
        }

        @Override
        public void setValue(Object value) {
            if (this.validator == null || this.validator.apply(value == null ? "" : value.toString()) == null) {
                this.model.setValue(value);
            }
        }

        @Override
        public IFormFieldType getType() {
            return this.model.getType();
        }
    }
}
