/*
 * Builds an SWT form for editing a C++ operation declaration, keeping an
 * IOperationDeclarationModel and an IPreviewZone in step with it. The constructor creates the
 * widgets, copies the model's values into them, attaches listeners and then sets which widgets are
 * visible. After that, each user edit writes a single model property and then calls refresh.
 * refresh redraws the preview and shows or hides widgets based on the no-code flag, the generation
 * kind chosen in the combo and the model's CLI flag. The model and the preview zone are the only
 * state shared with callers.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel.OperationGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel.Visibility;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The instance itself is the single handler for both raw SWT events and JFace viewer selection
 * events. Each handler works out which widget fired by comparing the event source against the
 * widget fields.
 */
public class OperationDeclarationComposite extends Composite implements Listener, ISelectionChangedListener {
    /**
     * Receives every edit immediately. There is no separate apply step.
     */
    private IOperationDeclarationModel model;
    /**
     * Refreshed on every edit, and also during init, so the preview always reflects the current
     * model.
     */
    private IPreviewZone previewZone;

    /**
     * When checked, refresh hides every other field. This button stays visible in every state, so
     * the user can always uncheck it.
     */
    private Button noCodeButton;

    private Label generateAsLabel;
    private ComboViewer generationCombo;
    private ComboViewer visibilityCombo;
    private Label visibilityLabel;

    private Label umlNameLabel;
    private Text umlNameText;
    private Label cxxNameLabel;
    private Text cxxNameText;
    private Label prefixLabel;
    private Text prefixText;

    private Button constButton;
    private Button explicitButton;
    private Button inlineButton;
    private Button staticButton;
    private Button virtualButton;
    private Button castOperatorButton;

    /**
     * The new, override and delegate boxes are only filled in and shown when the model reports
     * CLI.
     */
    private Button newButton;
    private Button overrideButton;
    private Button delegateButton;

    /**
     * Create a new OperationDeclarationComposite
     * @param parent the parent composite
     * @param model the model
     * @param previewZone the preview to update while editing
     */
    public OperationDeclarationComposite(Composite parent, IOperationDeclarationModel model, IPreviewZone previewZone) {
        // The style is SWT.NONE, so the composite gets no border or scroll bars of its own.
        super(parent, SWT.NONE);

        this.model = model;
        this.previewZone = previewZone;

        // The call order matters. init reads widget fields, so createContent must run first.
        // Listeners are added only after init, because setText fires SWT.Modify and
        // ComboViewer.setSelection notifies selection listeners; with listeners attached earlier,
        // loading the values would write them straight back into the model. refresh runs last so
        // visibility matches the loaded values.
        createContent();
        init();
        addListeners();
        refresh();
    }

    /**
     * Initialize the composite's values
     */
    protected void init() {
        // refresh calls the preview again later, so the preview is refreshed twice during
        // construction.
        previewZone.refresh();

        noCodeButton.setSelection(model.isNoCode());
        castOperatorButton.setSelection(model.isCastOperator());

        // SWT's Text.setText rejects null, so the model's name and prefix getters must return
        // non-null strings here.
        umlNameText.setText(model.getUMLName());
        cxxNameText.setText(model.getCxxName());
        prefixText.setText(model.getPrefix());
        constButton.setSelection(model.isConst());
        explicitButton.setSelection(model.isExplicit());
        inlineButton.setSelection(model.isInline());
        staticButton.setSelection(model.isStatic());
        virtualButton.setSelection(model.isVirtual());

        // ArrayContentProvider turns the enum array into combo items. No label provider is set, so
        // each item shows its toString value.
        generationCombo.setInput(OperationGenerationKind.values());
        // This selects the model's current kind so that refresh, which reads the combo rather than
        // the model, sees the right value.
        generationCombo.setSelection(new StructuredSelection(model.getGenerationKind()));

        visibilityCombo.setInput(Visibility.values());
        visibilityCombo.setSelection(new StructuredSelection(model.getVisibility()));

        // In the non-CLI case the three boxes keep their default unchecked state. refresh hides
        // them in that case anyway.
        if (model.isCLI()) {
            newButton.setSelection(model.isNew());
            overrideButton.setSelection(model.isOverride());
            delegateButton.setSelection(model.isDelegate());
        }
    }

    /**
     * Create the components
     */
    private void createContent() {
        // Widgets fill this two-column grid in creation order. Each label takes the left cell and
        // its field takes the right cell. Any GridData with a horizontal span of 2 takes a whole
        // row.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        setLayout(gridLayout);

        noCodeButton = new Button(this, SWT.CHECK);
        noCodeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        noCodeButton.setText(CxxMessages.getString("gui.edition.operation.nocode"));

        generateAsLabel = new Label(this, SWT.NONE);
        generateAsLabel.setLayoutData(new GridData());
        generateAsLabel.setText(CxxMessages.getString("gui.edition.operation.generateas"));

        generationCombo = new ComboViewer(this, SWT.READ_ONLY);
        generationCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        generationCombo.setContentProvider(new ArrayContentProvider());

        castOperatorButton = new Button(this, SWT.CHECK);
        castOperatorButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        castOperatorButton.setText(CxxMessages.getString("gui.edition.operation.iscastoperator"));

        umlNameLabel = new Label(this, SWT.NONE);
        umlNameLabel.setLayoutData(new GridData());
        umlNameLabel.setText(CxxMessages.getString("gui.edition.operation.umlname"));

        umlNameText = new Text(this, SWT.BORDER);
        umlNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        cxxNameLabel = new Label(this, SWT.NONE);
        cxxNameLabel.setLayoutData(new GridData());
        cxxNameLabel.setText(CxxMessages.getString("gui.edition.operation.cxxname"));

        cxxNameText = new Text(this, SWT.BORDER);
        cxxNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        visibilityLabel = new Label(this, SWT.NONE);
        // A fixed width hint is given here and on the prefix label, unlike the other labels, which
        // use default GridData.
        visibilityLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
        visibilityLabel.setText(CxxMessages.getString("gui.edition.operation.visibility"));

        visibilityCombo = new ComboViewer(this, SWT.READ_ONLY);
        visibilityCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        visibilityCombo.setContentProvider(new ArrayContentProvider());

        // FillLayout lays the five modifier checkboxes out side by side across one full-width row.
        // Hiding the boxes later leaves this composite itself visible.
        Composite buttonsComposite = new Composite(this, SWT.NONE);
        buttonsComposite.setLayout(new FillLayout());
        buttonsComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));

        virtualButton = new Button(buttonsComposite, SWT.CHECK);
        virtualButton.setText(CxxMessages.getString("gui.edition.operation.virtual"));

        constButton = new Button(buttonsComposite, SWT.CHECK);
        constButton.setText(CxxMessages.getString("gui.edition.operation.const"));

        staticButton = new Button(buttonsComposite, SWT.CHECK);
        staticButton.setText(CxxMessages.getString("gui.edition.operation.static"));

        inlineButton = new Button(buttonsComposite, SWT.CHECK);
        inlineButton.setText(CxxMessages.getString("gui.edition.operation.inline"));

        explicitButton = new Button(buttonsComposite, SWT.CHECK);
        explicitButton.setText(CxxMessages.getString("gui.edition.operation.explicit"));

        prefixLabel = new Label(this, SWT.NONE);
        prefixLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
        prefixLabel.setText(CxxMessages.getString("gui.edition.operation.prefix"));

        prefixText = new Text(this, SWT.BORDER);
        prefixText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // This is a second full-width row holding only the CLI-specific boxes. It sits below the
        // prefix field.
        Composite cliButtonsComposite = new Composite(this, SWT.NONE);
        cliButtonsComposite.setLayout(new FillLayout());
        cliButtonsComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));

        newButton = new Button(cliButtonsComposite, SWT.CHECK);
        newButton.setText(CxxMessages.getString("gui.edition.operation.new"));

        overrideButton = new Button(cliButtonsComposite, SWT.CHECK);
        overrideButton.setText(CxxMessages.getString("gui.edition.operation.override"));

        delegateButton = new Button(cliButtonsComposite, SWT.CHECK);
        delegateButton.setText(CxxMessages.getString("gui.edition.operation.delegate"));
    }

    /**
     * Add this composite listeners
     */
    private void addListeners() {
        // Checkboxes listen for SWT.Selection. Text fields listen for SWT.Modify, which fires on
        // every keystroke, so the model and preview update once per character typed.
        noCodeButton.addListener(SWT.Selection, this);
        castOperatorButton.addListener(SWT.Selection, this);
        umlNameText.addListener(SWT.Modify, this);
        cxxNameText.addListener(SWT.Modify, this);
        prefixText.addListener(SWT.Modify, this);
        constButton.addListener(SWT.Selection, this);
        explicitButton.addListener(SWT.Selection, this);
        inlineButton.addListener(SWT.Selection, this);
        staticButton.addListener(SWT.Selection, this);
        virtualButton.addListener(SWT.Selection, this);
        newButton.addListener(SWT.Selection, this);
        overrideButton.addListener(SWT.Selection, this);
        delegateButton.addListener(SWT.Selection, this);

        // The combos use JFace selection listeners rather than raw SWT events, so their changes
        // arrive in selectionChanged instead of handleEvent.
        generationCombo.addSelectionChangedListener(this);
        visibilityCombo.addSelectionChangedListener(this);
    }

    @Override
    public void handleEvent(Event event) {
        // Exactly one branch matches a widget registered in addListeners. An event from any other
        // source changes nothing in the model, but it still triggers refresh below.
        if (event.widget.equals(noCodeButton)) {
            model.setNoCode(noCodeButton.getSelection());
        } else if (event.widget.equals(umlNameText)) {
            model.setUMLName(umlNameText.getText());
        } else if (event.widget.equals(cxxNameText)) {
            model.setCxxName(cxxNameText.getText());
        } else if (event.widget.equals(prefixText)) {
            model.setPrefix(prefixText.getText());
        } else if (event.widget.equals(constButton)) {
            model.setConst(constButton.getSelection());
        } else if (event.widget.equals(explicitButton)) {
            model.setExplicit(explicitButton.getSelection());
        } else if (event.widget.equals(inlineButton)) {
            model.setInline(inlineButton.getSelection());
        } else if (event.widget.equals(staticButton)) {
            model.setStatic(staticButton.getSelection());
        } else if (event.widget.equals(virtualButton)) {
            model.setVirtual(virtualButton.getSelection());
        } else if (event.widget.equals(castOperatorButton)) {
            model.setCastOperator(castOperatorButton.getSelection());
        } else if (event.widget.equals(newButton)) {
            model.setNew(newButton.getSelection());
        } else if (event.widget.equals(overrideButton)) {
            model.setOverride(overrideButton.getSelection());
        } else if (event.widget.equals(delegateButton)) {
            model.setDelegate(delegateButton.getSelection());
        }

        // This runs after every model write so the preview and field visibility follow the change.
        // For example, unchecking no code brings the other fields back.
        refresh();
    }

    /**
     * Get the selected Operation Generation Kind in the generation combo box
     * @return the generation kind
     */
    private OperationGenerationKind getSelectedElement() {
        // The cast relies on ComboViewer returning a StructuredSelection.
        StructuredSelection selection = (StructuredSelection) this.generationCombo.getSelection();
        if (!selection.isEmpty()) {
            return (OperationGenerationKind) selection.getFirstElement();
        }
        // An empty selection falls back to Operation. Under this fallback, refresh shows the name,
        // modifier and visibility fields, but not the cast-operator or explicit boxes.
        return OperationGenerationKind.Operation;
    }

    /**
     * Get the selected visibility in the visibility combo
     * @return the selected visibility
     */
    private Visibility getSelectedVisibility() {
        // This uses the same StructuredSelection cast as the generation combo.
        StructuredSelection selection = (StructuredSelection) this.visibilityCombo.getSelection();
        if (!selection.isEmpty()) {
            return (Visibility) selection.getFirstElement();
        }
        // An empty selection falls back to Private rather than leaving the model's visibility
        // unset.
        return Visibility.Private;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The source here is the ComboViewer itself, not its underlying SWT Combo, so it is
        // compared against the viewer fields.
        if (event.getSource().equals(this.generationCombo)) {
            OperationGenerationKind generationKind = getSelectedElement();
            this.model.setGenerationKind(generationKind);
        } else if (event.getSource().equals(this.visibilityCombo)) {
            Visibility visibility = getSelectedVisibility();
            this.model.setVisibility(visibility);
        }
        // A change of kind alters which fields refresh shows. For example, choosing External hides
        // everything below the generation combo.
        refresh();
    }

    /**
     * Refresh the Composite's appearance
     */
    public void refresh() {
        // The preview is refreshed first, before any visibility change, and on every call whatever
        // the no-code state.
        previewZone.refresh();
        // setVisible(false) does not exclude a control from GridLayout, so hidden widgets still
        // keep their cells and the form does not shrink. Hiding a field never resets its model
        // value.
        if (model.isNoCode()) {
            generateAsLabel.setVisible(false);
            generationCombo.getCombo().setVisible(false);
            castOperatorButton.setVisible(false);
            umlNameLabel.setVisible(false);
            umlNameText.setVisible(false);
            cxxNameLabel.setVisible(false);
            cxxNameText.setVisible(false);
            prefixLabel.setVisible(false);
            prefixText.setVisible(false);
            constButton.setVisible(false);
            explicitButton.setVisible(false);
            inlineButton.setVisible(false);
            staticButton.setVisible(false);
            virtualButton.setVisible(false);
            visibilityLabel.setVisible(false);
            visibilityCombo.getCombo().setVisible(false);
            newButton.setVisible(false);
            overrideButton.setVisible(false);
            delegateButton.setVisible(false);
        } else {
            generateAsLabel.setVisible(true);
            generationCombo.getCombo().setVisible(true);
            // The kind is read from the combo rather than from the model. The two stay in step
            // through selectionChanged. An empty combo is treated as Operation.
            OperationGenerationKind generationKind = getSelectedElement();
            // For External, only the no-code box and the generate-as row remain visible.
            if (generationKind == OperationGenerationKind.External) {
                castOperatorButton.setVisible(false);
                umlNameLabel.setVisible(false);
                umlNameText.setVisible(false);
                cxxNameLabel.setVisible(false);
                cxxNameText.setVisible(false);
                prefixLabel.setVisible(false);
                prefixText.setVisible(false);
                constButton.setVisible(false);
                explicitButton.setVisible(false);
                inlineButton.setVisible(false);
                staticButton.setVisible(false);
                virtualButton.setVisible(false);
                visibilityLabel.setVisible(false);
                visibilityCombo.getCombo().setVisible(false);
                newButton.setVisible(false);
                overrideButton.setVisible(false);
                delegateButton.setVisible(false);
            } else {
                // The cast-operator checkbox appears only for the Operator kind. Its model value
                // is kept while it is hidden.
                if (generationKind == OperationGenerationKind.Operator) {
                    castOperatorButton.setVisible(true);
                } else {
                    castOperatorButton.setVisible(false);
                }
                umlNameLabel.setVisible(true);
                umlNameText.setVisible(true);
                cxxNameLabel.setVisible(true);
                cxxNameText.setVisible(true);
                prefixLabel.setVisible(true);
                prefixText.setVisible(true);
                constButton.setVisible(true);
                // explicit is offered only for Constructor. Switching to another kind hides the
                // box but leaves the model's explicit flag as it was.
                if (generationKind == OperationGenerationKind.Constructor) {
                    explicitButton.setVisible(true);
                } else {
                    explicitButton.setVisible(false);
                }
                inlineButton.setVisible(true);
                staticButton.setVisible(true);
                virtualButton.setVisible(true);
                visibilityLabel.setVisible(true);
                visibilityCombo.getCombo().setVisible(true);
                // isCLI is read from the model on every refresh, and the three boxes follow it
                // together. They never toggle individually.
                if (model.isCLI()) {
                    newButton.setVisible(true);
                    overrideButton.setVisible(true);
                    delegateButton.setVisible(true);
                } else {
                    newButton.setVisible(false);
                    overrideButton.setVisible(false);
                    delegateButton.setVisible(false);
                }
            }
        }
    }
}
