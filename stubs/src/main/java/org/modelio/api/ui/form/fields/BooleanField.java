// Stand-in for the host's form property pages: a label and a check box on a boolean value (a Boolean, or
// the text "true" / "false").
package org.modelio.api.ui.form.fields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * The box starts from a Boolean value or from the parsed text, so null shows unchecked. Each
 * selection writes back a String if the first value was one, else a Boolean, and setText triggers
 * that write.
 */
public class BooleanField implements IField {
    private final IFormFieldData model;

    private final Composite composite;

    private final Button check;

    public BooleanField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this.model = model;
        this.composite = toolkit.createComposite(parent);
        this.composite.setLayout(new GridLayout(2, false));
        toolkit.createLabel(this.composite, model.getName());
        this.check = toolkit.createButton(this.composite, "", SWT.CHECK);
        Object value = model.getValue();
        this.check.setSelection(value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value)));
        boolean asText = value instanceof String;
        this.check.addListener(SWT.Selection, e -> this.model.setValue(asText ? String.valueOf(this.check.getSelection()) : this.check.getSelection()));
    }

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public void setHelpText(String text) {
        this.check.setToolTipText(text);
    }

    @Override
    public void setEditable(boolean editable) {
        this.check.setEnabled(editable);
    }

    @Override
    public IFormFieldData getModel() {
        return this.model;
    }

    @Override
    public String getText() {
        return String.valueOf(this.check.getSelection());
    }

    @Override
    public void setText(String text) {
        this.check.setSelection(Boolean.parseBoolean(text));
        this.check.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }
}
