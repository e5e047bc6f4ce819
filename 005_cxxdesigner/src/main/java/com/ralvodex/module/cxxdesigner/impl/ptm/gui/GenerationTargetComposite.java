package com.ralvodex.module.cxxdesigner.impl.ptm.gui;

import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.variant.MultiVariantDialog;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantLabelProvider;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.PTMModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * The Class GenerationTargetComposite.
 */
public class GenerationTargetComposite extends CompletableComposite implements Listener, ISelectionChangedListener {

    /**
     * Shared generation settings; they are read when the widgets are filled and written on every
     * handled edit.
     */
    private PTMModel model;

    /**
     * Lists the names of the type translators for the current variant, sorted by ViewerSorter; its
     * input is replaced each time the variant changes.
     */
    private ComboViewer typeLibraryCombo;

    private ComboViewer variantCombo;

    private Text outputBodyPathText;

    private Text outputHeaderPathText;

    private Text headerFileExtensionText;

    private Text bodyFileExtensionText;

    private Text descriptionText;

    /**
     * Opens the variant editing dialog; this composite is registered as its Selection listener,
     * and handleEvent tells it apart from the text fields by widget identity.
     */
    private Button variantManagerButton;
    
    private Text copyrightPathText;

    /**
     * 
     * Instantiates a new generation target composite.
     * 
     * @param parent
     *            the parent
     * @param model
     *            the model
     */

    public GenerationTargetComposite(org.eclipse.swt.widgets.Composite parent, PTMModel model) {
        super(parent, SWT.NONE);
        // The model must be assigned before createContent, because getDataFromModel reads it while
        // building the content.
        this.model = model;
        this.createContent();
    }

    public void createContent() {
        // The group is attached 5 pixels inside each edge of this composite, so it takes all of
        // its space.
        this.setLayout(new FormLayout());

        Group generalGroup = new Group(this, SWT.NONE);
        // Three columns: the label, the field, and a third column that only the variant row fills
        // with its button; every other field spans two columns to line up with it.
        generalGroup.setLayout(new GridLayout(3, false));

        FormData fd_generalGroup = new FormData();
        fd_generalGroup.right = new FormAttachment(100, -5);
        fd_generalGroup.top = new FormAttachment(0, 5);
        fd_generalGroup.left = new FormAttachment(0, 5);
        fd_generalGroup.bottom = new FormAttachment(100, -5);
        generalGroup.setLayoutData(fd_generalGroup);

        Label variantLabel = new Label(generalGroup, SWT.NONE);
        variantLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        variantLabel.setText(CxxMessages.getString("gui.generation.variant"));

        this.variantCombo = new ComboViewer(generalGroup);
        this.variantCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        this.variantCombo.setContentProvider(new ArrayContentProvider());
        this.variantCombo.setLabelProvider(new VariantLabelProvider());

        this.variantManagerButton = new Button(generalGroup, SWT.PUSH);
        this.variantManagerButton.setToolTipText(CxxMessages.getString("gui.generation.managevariant")); //$NON-NLS-1$
        (this.variantManagerButton).addListener(SWT.Selection, this);
        this.variantManagerButton.setImage(ImageManager.getInstance().getIcon("managevariant"));


        Label typeLibraryLabel = new Label(generalGroup, SWT.NONE);
        typeLibraryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        typeLibraryLabel.setText(CxxMessages.getString("gui.generation.typeLibrary"));

        this.typeLibraryCombo = new ComboViewer(generalGroup);
        // Spans the combo and button columns of the variant row, but does not grab extra width,
        // unlike the text fields below.
        this.typeLibraryCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        this.typeLibraryCombo.setContentProvider(new ArrayContentProvider());
        this.typeLibraryCombo.setSorter(new ViewerSorter());

        Label outputBodyPathLabel = new Label(generalGroup, SWT.NONE);
        outputBodyPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        outputBodyPathLabel.setText(CxxMessages.getString("gui.generation.bodyOutput"));

        this.outputBodyPathText = new Text(generalGroup, SWT.BORDER);
        this.outputBodyPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        
        Label outputHeaderPathLabel = new Label(generalGroup, SWT.NONE);
        outputHeaderPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        outputHeaderPathLabel.setText(CxxMessages.getString("gui.generation.headerOutput"));

        this.outputHeaderPathText = new Text(generalGroup, SWT.BORDER);
        this.outputHeaderPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label headerFileExtensionLabel = new Label(generalGroup, SWT.NONE);
        headerFileExtensionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        headerFileExtensionLabel.setText(CxxMessages.getString("gui.generation.headerExtension"));

        this.headerFileExtensionText = new Text(generalGroup, SWT.BORDER);
        this.headerFileExtensionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label bodyFileExtensionLabel = new Label(generalGroup, SWT.NONE);
        bodyFileExtensionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        bodyFileExtensionLabel.setText(CxxMessages.getString("gui.generation.bodyExtension"));

        this.bodyFileExtensionText = new Text(generalGroup, SWT.BORDER);
        this.bodyFileExtensionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label copyrightPathLabel = new Label(generalGroup, SWT.NONE);
        copyrightPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        copyrightPathLabel.setText(CxxMessages.getString("gui.generation.copyrightPath"));

        this.copyrightPathText = new Text(generalGroup, SWT.BORDER);
        this.copyrightPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        
        Label descriptionLabel = new Label(generalGroup, SWT.NONE);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        descriptionLabel.setText(CxxMessages.getString("gui.generation.description"));

        // Only the description grabs vertical space, so it takes whatever height is left below the
        // single-line fields.
        this.descriptionText = new Text(generalGroup, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        this.descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        // Data
        this.getDataFromModel();

        // Event
        this.addListeners();

    }

    /**
     * Copies the stored values into the fields, rebuilds the variant list, restores or defaults
     * the variant and then the type library, and finally sets the editable state.
     */
    @Override
    public void getDataFromModel() {

        // Generation path
        this.outputBodyPathText.setText(this.model.getGenerationTarget().getOutputBodyPath());
        this.outputHeaderPathText.setText(this.model.getGenerationTarget().getOutputHeaderPath());
        this.headerFileExtensionText.setText(this.model.getGenerationTarget().getHeaderFileExtension());
        this.bodyFileExtensionText.setText(this.model.getGenerationTarget().getBodyFileExtension());
        this.copyrightPathText.setText(this.model.getGenerationTarget().getCopyrightFilePath());
        this.descriptionText.setText(this.model.getGenerationTarget().getDescription());

        // Variant
        this.variantCombo.setInput(PtmUtils.getAvailableVariants());
        // The stored name is matched by equality against the combo input; if no variant of that
        // name is offered, the selection stays empty and the fallback below applies.
        String variant = this.model.getGenerationTarget().getVariant();
        if (variant != null) {
            this.variantCombo.setSelection(new StructuredSelection(variant));
        }
        // For example, with no stored variant and three variants offered, the first one in the
        // order getAvailableVariants returns is selected. Combo.select does not fire selection
        // events, so the choice is written to the model explicitly.
        if (this.variantCombo.getSelection().isEmpty() && this.variantCombo.getCombo().getItemCount() > 0) {
            this.variantCombo.getCombo().select(0);
            this.model.getGenerationTarget().setVariant(
                    ((StructuredSelection) this.variantCombo.getSelection()).getFirstElement().toString());
        }

        // TypeLibrary: the type list is built from the variant held by the model after the
        // fallback above.
        loadTypeLibraries(this.model.getGenerationTarget().getVariant());

        // editable
        Artifact target = this.model.getGenerationTarget().getTarget();
        // A null target disables every field; the variant manager button is not part of this list
        // and stays enabled.
        boolean enabled = (target != null) ? target.getStatus().isModifiable() : false;

        this.typeLibraryCombo.getCombo().setEnabled(enabled);
        this.variantCombo.getCombo().setEnabled(enabled);
        this.outputBodyPathText.setEnabled(enabled);
        this.outputHeaderPathText.setEnabled(enabled);
        this.headerFileExtensionText.setEnabled(enabled);
        this.bodyFileExtensionText.setEnabled(enabled);
        this.descriptionText.setEnabled(enabled);
        this.copyrightPathText.setEnabled(enabled);

    }

    @Override
    public void handleEvent(Event event) {

        // Each Modify event copies the full current text of the matching field into the model
        // setter, so every keystroke updates the model.
        if (event.widget.equals(this.outputBodyPathText)) {
            this.model.getGenerationTarget().setOutputBodyPath(this.outputBodyPathText.getText());
        } else if (event.widget.equals(this.outputHeaderPathText)) {
            this.model.getGenerationTarget().setOutputHeaderPath(this.outputHeaderPathText.getText());
        } else if (event.widget.equals(this.headerFileExtensionText)) {
            this.model.getGenerationTarget().setHeaderFileExtension(this.headerFileExtensionText.getText());
        } else if (event.widget.equals(this.bodyFileExtensionText)) {
            this.model.getGenerationTarget().setBodyFileExtension(this.bodyFileExtensionText.getText());
        } else if (event.widget.equals(this.descriptionText)) {
            this.model.getGenerationTarget().setDescription(this.descriptionText.getText());
        } else if (event.widget.equals(this.variantManagerButton)) {
            // The dialog edits a copy of the manager's variant list, and the list is saved to the
            // project space only when the dialog closes with OK.
            String projectSpace = this.model.getProjectSpace();
            VariantManager varManager = new VariantManager();
            List<Variant> models = new ArrayList<Variant>(varManager.getVariants());
            MultiVariantDialog multiDialog = new MultiVariantDialog(Display.getDefault().getActiveShell(), models);
            if (multiDialog.open() == Window.OK) {
                varManager.saveVariants(projectSpace, models);
            }
            // The combo is then refilled from getVariantsNames and the previous selection is
            // restored. If that variant no longer exists, the combo ends up with no selection, and
            // the model's variant is left as it was.
            ISelection currentSelection = this.variantCombo.getSelection();
            this.variantCombo.setInput(varManager.getVariantsNames());
            this.variantCombo.setSelection(currentSelection);
        } else if (event.widget.equals(this.copyrightPathText)) {
            this.model.getGenerationTarget().setCopyrightFilePath(this.copyrightPathText.getText());
        }

        // Runs after every handled event, including a cancelled variant dialog, so registered
        // observers are always notified.
        this.model.updateAllRegistered();
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The cast relies on both viewers being ComboViewers, which report structured selections.
        StructuredSelection selection = (StructuredSelection) event.getSelection();
        if (event.getSource().equals(this.typeLibraryCombo)) {
            // An empty selection is ignored, so the model keeps its previous type library.
            if (!selection.isEmpty()) {
                this.model.getGenerationTarget().setTypeLibrary(selection.getFirstElement().toString());
            }
        } else if (event.getSource().equals(this.variantCombo)) {
            if (!selection.isEmpty()) {
                String currentVariant = selection.getFirstElement().toString();
                this.model.getGenerationTarget().setVariant(currentVariant);
                // Changing the variant rebuilds the type library list. If the stored type library
                // is not offered by the new variant, loadTypeLibraries replaces it in the model
                // with the first sorted entry.
                loadTypeLibraries(currentVariant);
            }
        }

    }

    /**
     * Offers the type libraries of the variant. If the stored type library is missing or not
     * offered by the variant, the first sorted entry is chosen and written back.
     */
    private void loadTypeLibraries(String variant) {
        List<String> types = new ArrayList<String>();
        // Only the translator names are shown; the combo and the model deal in names, not
        // TypeTranslator objects.
        for (TypeTranslator type : PtmUtils.getAvailableTypes(variant)) {
            types.add(type.getName());
        }
        this.typeLibraryCombo.setInput(types.toArray());
        String typeLibrary = this.model.getGenerationTarget().getTypeLibrary();
        if (typeLibrary != null) {
            this.typeLibraryCombo.setSelection(new StructuredSelection(typeLibrary));
        }
        // Index 0 is the first entry after ViewerSorter has sorted the labels. For example, if the
        // list holds B and A and none is stored, A is selected and saved. As with the variant,
        // select does not fire selectionChanged, so the model is written here.
        if (this.typeLibraryCombo.getSelection().isEmpty() && this.typeLibraryCombo.getCombo().getItemCount() > 0) {
            this.typeLibraryCombo.getCombo().select(0);
            this.model.getGenerationTarget().setTypeLibrary(
                    ((StructuredSelection) this.typeLibraryCombo.getSelection()).getFirstElement().toString());
        }
    }

    @Override
    public boolean isPageComplete() {
        // No field is validated; the page counts as complete whatever the user has entered.
        return true;
    }

    /**
     * Must run after getDataFromModel so that filling the fields and the default selections are
     * not treated as user edits.
     */
    private void addListeners() {
        this.outputBodyPathText.addListener(SWT.Modify, this);
        this.outputHeaderPathText.addListener(SWT.Modify, this);
        this.headerFileExtensionText.addListener(SWT.Modify, this);
        this.bodyFileExtensionText.addListener(SWT.Modify, this);
        this.copyrightPathText.addListener(SWT.Modify, this);
        this.descriptionText.addListener(SWT.Modify, this);
        // Combo changes arrive through selectionChanged, not handleEvent, so they do not call
        // updateAllRegistered.
        this.typeLibraryCombo.addSelectionChangedListener(this);
        this.variantCombo.addSelectionChangedListener(this);

    }
}
