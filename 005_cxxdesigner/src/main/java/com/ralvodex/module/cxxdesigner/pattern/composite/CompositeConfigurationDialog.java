/*
 * Shows the composite configuration panel in a modal, resizable dialog and keeps its OK button in
 * step with the edited data. The constructor binds the panel to the caller's data object before
 * any widget exists. The dialog framework then builds the button bar and the content area, and the
 * panel fills its fields from that data at that point. Every change the panel reports re-checks
 * the names and enables or disables OK.
 */
package com.ralvodex.module.cxxdesigner.pattern.composite;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.panel.IPanelListener;

class CompositeConfigurationDialog extends ModelioDialog {
    private CompositeConfigurationPanel panel;

    /**
     * Constructor
     * 
     * @param parentShell The parent shell.
     * @param data The data set to configure.
     */
    public CompositeConfigurationDialog(Shell parentShell, Object data) {
        super(parentShell);
        // APPLICATION_MODAL blocks the rest of the application until the dialog closes, and MAX
        // with RESIZE lets the user enlarge it beyond the initial size.
        setShellStyle(SWT.MAX | SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);

        this.panel = new CompositeConfigurationPanel();
        this.panel.setInput(data);
        this.panel.addListener(new IPanelListener() {

            @Override
            public void dataChanged(Object data, boolean isValidate) {
                CompositeConfigurationData newData = (CompositeConfigurationData) data;
                boolean firstCond = !newData.getComponentName().isEmpty();
                boolean secondCond = !newData.getCompositeName().isEmpty();
                boolean thirdCond = !newData.getLeafName().isEmpty();
                // OK is allowed only when the component, composite and leaf names are all
                // non-empty. The children name is not checked, so an empty one still passes.
                // Example: clearing the leaf field disables OK until text is typed back in.
                boolean lastCond = firstCond && secondCond && thirdCond;
                CompositeConfigurationDialog.this.getButton(IDialogConstants.OK_ID).setEnabled(lastCond);
            }

        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        addDefaultButtons(parent);
        // With data built from its defaults, every checked name is already non-empty. The listener
        // only re-evaluates after a field is edited, so OK starts enabled.
        this.getButton(IDialogConstants.OK_ID).setEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Control createContentArea(Composite parent) {
        return this.panel.createPanel(parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        this.setTitle(CxxMessages.getString("CompositeConfiguration.title"));
        this.setMessage(CxxMessages.getString("CompositeConfiguration.message"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Point getInitialSize() {
        return new Point(600, 500);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Matches the initial size, so the window can never be shrunk below the size it opened at.
        newShell.setMinimumSize(600, 500);
        newShell.setText(CxxMessages.getString("CompositeConfiguration.title"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getHelpId() {
        // The help id comes from the panel, so the dialog and the panel share one help entry.
        return this.panel.getHelpTopic();
    }
}
