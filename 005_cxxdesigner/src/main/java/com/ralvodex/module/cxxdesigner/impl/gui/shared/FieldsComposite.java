/*
 * Base for declaration pages laid out as a two-column grid. Each helper adds a label cell and a
 * control cell, so fields stack as rows in call order. Each control starts from the value it is
 * given, writes every user change through its setter and then refreshes the shared preview zone.
 * The helpers return their control so subclasses can adjust it further.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;

import java.util.function.Consumer;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A declaration page of labelled fields, each written into its model as it is edited, the preview
 * being refreshed after each edit.
 */
public class FieldsComposite extends Composite {
    private final IPreviewZone previewZone;

    public FieldsComposite(final Composite parent, final IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.previewZone = previewZone;
        setLayout(new GridLayout(2, false));
    }

    private void label(final String key) {
        // An empty key skips the message lookup and leaves a blank cell.
        new Label(this, SWT.NONE).setText(key.isEmpty() ? "" : CxxMessages.getString(key));
    }

    /** A text field, labelled by a message key ("" for none). */
    protected Text text(final String key, final String value, final Consumer<String> setter) {
        label(key);
        final Text text = new Text(this, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Null shows as empty, and the listener is added after this, so the initial fill never
        // calls the setter.
        text.setText(value == null ? "" : value);
        text.addModifyListener(e -> {
            setter.accept(text.getText());
            this.previewZone.refresh();
        });
        return text;
    }

    /** A check box, its text a message key. */
    protected Button check(final String key, final boolean value, final Consumer<Boolean> setter) {
        // A check box carries its own text, so its label cell stays blank to keep the grid
        // aligned.
        label("");
        final Button button = new Button(this, SWT.CHECK);
        button.setText(CxxMessages.getString(key));
        button.setSelection(value);
        button.addListener(SWT.Selection, e -> {
            setter.accept(button.getSelection());
            this.previewZone.refresh();
        });
        return button;
    }

    /** A choice among the values, labelled by a message key. */
    protected ComboViewer combo(final String key, final Object[] values, final Object value, final Consumer<Object> setter) {
        label(key);
        final ComboViewer combo = new ComboViewer(this, SWT.READ_ONLY);
        combo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        combo.setContentProvider(new ArrayContentProvider());
        combo.setLabelProvider(new TypeLabelProvider());
        combo.setInput(values);
        // With a null value nothing is selected until the user picks one; the listener is added
        // afterwards, so the initial selection does not reach the setter.
        if (value != null) {
            combo.setSelection(new StructuredSelection(value));
        }
        combo.addSelectionChangedListener(e -> {
            // The setter gets the raw element, so callers cast it back to their enum, as
            // PackageDeclarationComposite does.
            setter.accept(((IStructuredSelection) e.getSelection()).getFirstElement());
            this.previewZone.refresh();
        });
        return combo;
    }
}
