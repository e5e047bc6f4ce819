// Stand-in for the host platform's base of dialogs: the same title-area dialog as org.modelio.api.ui.ModelioDialog.
package org.modelio.platform.ui.dialog;

import org.eclipse.swt.widgets.Shell;

public abstract class ModelioDialog extends org.modelio.api.ui.ModelioDialog {
    protected ModelioDialog(Shell parentShell) {
        super(parentShell);
    }
}
