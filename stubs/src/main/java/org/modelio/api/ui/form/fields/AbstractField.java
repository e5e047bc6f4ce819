// Stand-in for the host's form property pages: base of the fields a module draws itself. The field's
// composite (a label, then the control the subclass makes) is made when first asked for, then refreshed;
// a change the subclass reports with fireValueChanged goes to the field's listeners (the form).
package org.modelio.api.ui.form.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

public abstract class AbstractField implements IField {
    protected final FormToolkit toolkit;

    protected final IFormFieldData model;

    private final Composite parent;

    private final List<BiConsumer<Object, Object>> listeners = new ArrayList<>();

    private Composite composite;

    private Label label;

    private Control control;

    public AbstractField(FormToolkit toolkit, Composite parent) {
        this(toolkit, parent, null);
    }

    public AbstractField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this.toolkit = toolkit;
        this.parent = parent;
        this.model = model;
    }

    /** Makes the field's control in its composite (the label is already there). */
    public abstract Control createControl(FormToolkit tk, Composite p);

    /** Shows the model's value again. */
    public abstract void refresh();

    /** Writes the field's value to the model. */
    public abstract void apply();

    /** Why the field's value cannot be applied, or null. */
    public String getValidationError() {
        return null;
    }

    @Override
    public Composite getComposite() {
        if (this.composite == null) {
            this.composite = this.toolkit.createComposite(this.parent);
            this.composite.setLayout(new GridLayout(2, false));
            this.label = this.toolkit.createLabel(this.composite, this.model == null ? "" : this.model.getName());
            this.label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
            this.control = createControl(this.toolkit, this.composite);
            this.control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            refresh();
        }
        return this.composite;
    }

    public Label getLabel() {
        if (this.label == null) {
            getComposite();
        }
        return this.label;
    }

    /** Tells the listeners (the form) that the value changed. */
    protected void fireValueChanged(Object oldValue, Object newValue) {
        for (BiConsumer<Object, Object> l : new ArrayList<>(this.listeners)) {
            l.accept(oldValue, newValue);
        }
    }

    public void addValueChangeListener(BiConsumer<Object, Object> listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setHelpText(String text) {
        getLabel().setToolTipText(text);
    }

    @Override
    public void setEditable(boolean editable) {
        getComposite().setEnabled(editable);
    }

    @Override
    public IFormFieldData getModel() {
        return this.model;
    }

    /** The texts the field's control shows, one a line. */
    @Override
    public String getText() {
        List<String> texts = new ArrayList<>();
        collect(getComposite(), texts);
        return String.join("\n", texts);
    }

    private static void collect(Control c, List<String> texts) {
        if (c instanceof Text) {
            texts.add(((Text) c).getText());
        } else if (c instanceof StyledText) {
            texts.add(((StyledText) c).getText());
        } else if (c instanceof Combo) {
            texts.add(((Combo) c).getText());
        } else if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                collect(child, texts);
            }
        }
    }

    /** Types the text in the field's first editable text, as the user would. */
    @Override
    public void setText(String text) {
        Text t = firstEditable(getComposite());
        if (t == null) {
            throw new UnsupportedOperationException("the field " + getLabel().getText() + " has no text to type in");
        }
        t.setText(text);
        t.notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
        t.notifyListeners(SWT.FocusOut, new org.eclipse.swt.widgets.Event());
    }

    private static Text firstEditable(Control c) {
        if (c instanceof Text && ((Text) c).getEditable()) {
            return (Text) c;
        }
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                Text t = firstEditable(child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
