// Stand-in for the host's base of dialogs: a JFace title-area dialog whose subclasses fill the content
// area and the button bar, then set the title and message in init() once the dialog is made.
package org.modelio.api.ui;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class ModelioDialog extends TitleAreaDialog {
    protected ModelioDialog(Shell parentShell) {
        super(parentShell);
    }

    protected abstract Control createContentArea(Composite parent);

    protected abstract void addButtonsInButtonBar(Composite parent);

    protected abstract void init();

    /** The image at the right of the title area. */
    public void setLogoImage(org.eclipse.swt.graphics.Image image) {
        setTitleImage(image);
    }

    /** True before the dialog is open and once it is closed. */
    public boolean isDisposed() {
        return getShell() == null || getShell().isDisposed();
    }

    /** The help topic of the dialog, or null. */
    protected String getHelpId() {
        return null;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        createContentArea(area);
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        addButtonsInButtonBar(parent);
    }

    @Override
    public void create() {
        super.create();
        init();
    }

    /** The OK (default) and Cancel buttons. */
    protected void addDefaultButtons(Composite parent) {
        createButton(parent, org.eclipse.jface.dialogs.IDialogConstants.OK_ID, org.eclipse.jface.dialogs.IDialogConstants.OK_LABEL, true);
        createButton(parent, org.eclipse.jface.dialogs.IDialogConstants.CANCEL_ID, org.eclipse.jface.dialogs.IDialogConstants.CANCEL_LABEL, false);
    }

    /** Shows a warning in the title area. */
    public void setWarningMessage(String newMessage) {
        setMessage(newMessage, org.eclipse.jface.dialogs.IMessageProvider.WARNING);
    }
}
