/*
 * Shows the messages of a ReportModel as a one-column SWT table in a Modelio dialog with only an
 * OK button. setModel may be called before or after the content area exists: the model is stored,
 * the table is filled from it once created, and it is refilled on each later call. Double-clicking
 * a row, or releasing the mouse on a row with Ctrl held, navigates to that message's element while
 * the element is still valid. ReportManager creates and reuses this dialog.
 */
package com.ralvodex.module.documentpublisher.report;

import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.modelio.api.ui.ModelioDialog;

class ReportDialog extends ModelioDialog {

    /**
     * Null until setModel is called; until then the table stays empty.
     */
    private ReportModel model;
    Table table;

    public ReportDialog(Shell shell) {
        super(shell);
        // The style has no SWT.RESIZE flag, so the user cannot resize the dialog.
        setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.BORDER | getDefaultOrientation());
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    @Override
    public Control createContentArea(Composite parent) {
        Shell shell = getShell();
        // Doubling the width gives a minimum shell size of 600 by 400, and the same 600 later
        // becomes the column width.
        Point s = new Point(300, 400);
        s.x *= 2;
        shell.setMinimumSize(s);

        table = new Table(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        table.setLayoutData(gridData);
        table.setLinesVisible(true);
        TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText("Message");
        // This packs the column first; the setWidth call after it overrides the packed width with
        // 600.
        updateViewFromModel();
        column.setWidth(s.x);
        table.addMouseListener(new MouseListener() {

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                TableItem item = table.getItem(new Point(e.x, e.y));
                if (item != null) {
                    Object data = item.getData();
                    if (data instanceof ReportModel.ElementMessage) {
                        ReportModel.ElementMessage theElement = (ReportModel.ElementMessage) data;
                        // Elements deleted since the report was built are no longer valid and are
                        // ignored.
                        if (theElement.element != null && theElement.element.isValid()) {
                            DocumentPublisherModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(theElement.element);
                        }
                    }
                }
            }

            @Override
            public void mouseDown(MouseEvent e) {
                // Nothing
            }

            @Override
            public void mouseUp(MouseEvent e) {
                TableItem item = table.getItem(new Point(e.x, e.y));
                if (item != null) {
                    Object data = item.getData();
                    if (data instanceof ReportModel.ElementMessage) {
                        ReportModel.ElementMessage theElement = (ReportModel.ElementMessage) data;
                        // A plain click only selects the row; the Ctrl bit in stateMask turns it
                        // into navigation.
                        if ((e.stateMask & SWT.CONTROL) != 0 && theElement.element != null && theElement.element.isValid()) {
                            DocumentPublisherModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(theElement.element);
                        }
                    }
                }
            }
        });
        return parent;
    }

    private void updateViewFromModel() {
        // Guards the call from setModel when it is made before the content area exists.
        if (table != null) {
            table.removeAll();
            if (model != null) {
                // Rows follow the model's sorted set, so they appear alphabetically by message
                // text.
                for (ReportModel.ElementMessage info : model.getInfos()) {
                    TableItem item = new TableItem(table, SWT.NONE);
                    if (info.icon != null) {
                        item.setImage(0, info.icon);
                    }
                    item.setText(0, info.message);
                    // Storing the message on the item lets the mouse listeners recover its
                    // element.
                    item.setData(info);
                }
            }
            table.getColumn(0).pack();
        }
    }

    public void setModel(ReportModel model) {
        this.model = model;
        updateViewFromModel();
    }

    public boolean isDisposed() {
        Shell s = getShell();
        // A null shell means the dialog was never opened or has been closed, so the manager builds
        // a new one.
        return s == null || s.isDisposed();
    }


    @Override
    public void init() {
        Shell shell = getShell();
        setLogoImage(null);
        shell.setText(I18nMessageService.getString("Ui.Reverse.ReportDialogTitle"));
        setTitle(I18nMessageService.getString("Ui.Reverse.ReportDialogTitle"));
        setMessage(I18nMessageService.getString("Ui.Reverse.ReportDialogMessage"));
    }

}
