/*
 * Modal dialog that shows a WrapperConfigurationPanel for editing the wrapper settings. The
 * constructor creates the panel and gives it the data object as input, so the panel exists before
 * the dialog framework calls createContentArea and getHelpId. The title and message text come from
 * the CxxMessages bundle.
 */
package com.ralvodex.module.cxxdesigner.pattern.wrapper;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;

class WrapperConfigurationDialog extends ModelioDialog {
    private WrapperConfigurationPanel panel;

    /*
     * (non-Javadoc)
     * @see org.modelio.api.ui.ModelioDialog#addButtonsInButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void addButtonsInButtonBar(Composite buttonBar) {
        addDefaultButtons(buttonBar);
        // OK is enabled from the start, so the user can accept the initial settings unchanged.
        getButton(IDialogConstants.OK_ID).setEnabled(true);

    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.ui.ModelioDialog#createContentArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public Control createContentArea(Composite parent) {
        return this.panel.createPanel(parent);
    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.ui.ModelioDialog#init()
     */
    @Override
    public void init() {
        setTitle(CxxMessages.getString("WrapperConfiguration.title"));
        setMessage(CxxMessages.getString("WrapperConfiguration.message"));
    }

    @Override
    protected Point getInitialSize() {
        // This matches the minimum size set in configureShell, so the shell opens at its smallest
        // allowed size and can only grow.
        return new Point(650, 650);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setMinimumSize(650, 650);
        newShell.setText(CxxMessages.getString("WrapperConfiguration.title"));
    }

    @Override
    protected String getHelpId() {
        // The help topic comes from the panel, which the constructor builds.
        return this.panel.getHelpTopic();
    }

    /**
     * Constructor.
     * @param parentShell
     */
    public WrapperConfigurationDialog(Shell parentShell, Object data) {
        super(parentShell);
        // The dialog is application-modal, resizable and maximizable, with a title bar and a close
        // button.
        setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.TITLE);
        this.panel = new WrapperConfigurationPanel();
        this.panel.setInput(data);
    }
}
