// Stand-in for the host's report dialog: lists a report's entries (kind, code, category, message).
package org.modelio.api.module.report;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.navigation.INavigationService;

/**
 * Shows one list row per entry in report order, using the entry's toString, under the report
 * title.
 */
public class ReportDialog extends Dialog {
    private final Report report;

    public ReportDialog(Shell parentShell, IModelingSession session, INavigationService navigationService, Report report) {
        super(parentShell);
        this.report = report;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.report.getTitle());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        List list = new List(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (Report.ReportEntry e : this.report.getEntries()) {
            list.add(e.toString());
        }
        return area;
    }
}
