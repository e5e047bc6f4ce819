// Stand-in for the host's form property pages: a label and a read-only combo on one element, chosen by name
// among the candidates that the field's type enumerates.
package org.modelio.api.ui.form.fields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementField implements IField {
    private final IFormFieldData model;

    private final Composite composite;

    private final Combo combo;

    private final List<Object> candidates = new ArrayList<>();

    public ElementField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this.model = model;
        this.composite = toolkit.createComposite(parent);
        this.composite.setLayout(new GridLayout(2, false));
        toolkit.createLabel(this.composite, model.getName());
        this.combo = new Combo(this.composite, SWT.READ_ONLY | SWT.BORDER);
        toolkit.adapt(this.combo);
        Object value = model.getValue();
        Object[] enumerated = model.getType().getEnumeratedValues();
        this.candidates.addAll(Arrays.asList(enumerated == null ? new Object[0] : enumerated));
        if (value != null && !this.candidates.contains(value)) {
            this.candidates.add(0, value);
        }
        for (Object c : this.candidates) {
            this.combo.add(c instanceof MObject ? ((MObject) c).getName() : String.valueOf(c));
        }
        this.combo.select(this.candidates.indexOf(value));
        this.combo.addListener(SWT.Selection, e -> {
            int i = this.combo.getSelectionIndex();
            if (i >= 0 && this.candidates.get(i) != this.model.getValue()) {
                this.model.setValue(this.candidates.get(i));
            }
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

    /** Picks the candidate of that name, as the user would. */
    @Override
    public void setText(String text) {
        this.combo.select(this.combo.indexOf(text));
        this.combo.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }
}
