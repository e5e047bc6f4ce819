// Stand-in for the host's form property pages: a label and a one-line text; the text is written to the model
// when it changes.
package org.modelio.api.ui.form.fields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

public class TextField implements IField {
    protected final IFormFieldData model;

    protected final Composite composite;

    protected final Text text;

    public TextField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this(toolkit, parent, model, SWT.SINGLE | SWT.BORDER);
    }

    protected TextField(FormToolkit toolkit, Composite parent, IFormFieldData model, int style) {
        this.model = model;
        this.composite = toolkit.createComposite(parent);
        this.composite.setLayout(new org.eclipse.swt.layout.GridLayout(2, false));
        Label label = toolkit.createLabel(this.composite, model.getName());
        label.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.TOP, false, false));
        this.text = toolkit.createText(this.composite, "", style);
        this.text.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true));
        Object value = model.getValue();
        this.text.setText(value == null ? "" : value.toString());
        if ((style & SWT.READ_ONLY) == 0) {
            this.text.addListener(SWT.DefaultSelection, e -> this.model.setValue(this.text.getText()));
            this.text.addListener(SWT.FocusOut, e -> this.model.setValue(this.text.getText()));
        }
    }

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public void setHelpText(String helpText) {
        this.text.setToolTipText(helpText);
    }

    @Override
    public void setEditable(boolean editable) {
        this.text.setEditable(editable);
    }

    @Override
    public IFormFieldData getModel() {
        return this.model;
    }

    @Override
    public String getText() {
        return this.text.getText();
    }

    @Override
    public void setText(String value) {
        this.text.setText(value);
        this.text.notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
    }
}
