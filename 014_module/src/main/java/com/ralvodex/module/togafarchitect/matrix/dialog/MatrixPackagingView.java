/*
 * Modal, resizable dialog that asks only for the .xls path where a matrix is written.
 * createContentArea builds a path field prefilled with the module's project path and the matrix
 * type, plus a chooser button. addButtonsInButtonBar adds OK, disabled at first, and Cancel. init
 * sets the title and message and registers this object as listener on those widgets, so it needs
 * both areas built first. handleEvent keeps OK enabled only while the path is non-empty, and
 * okPressed stores the path for getFilePath.
 */
package com.ralvodex.module.togafarchitect.matrix.dialog;

import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIImages;

public class MatrixPackagingView extends ModelioDialog implements Listener {
    /**
     * Matrix type name, shown in the title and message and used for the default file name.
     */
    private String type;

    /**
     * Filled only by okPressed, so it stays null after a cancel.
     */
    private String file_path;

    private Text archiveText = null;

    private Button archiveButton = null;

    private Button okButton = null;

    private Button cancel = null;

    private Composite composite = null;

    /**
     * Matrix Packaging view 
     * @param parentShell the display
     * @param type the matrix name
     */
    public MatrixPackagingView(Shell parentShell, String type) {
        super(parentShell);
        this.type = type;
        // Application-modal window that the user may maximize and resize.
        setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.MAX | SWT.RESIZE);
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog, since the text widget is gone once
        // getFilePath is called.
        this.file_path = this.archiveText.getText();
        super.okPressed();
    }

    /**
     * @return the selected file path
     */
    public String getFilePath() {
        return this.file_path;
    }

    @Override
    public void handleEvent(Event event) {
        // Key presses on Cancel skip cancelPressed and only refresh the OK state below.
        if (event.widget.equals(this.cancel) && event.type != SWT.KeyDown) {
            this.cancelPressed();
        } else if (event.widget.equals(this.archiveButton)) {
            FileDialog dialog = new FileDialog(getShell(), SWT.SAVE | SWT.APPLICATION_MODAL);
            dialog.setFilterNames(new String[] { "xls" });
            dialog.setFilterExtensions(new String[] { "*.xls" });
            File file = new File(this.archiveText.getText());
            dialog.setFileName(archiveText.getText());
            // Replaces the full path set just above with its last name, e.g. '/p/Foo.xls' becomes
            // 'Foo.xls'.
            dialog.setFileName(file.getName());
            String result = dialog.open();
            // A null result means the chooser was cancelled, so the path is kept.
            if (result != null)
                this.archiveText.setText(result);
        }
        // Evaluated after every handled event: an empty path disables OK, any other text enables
        // it.
        if (this.archiveText.getText().equals("")) {
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        this.okButton = this.createButton(parent, IDialogConstants.OK_ID,
                GeneratorMessages.getString("Ui.MatrixPackagingView.OkButton"), true); //$NON-NLS-1$
        this.cancel = this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
        // OK starts disabled until addListeners sees the prefilled path.
        this.okButton.setEnabled(false);
    }

    /**
     * Add listeners to the controls to handle user action on them
     */
    private void addListeners() {
        this.archiveButton.addListener(SWT.Selection, this);
        this.archiveText.addListener(SWT.Modify, this);
        this.okButton.addListener(SWT.None, this);
        this.cancel.addListener(SWT.KeyDown, this);
        // The default path was set before the Modify listener existed, so the OK state must be
        // computed here rather than by an event.
        if (this.archiveText.getText().equals("")) {
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }
    }

    @Override
    public Control createContentArea(Composite parent) {

        parent.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent event) {
                // Enter is not performed as a traversal, so it does not act like pressing the
                // default button.
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }
        });

        this.composite = new Composite(parent, SWT.NONE);
        this.composite.setLayout(new FormLayout());
        this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Archive file field
        Label archivelabel = new Label(this.composite, SWT.NONE);
        FormData fd_archivelabel = new FormData();
        fd_archivelabel.right = new FormAttachment(0, 69);
        fd_archivelabel.top = new FormAttachment(0, 12);
        fd_archivelabel.left = new FormAttachment(0, 10);
        archivelabel.setLayoutData(fd_archivelabel);
        archivelabel.setText(GeneratorMessages.getString("Ui.MatrixPackagingView.archive")); //$NON-NLS-1$

        this.archiveText = new Text(this.composite, SWT.BORDER);
        FormData fd_archiveText = new FormData();
        // Offset -35 from the right edge leaves room for the chooser, which spans from 30 to 10
        // pixels before that edge.
        fd_archiveText.right = new FormAttachment(100, -35);
        fd_archiveText.top = new FormAttachment(0, 10);
        fd_archiveText.left = new FormAttachment(0, 70);
        this.archiveText.setLayoutData(fd_archiveText);

        this.archiveButton = new Button(this.composite, SWT.NONE);
        FormData fd_archiveButton = new FormData();
        fd_archiveButton.right = new FormAttachment(100, -10);
        fd_archiveButton.top = new FormAttachment(0, 10);
        fd_archiveButton.left = new FormAttachment(100, -30);
        this.archiveButton.setLayoutData(fd_archiveButton);
        this.archiveButton.setImage(UIImages.CHOOSER);
        // Default target is '<project path>/<type>.xls', e.g. type 'Foo' gives
        // '<project>/Foo.xls'.
        this.archiveText.setText(
                TogafArchitectModule.getInstance().getModuleContext().getProjectStructure().getPath() + "/" + this.type + ".xls");//$NON-NLS-1$
        return this.composite;
    }

    @Override
    public void init() {
        // Add title and message
        setTitle(GeneratorMessages.getString("Ui.MatrixPackagingView.Title") + this.type); //$NON-NLS-1$
        setMessage(GeneratorMessages.getString("Ui.MatrixPackagingView.Message") + this.type); //$NON-NLS-1$
        // Listener setup reads widgets from both createContentArea and addButtonsInButtonBar, so
        // init depends on running after them.
        addListeners();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The minimum size equals the 500x250 initial size from getInitialSize.
        newShell.setMinimumSize(this.getInitialSize());
        newShell.setText(GeneratorMessages.getString("Ui.MatrixPackagingView.WindowName")); //$NON-NLS-1$
    }

    @Override
    protected Point getInitialSize() {
        return new Point(500, 250);
    }
}
