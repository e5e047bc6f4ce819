package com.ralvodex.module.cxxdesigner.impl.ptm.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * A page of the project dialog: it shows the project model and tells whether its fields are complete.
 */
public abstract class CompletableComposite extends Composite {
    public CompletableComposite(final Composite parent, final int style) {
        super(parent, style);
    }

    /** Fills the widgets from the model. */
    public abstract void getDataFromModel();

    /** @return true when the page's fields allow saving */
    public abstract boolean isPageComplete();

    /** @return the folder that the person chose, or null when canceled */
    protected String chooseDirectory() {
        return new DirectoryDialog(getShell()).open();
    }
}
