// Stand-in for the host's element text field: a text field showing an element's name, where the user types the
// name of another element (of an allowed metaclass, accepted by the filter); the listeners are told on Enter or
// when the field loses the focus.
package org.modelio.api.ui.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TextWrapperForIElement {
    private final Text text;

    private final List<java.lang.Class<? extends MObject>> allowed = new ArrayList<>();

    private final List<IElementChangeListener> listeners = new ArrayList<>();

    private IElementFilter filter;

    private MObject value;

    private boolean acceptNull;

    public TextWrapperForIElement(Composite parent, MObject initial, boolean acceptNullValue, List<? extends java.lang.Class<? extends MObject>> metaclasses) {
        this.text = new Text(parent, SWT.BORDER | SWT.SINGLE);
        this.allowed.addAll(metaclasses);
        this.acceptNull = acceptNullValue;
        setValue(initial);
        this.text.addListener(SWT.DefaultSelection, e -> choose());
        this.text.addListener(SWT.FocusOut, e -> choose());
    }

    public Text getTextField() {
        return this.text;
    }

    public void setElementFilter(IElementFilter elementFilter) {
        this.filter = elementFilter;
    }

    public void addListener(IElementChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IElementChangeListener listener) {
        this.listeners.remove(listener);
    }

    /** The metaclasses the typed name is looked up in: the live list, that callers may clear and fill. */
    public List<java.lang.Class<? extends MObject>> getAllowedMetaclasses() {
        return this.allowed;
    }

    public void addAllowedMetaclasses(java.util.Collection<? extends java.lang.Class<? extends MObject>> metaclasses) {
        this.allowed.addAll(metaclasses);
    }

    /** Whether emptying the field sets no element (else the shown element stays). */
    public void setAcceptNullValue(boolean acceptNullValue) {
        this.acceptNull = acceptNullValue;
    }

    public void addAllowedMetaclass(java.lang.Class<? extends MObject> metaclass) {
        this.allowed.add(metaclass);
    }

    public void removeAllowedMetaclasses(List<java.lang.Class<? extends MObject>> metaclasses) {
        this.allowed.removeAll(metaclasses);
    }

    public MObject getValue() {
        return this.value;
    }

    /** Shows the element without telling the listeners. */
    public void setValue(MObject element) {
        this.value = element;
        if (!this.text.isDisposed()) {
            this.text.setText(element == null ? "" : element.getName());
        }
    }

    private void choose() {
        String name = this.text.getText().trim();
        if (this.value != null && name.equals(this.value.getName())) {
            return;
        }
        MObject found = null;
        if (!name.isEmpty() && Modelio.getModelingSession() != null) {
            for (java.lang.Class<? extends MObject> mc : this.allowed) {
                for (MObject candidate : Modelio.getModelingSession().findByClass(mc)) {
                    if (name.equals(candidate.getName()) && (this.filter == null || this.filter.accept(candidate))) {
                        found = candidate;
                        break;
                    }
                }
                if (found != null) {
                    break;
                }
            }
        }
        MObject old = this.value;
        if (found == null && (!name.isEmpty() || !this.acceptNull)) {
            setValue(old);
            return;
        }
        this.value = found;
        for (IElementChangeListener l : new ArrayList<>(this.listeners)) {
            l.selectedElementChanged(old, found);
        }
    }

    /** Shows the element, as setValue does. */
    public void setSelectedElement(MObject element) {
        setValue(element);
    }
}
