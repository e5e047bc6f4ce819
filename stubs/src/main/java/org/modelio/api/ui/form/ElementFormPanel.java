// Stand-in for the host's form panel: shows the fields that a field factory makes for its input element,
// one group a FormFieldPage (one unnamed group when the factory gives no pages). Typed values go to the
// model at once when auto-apply is on (the default), else on apply(); listeners hear of every change.
package org.modelio.api.ui.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * setInput may come before createPanel: the input is kept and the fields are built once the body
 * exists. Each rebuild disposes the old controls, clears the fields and asks the factory for
 * pages. It makes one group per page, or uses a single null page when the factory returns null,
 * and it skips the factory for a null input. An AbstractField change is applied at once only with
 * auto-apply on and no validation error, then listeners get canApply. Other fields notify on each
 * text modify. apply() throws at the first AbstractField with an error, after earlier fields are
 * already written.
 */
public class ElementFormPanel implements IPanelProvider {
    private final IModuleContext moduleContext;

    private final IFieldFactory factory;

    private final List<IPanelListener> listeners = new ArrayList<>();

    private final List<IField> fields = new ArrayList<>();

    private boolean headerVisible = true;

    private boolean autoApply = true;

    private FormToolkit toolkit;

    private Composite panel;

    private Label header;

    private Composite body;

    private Object input;

    public ElementFormPanel(IModuleContext moduleContext, IFieldFactory factory) {
        this.moduleContext = moduleContext;
        this.factory = factory;
    }

    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.toolkit = new FormToolkit(parent.getDisplay());
        this.panel = this.toolkit.createComposite(parent);
        this.panel.setLayout(new GridLayout(1, false));
        this.header = this.toolkit.createLabel(this.panel, "");
        this.header.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        this.header.setVisible(this.headerVisible);
        ((GridData) this.header.getLayoutData()).exclude = !this.headerVisible;
        this.body = this.toolkit.createComposite(this.panel);
        this.body.setLayout(new GridLayout(1, false));
        this.body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        if (this.input != null) {
            setInput(this.input);
        }
        return this.panel;
    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public Object getInput() {
        return this.input;
    }

    /** Shows the fields for the input: an element, or anything the factory takes (null element then). */
    @Override
    public void setInput(Object input) {
        this.input = input;
        if (this.body == null || this.body.isDisposed()) {
            return;
        }
        for (Control c : this.body.getChildren()) {
            c.dispose();
        }
        this.fields.clear();
        ModelElement element = input instanceof ModelElement ? (ModelElement) input : null;
        this.header.setText(element == null ? "" : element.getName());
        if (input != null) {
            List<FormFieldPage> pages = this.factory.createFieldPages(element);
            for (FormFieldPage page : pages == null ? Collections.<FormFieldPage>singletonList(null) : pages) {
                Composite parent = this.body;
                if (page != null) {
                    Group g = new Group(this.body, SWT.NONE);
                    g.setText(page.getLabel());
                    g.setLayout(new GridLayout(1, false));
                    g.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
                    parent = g;
                }
                for (IField f : this.factory.createFields(this.toolkit, parent, element, page)) {
                    add(f);
                }
            }
        }
        this.panel.layout(true, true);
    }

    private void add(IField f) {
        this.fields.add(f);
        Composite c = f.getComposite();
        if (c.getLayoutData() == null) {
            c.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        }
        if (f instanceof AbstractField) {
            ((AbstractField) f).addValueChangeListener((oldValue, newValue) -> {
                if (this.autoApply && ((AbstractField) f).getValidationError() == null) {
                    ((AbstractField) f).apply();
                }
                fireChanged();
            });
        } else {
            listenToTexts(c);
        }
    }

    private void listenToTexts(Control c) {
        if (c instanceof Text) {
            c.addListener(SWT.Modify, e -> fireChanged());
        } else if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                listenToTexts(child);
            }
        }
    }

    private void fireChanged() {
        for (IPanelListener l : new ArrayList<>(this.listeners)) {
            l.dataChanged(this.input, canApply());
        }
    }

    /** The fields shown for the current input. */
    public List<IField> getFields() {
        return Collections.unmodifiableList(this.fields);
    }

    public void addListener(IPanelListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IPanelListener listener) {
        this.listeners.remove(listener);
    }

    public void setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
        if (this.header != null) {
            this.header.setVisible(visible);
            ((GridData) this.header.getLayoutData()).exclude = !visible;
        }
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    /** True when no field reports a validation error. */
    public boolean canApply() {
        for (IField f : this.fields) {
            if (f instanceof AbstractField && ((AbstractField) f).getValidationError() != null) {
                return false;
            }
            if (f instanceof org.modelio.api.ui.form.fields.StringField && ((org.modelio.api.ui.form.fields.StringField) f).getValidationError() != null) {
                return false;
            }
        }
        return true;
    }

    /** Writes every field to the model; a field that cannot apply throws with its reason. */
    public void apply() {
        for (IField f : this.fields) {
            if (f instanceof AbstractField) {
                String error = ((AbstractField) f).getValidationError();
                if (error != null) {
                    throw new IllegalStateException(error);
                }
                ((AbstractField) f).apply();
            } else if (f.getModel() != null) {
                String text = f.getText();
                Object old = f.getModel().getValue();
                // only text values are typed in: a list or an enumerated value is set by its own field
                if ((old == null || old instanceof String) && !text.equals(old == null ? "" : old) && f.getModel().getType() != null
                        && f.getModel().getType().getEnumeratedValues() == null) {
                    f.getModel().setValue(text);
                }
            }
        }
    }
}
