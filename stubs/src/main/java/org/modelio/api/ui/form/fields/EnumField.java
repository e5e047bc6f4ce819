// Stand-in for the host's form property pages: a label and a read-only combo on one of the values that the
// field's type enumerates.
package org.modelio.api.ui.form.fields;

import java.util.Arrays;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

public class EnumField implements IField {
    private final IFormFieldData model;

    private final Composite composite;

    private final Combo combo;

    private final Object[] values;

    public EnumField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this.model = model;
        this.composite = toolkit.createComposite(parent);
        this.composite.setLayout(new GridLayout(2, false));
        toolkit.createLabel(this.composite, model.getName());
        this.combo = new Combo(this.composite, SWT.READ_ONLY | SWT.BORDER);
        toolkit.adapt(this.combo);
        Object[] enumerated = model.getType().getEnumeratedValues();
        this.values = enumerated == null ? new Object[0] : enumerated;
        for (Object v : this.values) {
            this.combo.add(String.valueOf(v));
        }
        this.combo.select(Arrays.asList(this.values).indexOf(model.getValue()));
        this.combo.addListener(SWT.Selection, e -> {
            int i = this.combo.getSelectionIndex();
            this.model.setValue(i < 0 ? null : this.values[i]);
        });
    }

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public void setHelpText(String text) {
        this.combo.setToolTipText(text);
    }

    @Override
    public void setEditable(boolean editable) {
        this.combo.setEnabled(editable);
    }

    @Override
    public IFormFieldData getModel() {
        return this.model;
    }

    @Override
    public String getText() {
        return this.combo.getText();
    }

    @Override
    public void setText(String text) {
        this.combo.select(this.combo.indexOf(text));
        this.combo.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }
}
