/*
 * Builds the declaration tab of the class edition dialog as a two-column form. Its checkbox,
 * generation-kind combo and text fields mirror an IClassDeclarationModel. Construction fills the
 * widgets from the model before attaching listeners. After that, each user change is written
 * straight into the model and followed by refresh. refresh updates the shared preview zone and
 * shows only the fields that apply: none under no-code, only the header content for an External
 * class, and otherwise the name fields, with the delegate-container checkbox shown only for CLI
 * models.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.classedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IClassDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IClassDeclarationModel.ClassGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The composite is its own listener, both for raw SWT events from the checkboxes and text fields
 * and for JFace selection changes from the combo.
 */
public class ClassDeclarationComposite extends Composite implements Listener, ISelectionChangedListener {
    private IClassDeclarationModel model;

    private IPreviewZone previewZone;

    private Button noCodeButton;
    private Text externalCodeText;
    private Text umlNameText;
    private Text cxxNameText;
    private Text prefixText;
    private ComboViewer generationCombo;

    private Label generateAsLabel;

    private Label externalCodeLabel;

    private Label umlNameLabel;

    private Label cxxNameLabel;

    private Label prefixLabel;

    private Button delegateContainerButton;

    /**
     * Class declaration composite
     *
     * @param parent parent view
     * @param model model element
     * @param previewZone preview zone
     */
    public ClassDeclarationComposite(Composite parent, IClassDeclarationModel model, IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.model = model;
        this.previewZone = previewZone;
        // createContent must run first so the widgets exist. init then fills them before
        // addListeners, so the Modify and selection events raised by those setText and
        // setSelection calls are not sent back into the model. refresh finally sets visibility for
        // the loaded state.
        createContent();
        init();
        addListeners();
        refresh();
    }

    protected void init() {
        noCodeButton.setSelection(model.isNoCode());
        externalCodeText.setText(model.getExternalCode());
        umlNameText.setText(model.getUMLName());
        cxxNameText.setText(model.getCxxName());
        prefixText.setText(model.getPrefix());
        // The combo lists every ClassGenerationKind, and the model's kind is then selected among
        // them.
        generationCombo.setInput(ClassGenerationKind.values());
        generationCombo.setSelection(new StructuredSelection(model.getGenerationKind()));
        // For non-CLI models the delegate-container checkbox keeps its default unchecked state,
        // and refresh hides it.
        if (model.isCLI()) {
            delegateContainerButton.setSelection(model.isDelegateContainer());
        }
    }

    private void createContent() {
        final GridLayout gridLayout = new GridLayout();
        // Labels sit in the first column and their inputs in the second, while the two checkboxes
        // span both columns.
        gridLayout.numColumns = 2;
        setLayout(gridLayout);

        noCodeButton = new Button(this, SWT.CHECK);
        noCodeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        noCodeButton.setText(CxxMessages.getString("gui.edition.class.nocode"));

        generateAsLabel = new Label(this, SWT.NONE);
        generateAsLabel.setLayoutData(new GridData());
        generateAsLabel.setText(CxxMessages.getString("gui.edition.class.generateas"));
        // READ_ONLY restricts the combo to the listed kinds, so the user can only pick a
        // ClassGenerationKind value.
        generationCombo = new ComboViewer(this, SWT.READ_ONLY);
        generationCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        generationCombo.setContentProvider(new ArrayContentProvider());

        externalCodeLabel = new Label(this, SWT.NONE);
        externalCodeLabel.setLayoutData(new GridData());
        externalCodeLabel.setText(CxxMessages.getString("gui.edition.class.headercontent"));
        externalCodeText = new Text(this, SWT.BORDER);
        externalCodeText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        umlNameLabel = new Label(this, SWT.NONE);
        umlNameLabel.setLayoutData(new GridData());
        umlNameLabel.setText(CxxMessages.getString("gui.edition.class.umlname"));
        umlNameText = new Text(this, SWT.BORDER);
        umlNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        cxxNameLabel = new Label(this, SWT.NONE);
        cxxNameLabel.setLayoutData(new GridData());
        cxxNameLabel.setText(CxxMessages.getString("gui.edition.class.cxxname"));
        cxxNameText = new Text(this, SWT.BORDER);
        cxxNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        prefixLabel = new Label(this, SWT.NONE);
        prefixLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
        prefixLabel.setText(CxxMessages.getString("gui.edition.class.prefix"));
        prefixText = new Text(this, SWT.BORDER);
        prefixText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        delegateContainerButton = new Button(this, SWT.CHECK);
        delegateContainerButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        delegateContainerButton.setText(CxxMessages.getString("gui.edition.class.delegatecontainer"));
    }

    private void addListeners() {
        generationCombo.addSelectionChangedListener(this);

        noCodeButton.addListener(SWT.Selection, this);
        externalCodeText.addListener(SWT.Modify, this);
        umlNameText.addListener(SWT.Modify, this);
        cxxNameText.addListener(SWT.Modify, this);
        prefixText.addListener(SWT.Modify, this);
        delegateContainerButton.addListener(SWT.Selection, this);
    }

    /**
     * SWT event handler
     *
     * @param event : the event
     */
    @Override
    public void handleEvent(Event event) {
        // The widget that raised the event decides which single model property is updated, and an
        // event from any other widget only triggers the refresh.
        if (event.widget.equals(noCodeButton)) {
            model.setNoCode(noCodeButton.getSelection());
        } else if (event.widget.equals(externalCodeText)) {
            model.setExternalCode(externalCodeText.getText());
        } else if (event.widget.equals(cxxNameText)) {
            model.setCxxName(cxxNameText.getText());
        } else if (event.widget.equals(umlNameText)) {
            model.setUMLName(umlNameText.getText());
        } else if (event.widget.equals(prefixText)) {
            model.setPrefix(prefixText.getText());
        } else if (event.widget.equals(delegateContainerButton)) {
            model.setDelegateContainer(delegateContainerButton.getSelection());
        }
        // Every change, including each keystroke in a text field, is followed by refresh so the
        // preview and field visibility track the model at once.
        refresh();
    }

    /**
     * Returns the kind selected in the combo, or CxxClass when the selection is empty.
     */
    private ClassGenerationKind getSelectedElement() {
        StructuredSelection selection = (StructuredSelection) generationCombo.getSelection();

        if (!selection.isEmpty()) {
            return (ClassGenerationKind) selection.getFirstElement();
        }
        return ClassGenerationKind.CxxClass;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The model takes the combo's kind, or the CxxClass fallback when nothing is selected.
        ClassGenerationKind generationKind = getSelectedElement();
        model.setGenerationKind(generationKind);
        refresh();
    }

    public void refresh() {
        // The preview is refreshed before the visibility checks, whichever branch follows.
        previewZone.refresh();

        // Only the no-code checkbox stays visible, so the user can turn generation back on.
        if (model.isNoCode()) {
            // Do not show any option.
            generateAsLabel.setVisible(false);
            generationCombo.getCombo().setVisible(false);
            externalCodeLabel.setVisible(false);
            externalCodeText.setVisible(false);
            umlNameLabel.setVisible(false);
            umlNameText.setVisible(false);
            cxxNameLabel.setVisible(false);
            cxxNameText.setVisible(false);
            prefixLabel.setVisible(false);
            prefixText.setVisible(false);
            delegateContainerButton.setVisible(false);
        } else {
            generateAsLabel.setVisible(true);
            generationCombo.getCombo().setVisible(true);

            // Visibility follows the combo rather than the model; the two agree because init loads
            // the combo from the model and selectionChanged copies it back.
            ClassGenerationKind generationKind = getSelectedElement();

            if (generationKind == ClassGenerationKind.External) {
                // Only the Header content field is shown for an external class.
                externalCodeLabel.setVisible(true);
                externalCodeText.setVisible(true);
                umlNameLabel.setVisible(false);
                umlNameText.setVisible(false);
                cxxNameLabel.setVisible(false);
                cxxNameText.setVisible(false);
                prefixLabel.setVisible(false);
                prefixText.setVisible(false);
                delegateContainerButton.setVisible(false);
            } else {
                externalCodeLabel.setVisible(false);
                externalCodeText.setVisible(false);
                umlNameLabel.setVisible(true);
                umlNameText.setVisible(true);
                cxxNameLabel.setVisible(true);
                cxxNameText.setVisible(true);
                prefixLabel.setVisible(true);
                prefixText.setVisible(true);
                // The delegate-container option is offered only for CLI models, matching init,
                // which loads its value only in that case.
                if (model.isCLI()) {
                    delegateContainerButton.setVisible(true);
                } else {
                    delegateContainerButton.setVisible(false);
                }
            }
        }
    }
}
