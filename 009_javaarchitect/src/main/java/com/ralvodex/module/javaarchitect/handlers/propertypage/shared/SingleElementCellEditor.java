package com.ralvodex.module.javaarchitect.handlers.propertypage.shared;

import java.util.Collections;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Table cell editor choosing one model element: the cell is an element text field where the element
 * is typed by name. The editor value is the chosen element, or null.
 */
public class SingleElementCellEditor extends CellEditor {
    /**
     * Set by createControl, which the super constructor calls.
     */
    private TextWrapperForIElement textElement;

    public SingleElementCellEditor(Composite parent) {
        super(parent);
    }

    /**
     * The allowed metaclasses, element filter and null acceptance are set on it before each edit.
     */
    public TextWrapperForIElement getTextElement() {
        return this.textElement;
    }

    @Override
    protected Control createControl(Composite parent) {
        this.textElement = new TextWrapperForIElement(parent, null, true, Collections.emptyList());
        // A chosen element ends the edit and is applied to the cell.
        this.textElement.addListener((oldElement, newElement) -> {
            markDirty();
            fireApplyEditorValue();
        });
        return this.textElement.getTextField();
    }

    @Override
    protected Object doGetValue() {
        return this.textElement.getValue();
    }

    @Override
    protected void doSetFocus() {
        this.textElement.getTextField().setFocus();
        this.textElement.getTextField().selectAll();
    }

    @Override
    protected void doSetValue(Object value) {
        this.textElement.setValue((MObject) value);
    }
}
