/*
 * Modal dialog that asks for a transformation target, from a combo filled with the given names,
 * and a namespace, prefilled with the given value. OK is enabled only while both the combo text
 * and the namespace text are non-empty, rechecked on each edit of either field. okPressed copies
 * both texts into fields before the dialog closes, and getResult and getNamespace read those
 * fields afterwards. init reads the combo, the text field and the OK button, so createContentArea
 * and addButtonsInButtonBar must have run before it.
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
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;

/**
 * This dialog asks for the target of the transformation and a namespace
 *
 */

public class ArchitectureToJavaDialog extends ModelioDialog implements Listener {

    /**
     * Stays null until OK is pressed, so after a cancel getResult returns null.
     */
    private java.lang.String combo_result;
    /**
     * Holds the constructor's value until OK replaces it with the edited text, so after a cancel
     * getNamespace returns the original value.
     */
    private java.lang.String namespace;
    private List<String> combo_elements;
    private Composite composite = null;
    private Button okButton = null;
    private Button cancel = null;
    private Combo targetCombo;
    private Text namespaceText;

    /**
     * Constructor
     */
    public ArchitectureToJavaDialog(Shell parentShell, List<String> combo_elements, String namespace) {
        super(parentShell);

        // The shell is modal to the whole application, resizable and maximizable.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MAX | SWT.APPLICATION_MODAL);

        this.combo_elements = combo_elements;
        this.namespace = namespace;
    }

    @Override
    public void handleEvent(Event event) {
        // Only Modify events from the combo or the namespace text change the button; events from
        // any other widget leave it as it is. Example: clearing the namespace disables OK even
        // while a target is shown.
        if (event.widget.equals(this.targetCombo)) {
            if (!this.targetCombo.getText().equals("") && !this.namespaceText.getText().equals("")) {
                this.okButton.setEnabled(true);
            } else {
                this.okButton.setEnabled(false);
            }
        } else if (event.widget.equals(this.namespaceText)) {
            if (!this.targetCombo.getText().equals("") && !this.namespaceText.getText().equals("")) {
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
        // Both buttons are kept in fields because addListeners and init use them.
        this.okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
        this.cancel = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
    }

    private void addListeners() {
        this.namespaceText.addListener(SWT.Modify, this);
        this.targetCombo.addListener(SWT.Modify, this);
        this.cancel.addListener(CANCEL, this);
        this.okButton.addListener(OK, this);

    }

    @Override
    protected void okPressed() {
        // The combo's text is read rather than its selection, so a target typed into the editable
        // combo is accepted too.
        this.combo_result = this.targetCombo.getText();
        this.namespace = this.namespaceText.getText();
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

    /**
     * Gets the namespace.
     *
     * @return The namespace
     */
    public java.lang.String getNamespace() {
        return this.namespace;
    }

    @Override
    public Control createContentArea(Composite parent) {

        this.composite = new Composite(parent, SWT.NONE);
        this.composite.setLayout(new FormLayout());
        this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // label for the target
        Label targetLabel = new Label(this.composite, SWT.NONE);
        // Labels sit in a fixed column from 5 to 200 pixels; the fields start at 200 and stretch
        // to 5 pixels short of the right edge as the dialog resizes.
        FormData formData = new FormData();
        formData.bottom = new FormAttachment(0, 35);
        formData.right = new FormAttachment(0, 200);
        formData.top = new FormAttachment(0, 15);
        formData.left = new FormAttachment(0, 5);
        targetLabel.setLayoutData(formData);
        targetLabel.setText(GeneratorMessages.getString("Ui.ArchitectureToJavaDialog.Target"));

        Label namespaceLabel = new Label(this.composite, SWT.NONE);
        FormData namespaceLabelData = new FormData();
        namespaceLabelData.bottom = new FormAttachment(0, 70);
        namespaceLabelData.right = new FormAttachment(0, 200);
        namespaceLabelData.top = new FormAttachment(0, 50);
        // Aligns the namespace label's left edge with the target label's.
        namespaceLabelData.left = new FormAttachment(targetLabel, 0, SWT.LEFT);
        namespaceLabel.setLayoutData(namespaceLabelData);
        namespaceLabel.setText(GeneratorMessages.getString("Ui.ArchitectureToJavaDialog.Namespace"));

        this.namespaceText = new Text(this.composite, SWT.BORDER);
        FormData namespaceTextData = new FormData();
        namespaceTextData.bottom = new FormAttachment(0, 69);
        namespaceTextData.right = new FormAttachment(100, -5);
        namespaceTextData.top = new FormAttachment(0, 50);
        namespaceTextData.left = new FormAttachment(0, 200);
        this.namespaceText.setLayoutData(namespaceTextData);

        this.targetCombo = new Combo(this.composite, SWT.NONE);
        FormData targetComboData = new FormData();
        targetComboData.bottom = new FormAttachment(0, 36);
        targetComboData.right = new FormAttachment(100, -5);
        targetComboData.top = new FormAttachment(0, 15);
        targetComboData.left = new FormAttachment(0, 200);
        this.targetCombo.setLayoutData(targetComboData);
        for (String element : this.combo_elements) {
            this.targetCombo.add(element);
        }

        // Initialize the combo and text window
        this.targetCombo.select(0);
        // On an empty list select(0) above is ignored, leaving the combo empty and OK disabled.
        // The namespace must not be null here, since SWT's Text rejects a null string.
        this.namespaceText.setText(this.namespace);

        // Focus on the target combo by default
        this.targetCombo.setFocus();

        return this.composite;
    }

    @Override
    public void init() {
        // Returns the value of the i18n resource of the given key
        setTitle(GeneratorMessages.getString("Ui.ArchitectureToJavaDialog.setTitle"));
        setMessage(GeneratorMessages.getString("Ui.ArchitectureToJavaDialog.SetMessage"));

        addListeners();
        // The listeners were added only just above, so the texts set in createContentArea sent no
        // Modify event to this dialog and the initial state is computed here.
        this.okButton.setEnabled(!this.targetCombo.getText().equals("") && !this.namespaceText.getText().equals(""));
    }

    /**
     * Set the shell title.
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The minimum size equals the 500 by 250 initial size, so the dialog can grow but not
        // shrink below it.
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
