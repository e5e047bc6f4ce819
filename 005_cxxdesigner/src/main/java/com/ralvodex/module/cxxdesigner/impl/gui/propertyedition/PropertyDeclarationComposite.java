/*
 * Builds the C++/CLI property page on a two-column grid: five check boxes spanning both columns,
 * then for the getter and then for the setter a visibility combo and a code area, each with a
 * label on the left. Every widget starts from the model's current value, writes each change
 * straight back through the matching setter and then refreshes the preview zone. The model is read
 * only once, at construction.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.propertyedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IPropertyDeclarationModel.PropertyVisibility;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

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
 * Edits the C++/CLI property of an attribute or association end: whether it is read and written, its
 * modifiers, and the visibility and code of its getter and setter; each edit refreshes the preview.
 */
public class PropertyDeclarationComposite extends Composite {
    private final IPreviewZone previewZone;

    public PropertyDeclarationComposite(final Composite parent, final IPropertyDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.previewZone = previewZone;
        setLayout(new GridLayout(2, false));
        // The getter's visibility and code come before the setter's, and both visibility rows have
        // the same label text, so this order is the only thing that tells them apart on screen.
        check("gui.edition.property.readable", model.isReadable(), model::setReadable);
        check("gui.edition.property.writable", model.isWritable(), model::setWritable);
        check("gui.edition.property.abstract", model.isAbstract(), model::setAbstract);
        check("gui.edition.property.sealed", model.isSealed(), model::setSealed);
        check("gui.edition.property.override", model.isOverride(), model::setOverride);
        visibility(model.getGetterVisibility(), model::setGetterVisibility);
        code("gui.edition.property.getter", model.getGetterCode(), model::setGetterCode);
        visibility(model.getSetterVisibility(), model::setSetterVisibility);
        code("gui.edition.property.setter", model.getSetterCode(), model::setSetterCode);
    }

    private void check(final String key, final boolean value, final java.util.function.Consumer<Boolean> setter) {
        final Button button = new Button(this, SWT.CHECK);
        // Spanning two columns puts each check box on its own row without an empty label cell.
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        button.setText(CxxMessages.getString(key));
        button.setSelection(value);
        // SWT.Selection fires on user clicks, not on the setSelection above, so building the box
        // never writes to the model.
        button.addListener(SWT.Selection, e -> {
            setter.accept(button.getSelection());
            this.previewZone.refresh();
        });
    }

    private void visibility(final PropertyVisibility value, final java.util.function.Consumer<PropertyVisibility> setter) {
        new Label(this, SWT.NONE).setText(CxxMessages.getString("gui.edition.visibility"));
        final ComboViewer combo = new ComboViewer(this, SWT.READ_ONLY);
        combo.setContentProvider(new ArrayContentProvider());
        combo.setInput(PropertyVisibility.values());
        // A null visibility leaves the combo with no selection rather than picking a default.
        if (value != null) {
            combo.setSelection(new StructuredSelection(value));
        }
        // The listener is added after the initial selection, so filling the combo does not call
        // the setter.
        combo.addSelectionChangedListener(e -> {
            setter.accept((PropertyVisibility) ((IStructuredSelection) e.getSelection()).getFirstElement());
            this.previewZone.refresh();
        });
    }

    private void code(final String key, final String value, final java.util.function.Consumer<String> setter) {
        new Label(this, SWT.NONE).setText(CxxMessages.getString(key));
        final Text text = new Text(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // A null code shows as an empty area; the listener is attached after this setText, so the
        // initial fill does not write back or refresh.
        text.setText(value == null ? "" : value);
        // Fires on every keystroke, so each typed character updates the model and regenerates the
        // preview.
        text.addModifyListener(e -> {
            setter.accept(text.getText());
            this.previewZone.refresh();
        });
    }
}
