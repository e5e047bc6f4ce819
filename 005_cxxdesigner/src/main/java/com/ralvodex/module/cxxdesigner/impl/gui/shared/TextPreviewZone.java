/*
 * Keeps an SWT text widget showing the model's current preview: the constructor fills it once, and
 * refresh rewrites it unless the widget is disposed.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import org.eclipse.swt.widgets.Text;

/**
 * A preview shown in a text widget.
 */
public class TextPreviewZone implements IPreviewZone {
    private final Text text;

    private final IPreviewableModel model;

    public TextPreviewZone(final Text text, final IPreviewableModel model) {
        this.text = text;
        this.model = model;
        refresh();
    }

    @Override
    public void refresh() {
        if (!this.text.isDisposed()) {
            this.text.setText(this.model.makePreview());
        }
    }
}
