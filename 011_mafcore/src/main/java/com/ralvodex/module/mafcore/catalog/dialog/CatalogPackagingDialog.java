/*
 * Shows a modal dialog where the user picks an output file path and one of three document formats
 * for a catalog, and exposes both once OK is pressed. createContentArea builds the path field, a
 * file-chooser button and three format radio buttons, with the path defaulting to the project
 * folder plus the catalog name and a .docx suffix. addButtonsInButtonBar adds OK and Cancel, and
 * init then sets the title and message and wires every widget to the single handleEvent listener.
 * handleEvent rewrites the path suffix when a format is chosen and keeps OK enabled only while the
 * path is non-empty. okPressed copies the path and chosen format into the fields read by
 * getFilePath and getTarget.
 */
package com.ralvodex.module.mafcore.catalog.dialog;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.mafcore.i18n.GeneratorMessages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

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
import org.modelio.ui.UIImages;

/**
 * Catalog packaging dialog, allowing the user to choose generated file name.
 */
public class CatalogPackagingDialog extends ModelioDialog implements Listener {

    /**
     * Chosen file name.
     */
    private String file_path;
    /**
     * Catalog name.
     */
    private String type;
    /**
     * Output file mode (docx, html or odt).
     */
    private DocumentFormat mode;
    /**
     * These widgets are created in createContentArea and addButtonsInButtonBar and stay null until
     * then, so any method that touches them needs both of those to have run first.
     */
    private Text archiveText = null;
    private Button archiveButton = null;
    private Button docxRadio = null;
    private Button htmlRadio = null;
    private Button okButton = null;
    private Button cancel = null;
    private Composite composite = null;
    private Button odtRadio = null;

    /**
     * Instantiates a new catalog packaging dialog.
     * 
     * @param parentShell the parent shell.
     * @param type the catalog name.
     */
    public CatalogPackagingDialog(Shell parentShell, String type) {
        super(parentShell);
        this.type = type;
        // The dialog is application-modal, resizable and maximizable, while configureShell sets a
        // floor on how far it can shrink.
        setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        // Values are captured here, before super.okPressed closes the dialog and its widgets go
        // away; after Cancel both fields keep their default null.
        this.file_path = this.archiveText.getText();
        if (this.docxRadio.getSelection()) {
            this.mode = DocumentFormat.OPENXML;
        } else if (this.htmlRadio.getSelection()) {
            this.mode = DocumentFormat.HTML;
        } else {
            // Any state with neither the DOCX nor the HTML radio selected maps to ODT.
            this.mode = DocumentFormat.ODT;
        }
        super.okPressed();
    }

    /**
     * @return the file path.
     */
    public String getFilePath() {
        return this.file_path;
    }

    /**
     * @param event the event to handle.
     * 
     *            
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    @Override
    public void handleEvent(Event event) {
        // A key press on Cancel is ignored here, and only other event types reach cancelPressed.
        if (event.widget.equals(this.cancel) && event.type != SWT.KeyDown) {
            this.cancelPressed();
        } else if (event.widget.equals(this.archiveButton)) {
            // The save-mode chooser is seeded with the file-name part of the current path; a null
            // result means the user cancelled, and the field is then left unchanged.
            FileDialog dialog = new FileDialog(this.getShell(), SWT.SAVE | SWT.APPLICATION_MODAL);
            dialog.setFilterNames(new String[] { "*" });
            dialog.setFilterExtensions(new String[] { "*.*" });
            File file = new File(this.archiveText.getText());
            dialog.setFileName(this.archiveText.getText());
            dialog.setFileName(file.getName());
            String result = dialog.open();
            if (result != null) {
                this.archiveText.setText(result);
            }
        } else if (event.widget.equals(this.htmlRadio)) {
            // Any .docx, .html or .odt text is removed before the new suffix is appended, so
            // /p/Req.docx becomes /p/Req.html and switching formats back and forth never stacks
            // suffixes.
            String text = this.archiveText.getText();
            text = text.replace(".docx", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".html", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".odt", "");//$NON-NLS-1$ //$NON-NLS-2$
            this.archiveText.setText(text + ".html");//$NON-NLS-1$
        } else if (event.widget.equals(this.docxRadio)) {
            String text = this.archiveText.getText();
            text = text.replace(".docx", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".html", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".odt", "");//$NON-NLS-1$ //$NON-NLS-2$
            this.archiveText.setText(text + ".docx");//$NON-NLS-1$
        } else if (event.widget.equals(this.odtRadio)) {
            String text = this.archiveText.getText();
            text = text.replace(".docx", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".html", "");//$NON-NLS-1$ //$NON-NLS-2$
            text = text.replace(".odt", "");//$NON-NLS-1$ //$NON-NLS-2$
            this.archiveText.setText(text + ".odt");//$NON-NLS-1$
        }
        // Every handled event ends here, including the Modify events raised by the setText calls
        // above, so OK is disabled exactly when the path field is empty.
        if (this.archiveText.getText().equals("")) {//$NON-NLS-1$
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }

    }

    /**
     * @see org.modelio.api.ui.ModelioDialog#addButtonsInButtonBar(Composite)
     */
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // The OK id routes this button to okPressed().
        this.okButton = createButton(parent, IDialogConstants.OK_ID, GeneratorMessages.getString("Ui.CatalogPackagingDialog.OkButton"),
                true);
        this.cancel = this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
        // OK starts disabled, and addListeners re-evaluates it against the path text once init
        // runs.
        this.okButton.setEnabled(false);
    }

    /**
     * Add listeners to dialog.
     */
    private void addListeners() {
        // All widgets share this object as their listener, so handleEvent tells them apart by
        // event.widget.
        this.htmlRadio.addListener(SWT.Selection, this);
        this.docxRadio.addListener(SWT.Selection, this);
        this.odtRadio.addListener(SWT.Selection, this);
        this.archiveButton.addListener(SWT.Selection, this);
        this.archiveText.addListener(SWT.Modify, this);
        this.okButton.addListener(SWT.None, this);
        this.cancel.addListener(SWT.KeyDown, this);
        if (this.archiveText.getText().equals("")) {//$NON-NLS-1$
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }

    }

    /**
     * @see org.modelio.api.ui.ModelioDialog#createContentArea(Composite)
     */
    @Override
    public Control createContentArea(Composite parent) {
        // Enter and keypad Enter are cancelled as traversals, so pressing Enter does not trigger
        // the dialog's default button and OK has to be clicked.
        parent.addTraverseListener(new TraverseListener() {
            @Override
            public void keyTraversed(TraverseEvent event) {
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }
        });
        this.composite = new Composite(parent, SWT.NONE);
        this.composite.setLayout(new FormLayout());
        this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        Label archivelabel = new Label(this.composite, SWT.NONE);
        FormData fd_archivelabel = new FormData();
        // Fixed pixel offsets place the label between 10 and 69 px from the left, the text from 70
        // px to 35 px short of the right edge, and the chooser button in the last 30 to 10 px.
        fd_archivelabel.right = new FormAttachment(0, 69);
        fd_archivelabel.top = new FormAttachment(0, 14);
        fd_archivelabel.left = new FormAttachment(0, 10);
        archivelabel.setLayoutData(fd_archivelabel);
        archivelabel.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog.archive"));
        this.archiveText = new Text(this.composite, SWT.BORDER);
        FormData fd_archiveText = new FormData();
        fd_archiveText.right = new FormAttachment(100, -35);
        fd_archiveText.top = new FormAttachment(0, 11);
        fd_archiveText.left = new FormAttachment(0, 70);
        this.archiveText.setLayoutData(fd_archiveText);
        this.archiveButton = new Button(this.composite, SWT.NONE);
        FormData fd_archiveButton = new FormData();
        fd_archiveButton.right = new FormAttachment(100, -10);
        fd_archiveButton.top = new FormAttachment(0, 10);
        fd_archiveButton.left = new FormAttachment(100, -30);
        this.archiveButton.setLayoutData(fd_archiveButton);
        this.archiveButton.setImage(UIImages.CHOOSER);
        // The default path is the project directory, the catalog name and .docx, which matches the
        // DOCX radio preselected below.
        this.archiveText.setText(MAFCoreModule.getInstance().getModuleContext().getProjectStructure().getPath()
                + "/"//$NON-NLS-1$
                + this.type + ".docx");//$NON-NLS-1$

        // odt button
        this.odtRadio = new Button(this.composite, SWT.RADIO);
        // The radios sit in one row 50 px from the top and are laid out right to left: ODT against
        // the right edge, DOCX 5 px to its left, and HTML 5 px to the left of DOCX.
        FormData fd_odtRadio = new FormData();
        fd_odtRadio.right = new FormAttachment(100, -10);
        fd_odtRadio.top = new FormAttachment(0, 50);
        this.odtRadio.setLayoutData(fd_odtRadio);
        // Label keys are the common prefix plus the enum constant name, for example
        // Ui.CatalogPackagingDialog.ODT.
        this.odtRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog."// $NON-NLS-1$
                + DocumentFormat.ODT.name()));

        this.docxRadio = new Button(this.composite, SWT.RADIO);
        FormData fd_docxRadio = new FormData();
        fd_docxRadio.right = new FormAttachment(this.odtRadio, -5);
        fd_docxRadio.top = new FormAttachment(0, 50);
        this.docxRadio.setLayoutData(fd_docxRadio);
        this.docxRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog."//$NON-NLS-1$
                + DocumentFormat.OPENXML.name()));
        this.docxRadio.setSelection(true);

        this.htmlRadio = new Button(this.composite, SWT.RADIO);
        FormData fd_htmlRadio = new FormData();
        fd_htmlRadio.right = new FormAttachment(this.docxRadio, -5);
        fd_htmlRadio.top = new FormAttachment(0, 50);
        this.htmlRadio.setLayoutData(fd_htmlRadio);
        this.htmlRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog."//$NON-NLS-1$
                + DocumentFormat.HTML.name()));

        return this.composite;
    }

    /**
     * Initialize dialog and add listeners.
     */
    public void init() {
        this.setTitle(GeneratorMessages.getString("Ui.CatalogPackagingDialog.Title") + this.type);//$NON-NLS-1$
        this.setMessage(GeneratorMessages.getString("Ui.CatalogPackagingDialog.Message") + this.type);//$NON-NLS-1$
        // addListeners dereferences the widgets, so init must be called after the content area and
        // button bar have been built.
        this.addListeners();
    }

    /**
     * @return the dialog target (extension).
     */
    public DocumentFormat getTarget() {
        return this.mode;
    }

    /**
     * @see org.eclipse.jface.window.Window#configureShell(Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The 500 x 250 initial size doubles as the minimum size, so the dialog cannot be resized
        // below it.
        newShell.setMinimumSize(this.getInitialSize());
        newShell.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog.WindowName"));//$NON-NLS-1$
    }

    /**
     * @see org.eclipse.jface.window.Window#getInitialSize()
     */
    @Override
    protected Point getInitialSize() {
        return new Point(500, 250);
    }
}
