/*
 * Edits one ExternalDocument held by an EditExternalDocumentModel: a file name with a file
 * chooser, a label, and an "is a link" checkbox. The dialog registers itself as listener on those
 * controls. Each event copies the changed value into the model's document, then re-runs the
 * model's filename and label validation, which decorates invalid fields and enables OK only when
 * both pass. The document is changed in place as the user edits, so the caller reads the result
 * from the model after OK.
 */
package com.ralvodex.module.documentpublisher.externaldoc;

import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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

public class EditExternalDocumentDialog extends ModelioDialog implements Listener {

    private Composite composite = null;
    private Button okButton = null;
    private EditExternalDocumentModel model = null;
    private Image errorImage = null;
    /**
     * Holds the error decorations of the filename and label fields only; isValidatedControl looks
     * its control up here.
     */
    private Map<Control, ControlDecoration> decorations = new HashMap<>();

    private Text filename = null;
    private Text label = null;
    private Button selectFileButton;

    private Button isALinkButton;

    /**
     * True to restrict to consult only.
     */
    private boolean consultMode;

    // ---------------------------------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------------------------------

    /**
     * Create the dialog.
     * 
     * @param parentShell the parent shell.
     * @param model the document.
     * @param consultOnly true for a read only dialog, false for read write access.
     */
    public EditExternalDocumentDialog(final Shell parentShell, final EditExternalDocumentModel model, boolean consultOnly) {
        super(parentShell);

        // Modal to the application and resizable, with the usual title bar and close controls.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);

        this.model = model;
        this.consultMode = consultOnly;
    }

    // ---------------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public void addButtonsInButtonBar(final Composite parent) {
        // Kept so init can disable OK and handleEvent can re-enable it after validation.
        this.okButton = createButton(parent, Window.OK, IDialogConstants.OK_LABEL, true);
        createButton(parent, Window.CANCEL, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    public Control createContentArea(final Composite parent) {
        this.composite = new Composite(parent, SWT.NONE);

        // Three columns: the filename row fills them with caption, text and chooser button, while
        // the label row has only two cells, so the blank label created below fills its third
        // column and pushes the "is a link" caption and checkbox to the first two columns of the
        // next row.
        this.composite.setLayout(new GridLayout(3, false));
        this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // label
        Label label0 = new Label(this.composite, SWT.NONE);
        label0.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label0.setText(I18nMessageService.getString("Ui.ExternalDocumentDialog.Filename"));

        this.filename = new Text(this.composite, SWT.BORDER);
        GridData gd02 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd02.horizontalIndent = 2;
        this.filename.setLayoutData(gd02);

        this.selectFileButton = new Button(this.composite, SWT.NONE);
        selectFileButton.setImage(UIImages.FILECHOOSE);

        Label label1 = new Label(this.composite, SWT.NONE);
        label1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label1.setText(I18nMessageService.getString("Ui.ExternalDocumentDialog.Label"));

        this.label = new Text(this.composite, SWT.BORDER);
        GridData gd11 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd11.horizontalIndent = 2;
        this.label.setLayoutData(gd11);

        // isLink
        Label isALinkLabel0 = new Label(this.composite, SWT.NONE);
        isALinkLabel0.setLayoutData(new GridData());

        Label isALinkLabel = new Label(this.composite, SWT.NONE);
        isALinkLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        isALinkLabel.setText(I18nMessageService.getString("Ui.ExternalDocumentDialog.IsALink"));

        this.isALinkButton = new Button(this.composite, SWT.CHECK);

        return this.composite;
    }

    @Override
    public void init() {
        this.setTitle(I18nMessageService.getString("Ui.ExternalDocumentDialog.Title"));
        this.setMessage(I18nMessageService.getString("Ui.ExternalDocumentDialog.Message"));
        // Decorations are created first because validation looks them up, and field values are
        // filled before addListeners so these setText calls trigger no Modify handling.
        this.createControlDecorations();
        this.filename.setText(this.model.getDocument().getFilename());
        this.label.setText(this.model.getDocument().getLabel());
        this.isALinkButton.setSelection(this.model.getDocument().isLink());

        // Enabled controls depending of the consult / modify mode
        this.filename.setEnabled(!this.consultMode);
        this.label.setEnabled(!this.consultMode);
        this.isALinkButton.setEnabled(!this.consultMode);
        this.selectFileButton.setEnabled(!this.consultMode);

        this.addListeners();
        // OK starts disabled and only handleEvent enables it, after a user edit passes validation;
        // in consult mode every editing control is disabled, so OK stays off.
        this.okButton.setEnabled(false);
    }

    private void addListeners() {
        this.selectFileButton.addListener(SWT.Selection, this);

        // Modify fires on every keystroke, so the model and the OK state follow the text as it is
        // typed.
        this.filename.addListener(SWT.Modify, this);
        this.label.addListener(SWT.Modify, this);

        this.isALinkButton.addListener(SWT.Selection, this);
    }

    private void createControlDecorations() {
        // Error image
        FieldDecorationRegistry fieldDecorationRegistry = FieldDecorationRegistry.getDefault();
        this.errorImage = fieldDecorationRegistry.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage();

        this.decorations.put(this.filename,
                new ControlDecoration(this.filename, SWT.LEFT | SWT.TOP));
        this.decorations.put(this.label, new ControlDecoration(this.label, SWT.LEFT | SWT.TOP));
    }

    /**
     * Returns null when the user cancels the chooser.
     */
    private File selectFile() {
        FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
        String selectFilename = dialog.open();
        if (selectFilename != null) {
            return new File(selectFilename);
        }
        return null;
    }

    @Override
    public void handleEvent(final Event event) {
        // filter event and save value to the model
        if (event.type == SWT.Selection) {
            if (event.widget.equals(this.selectFileButton)) {
                File file = this.selectFile();
                if (file != null) {
                    this.model.getDocument().setFilename(file.toString());
                    // Setting the text also raises a Modify event, which stores the same name
                    // again through the branch below before validating.
                    this.filename.setText(file.toString());
                }
            } else if (event.widget.equals(this.isALinkButton)) {
                this.model.getDocument().setLink(this.isALinkButton.getSelection());
            }
        } else if (event.type == SWT.Modify) {
            if (event.widget.equals(this.filename)) {
                this.model.getDocument().setFilename(this.filename.getText());
            } else if (event.widget.equals(this.label)) {
                this.model.getDocument().setLabel(this.label.getText());
            }
        }
        // Every handled event, including checkbox changes that touch no validated field,
        // re-validates and sets OK.
        this.okButton.setEnabled(this.isValidate());
    }

    private boolean isValidate() {
        boolean result = true;

        // The && chain short-circuits, so the label is checked, and its decoration refreshed, only
        // when the filename is valid.
        result = result && this.isValidatedControl(this.filename, this.model.validateFilename());
        result = result && this.isValidatedControl(this.label, this.model.validateLabel());

        return result;
    }

    private boolean isValidatedControl(final Control control, final ValidationStatus status) {
        ControlDecoration decoration = this.decorations.get(control);

        // OK hides the decoration and paints the text black; ERROR shows the message with the
        // error image and paints it red; INFO and WARNING change nothing on screen but still count
        // as invalid, so they keep OK disabled.
        switch (status.getSeverity()) {
        case OK:
            decoration.hide();
            control.setForeground(control.getDisplay().getSystemColor(SWT.COLOR_BLACK));
            return true;
        case ERROR:
            decoration.setDescriptionText(status.getMessage());
            decoration.show();
            decoration.setImage(this.errorImage);
            control.setForeground(control.getDisplay().getSystemColor(SWT.COLOR_RED));
            return false;
        default:
            return false;
        }
    }

    @Override
    protected Point getInitialSize() {
        // The 500 by 220 pixel initial size is also set as the shell's minimum size in
        // configureShell.
        return new Point(500, 220);
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setMinimumSize(this.getInitialSize());
        newShell.setText(I18nMessageService.getString("Ui.ExternalDocumentDialog.Title"));
    }

}
