/*
 * Modal dialog that lets the user pick or type the target of a transformation in a combo filled
 * with the given names. OK stays enabled only while the combo text is non-empty, checked again on
 * each edit. okPressed keeps that text before closing, and getResult returns it afterwards, or
 * null after a cancel. init uses the combo and the OK button, so createContentArea and
 * addButtonsInButtonBar have to run before it.
 */
package com.ralvodex.module.togafarchitect.transfo.dialog;

import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;

/**
 * This dialog asks for the target of the transformation
 *
 */

public class BusinessToPersistentDialog extends ModelioDialog implements Listener {

    private java.lang.String combo_result;
    private List<String> combo_elements;
    private Composite composite = null;
    private Button okButton = null;
    private Button cancel = null;
    private Combo targetCombo;

    /**
     * Constructor
     */
    public BusinessToPersistentDialog(Shell parentShell, List<String> combo_elements) {
        super(parentShell);

        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MAX | SWT.APPLICATION_MODAL);

        this.combo_elements = combo_elements;
    }

    @Override
    public void handleEvent(Event event) {

        // Only Modify events from the combo change the button; the button events registered in
        // addListeners also land here and leave it unchanged.
        if (event.widget.equals(this.targetCombo)) {
            if (!this.targetCombo.getText().equals("")) {
                this.okButton.setEnabled(true);
            } else {
                this.okButton.setEnabled(false);
            }
        }
    }

    /**
     * Redefining method to define a layout for buttonsBar. (okButton and cancel)
     */
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // Kept in fields because addListeners and init need both buttons.
        this.okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
        this.cancel = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Add various listsners
     */
    private void addListeners() {
        this.targetCombo.addListener(SWT.Modify, this);
        this.cancel.addListener(CANCEL, this);
        this.okButton.addListener(OK, this);

    }

    @Override
    protected void okPressed() {
        // The combo text is taken rather than the selected index, so a typed target not in the
        // list is returned as well.
        this.combo_result = this.targetCombo.getText();
        super.okPressed();
    }

    /**
     * Gets the dialog result.
     *
     * @return the selected target
     */
    public java.lang.String getResult() {
        return this.combo_result;
    }

    @Override
    public Control createContentArea(Composite parent) {

        this.composite = new Composite(parent, SWT.NONE);
        this.composite.setLayout(new FormLayout());
        this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // label for the target
        Label targetLabel = new Label(this.composite, SWT.NONE);
        FormData formData = new FormData();

        // The label spans 5 to 150 pixels; the combo starts at 150 and reaches to 10 pixels short
        // of the right edge.
        formData.bottom = new FormAttachment(0, 35);
        formData.right = new FormAttachment(0, 150);
        formData.top = new FormAttachment(0, 15);
        formData.left = new FormAttachment(0, 5);
        targetLabel.setLayoutData(formData);
        targetLabel.setText(GeneratorMessages.getString("Ui.BusinessToPersistentDialog.Target"));

        this.targetCombo = new Combo(this.composite, SWT.NONE);
        FormData targetComboData = new FormData();
        // No bottom attachment is set, so the combo keeps its natural height.
        targetComboData.right = new FormAttachment(100, -10);
        targetComboData.top = new FormAttachment(0, 15);
        targetComboData.left = new FormAttachment(0, 150);
        this.targetCombo.setLayoutData(targetComboData);
        // Names keep list order; select(0) below shows the first, or is ignored on an empty list,
        // leaving the combo empty and OK disabled.
        for (String element : this.combo_elements) {
            this.targetCombo.add(element);
        }

        // Initialize the combo
        this.targetCombo.select(0);
        return this.composite;
    }

    @Override
    public void init() {
        // Returns the value of the i18n resource of the given key
        setTitle(GeneratorMessages.getString("Ui.BusinessToPersistentDialog.setTitle"));
        setMessage(GeneratorMessages.getString("Ui.BusinessToPersistentDialog.SetMessage"));

        // Methods to define bahaviour (to listen events on buttons and combo)
        addListeners();
        // No listener existed when select(0) set the text, so no Modify event reached this dialog
        // and the initial enabled state is set here instead.
        this.okButton.setEnabled(!this.targetCombo.getText().equals(""));
    }

    /**
     * Set the shell title.
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The minimum matches the 500 by 250 initial size, so the dialog can be enlarged but not
        // made smaller than that.
        newShell.setMinimumSize(getInitialSize());
        newShell.setText("Togaf Architect");
    }

    /**
     * Initial size of the dialog
     */
    @Override
    protected Point getInitialSize() {
        return new Point(500, 250);
    }
}
