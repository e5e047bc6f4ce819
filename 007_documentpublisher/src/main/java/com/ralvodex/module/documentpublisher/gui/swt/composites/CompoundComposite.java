/*
 * Builds an SWT panel that edits a DocumentModel's distribution mode and the order of its nested
 * documents. The constructor builds every widget, registers this composite as the one Selection
 * listener for all of them, and then loads the radio state and the tree input from the model. Each
 * event goes through handleEvent, which finds the source by comparing event.widget with the
 * fields, changes the model, and then writes the radio state back. The inner preview dialog runs
 * the preview engine twice on the model's document, once in group mode and once in sequence mode,
 * and shows both results side by side.
 */
package com.ralvodex.module.documentpublisher.gui.swt.composites;

import com.ralvodex.module.documentpublisher.engine.DocumentPublisherPreviewEngine;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.gui.swt.models.contentprovider.NestedDocumentsContentProvider;
import com.ralvodex.module.documentpublisher.gui.swt.models.labelprovider.ModelTreeLabelProvider;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Composite editing the distribution mode and the order of the nested documents.
 */
public class CompoundComposite extends Composite implements Listener {
    private ToolItem downButton;
    private Button groupButton;
    /**
     * Document being edited. It is read while the widgets are built and changed by every event
     * that handleEvent handles.
     */
    protected DocumentModel model;
    private Button openSample;
    private Button sequenceButton;

    /**
     * Its input is the whole model; NestedDocumentsContentProvider turns that into tree rows.
     */
    private TreeViewer treeViewer;
    /**
     * The up and down items start enabled and are switched on or off only when a tree row is
     * selected.
     */
    private ToolItem upButton;

    /**
     * Ctor.
     * @param parent The parent composite.
     * @param model The document model.
     */
    public CompoundComposite(final Composite parent, final DocumentModel model) {
        // The model must be assigned before createContent runs, because getDataFromModel at the
        // end of construction reads it.
        super(parent, SWT.NONE);
        this.model = model;
        this.createContent();

    }

    /**
     * Add the listeners to the components of this composite.
     */
    private void addListener() {
        // Every control shares this one listener, so handleEvent tells them apart only by widget
        // identity.
        this.openSample.addListener(SWT.Selection, this);
        this.groupButton.addListener(SWT.Selection, this);
        this.sequenceButton.addListener(SWT.Selection, this);
        this.upButton.addListener(SWT.Selection, this);
        this.downButton.addListener(SWT.Selection, this);

        // The listener is registered on the underlying Tree, so for tree events event.widget
        // equals treeViewer.getTree(), which handleEvent compares against.
        this.treeViewer.getTree().addListener(SWT.Selection, this);

    }

    /**
     * Creates the components of this composite.
     */
    public void createContent() {
        super.setLayout(new FormLayout());

        Group modelElementsDistributionGroup = new Group(this, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        // Three columns hold the group radio, the sequence radio and the info button in a single
        // row.
        gridLayout.numColumns = 3;
        modelElementsDistributionGroup.setLayout(gridLayout);
        FormData fd_modelElementsDistributionGroup = new FormData();
        // Offset -5 at 100 percent keeps the right edge 5 pixels inside the composite; the top and
        // left use 5 pixels from 0 percent.
        fd_modelElementsDistributionGroup.right = new FormAttachment(100, -5);
        fd_modelElementsDistributionGroup.top = new FormAttachment(0, 5);
        fd_modelElementsDistributionGroup.left = new FormAttachment(0, 5);
        modelElementsDistributionGroup.setLayoutData(fd_modelElementsDistributionGroup);
        modelElementsDistributionGroup.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.mode"));

        this.groupButton = new Button(modelElementsDistributionGroup, SWT.RADIO);
        // Both radios grab the spare horizontal space, so the non-grabbing, right-aligned info
        // button sits at the far right.
        this.groupButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        this.groupButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.group"));

        this.sequenceButton = new Button(modelElementsDistributionGroup, SWT.RADIO);
        this.sequenceButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        this.sequenceButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.sequence"));

        this.openSample = new Button(modelElementsDistributionGroup, SWT.NONE);
        this.openSample.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        // The icon name passed to ImageManager is itself read from the message bundle under this
        // key.
        this.openSample.setImage(ImageManager.getInstance().getIcon(
                I18nMessageService.getString("documentPublisher.gui.swt.compound.info")));

        Group modelElementsEmbeddedGroup = new Group(this, SWT.NONE);
        modelElementsEmbeddedGroup.setLayout(new FormLayout());
        FormData fd_modelElementsIncludedGroup = new FormData();
        // The embedded group starts 10 pixels below the distribution group, and its bottom is
        // pinned to the composite, so it takes all remaining height.
        fd_modelElementsIncludedGroup.top = new FormAttachment(modelElementsDistributionGroup, 10);
        fd_modelElementsIncludedGroup.bottom = new FormAttachment(100, -5);
        fd_modelElementsIncludedGroup.right = new FormAttachment(100, -5);
        fd_modelElementsIncludedGroup.left = new FormAttachment(0, 5);
        modelElementsEmbeddedGroup.setLayoutData(fd_modelElementsIncludedGroup);
        modelElementsEmbeddedGroup.setText(I18nMessageService
                .getString("documentPublisher.gui.swt.compound.embedded"));

        Tree tree = new Tree(modelElementsEmbeddedGroup, SWT.BORDER);
        this.treeViewer = new TreeViewer(tree);
        this.treeViewer.setContentProvider(new NestedDocumentsContentProvider());
        this.treeViewer.setLabelProvider(new ModelTreeLabelProvider());

        FormData fd_tree = new FormData();
        fd_tree.bottom = new FormAttachment(100, -5);
        fd_tree.right = new FormAttachment(100, -5);
        fd_tree.left = new FormAttachment(0, 5);
        tree.setLayoutData(fd_tree);

        ToolBar toolBar = new ToolBar(modelElementsEmbeddedGroup, SWT.NONE);
        // The tree's top edge can only be attached once the toolbar exists, so it is set after the
        // FormData was handed to the tree. The SWT.DEFAULT alignment places it 5 pixels below
        // the toolbar's bottom edge.
        fd_tree.top = new FormAttachment(toolBar, 5, SWT.DEFAULT);
        // The toolbar spans the group's width at the top, and the tree fills the space below it.
        FormData fd_toolBar = new FormData();
        fd_toolBar.right = new FormAttachment(100, -5);
        fd_toolBar.top = new FormAttachment(0, 5);
        fd_toolBar.left = new FormAttachment(0, 5);
        toolBar.setLayoutData(fd_toolBar);

        this.upButton = new ToolItem(toolBar, SWT.PUSH);
        this.upButton.setImage(ImageManager.getInstance().getIcon(
                I18nMessageService.getString("documentPublisher.gui.swt.compound.up")));
        this.downButton = new ToolItem(toolBar, SWT.PUSH);
        this.downButton.setImage(ImageManager.getInstance().getIcon(
                I18nMessageService.getString("documentPublisher.gui.swt.compound.down")));

        // The listeners are attached before the model data is loaded; programmatic setSelection on
        // SWT buttons sends no Selection event, so loading does not run handleEvent.
        this.addListener();
        this.getDataFromModel();

    }

    /**
     * Get data from the document model to be shown on the wizard
     */
    private void getDataFromModel() {
        // Only one radio is selected: true selects group, and false selects sequence.
        if ( this.model.isGroupMode() ) {
            this.groupButton.setSelection(true);
        } else {
            this.sequenceButton.setSelection(true);
        }

        this.treeViewer.setInput(this.model);

    }

    @Override
    public void handleEvent(final Event event) {
        // The selection is read before dispatch, because three branches use it. It is cast to
        // TreeSelection because the viewer is a TreeViewer.
        TreeSelection selection = (TreeSelection) this.treeViewer.getSelection();
        if ( event.widget == this.upButton ) {
            if ( !selection.isEmpty() ) {
                // Only the first selected element is moved, within the model's nested-document
                // list. The refresh redraws the tree in the new order.
                this.model.moveElementUp(selection.getFirstElement(), this.model.getNestedDocuments());
                this.treeViewer.refresh();

            }
        } else if ( event.widget == this.downButton ) {
            if ( !selection.isEmpty() ) {
                this.model.moveElementDown(selection.getFirstElement(), this.model.getNestedDocuments());
                this.treeViewer.refresh();
            }
        } else if ( event.widget == this.openSample ) {
            // The preview covers the model's document, not the tree selection.
            GenerationPreview preview = new GenerationPreview(this.getShell(), this.model.getDocument());

            preview.create();

            preview.open();
        } else if ( event.widget == this.treeViewer.getTree() ) {
            if ( !selection.isEmpty() ) {
                // A selected element is assumed to be an Artifact. Up and down are enabled only
                // for nested ones, and an empty selection leaves them as they were.
                if ( this.model.isNested((Artifact) selection.getFirstElement()) ) {
                    this.upButton.setEnabled(true);
                    this.downButton.setEnabled(true);
                } else {
                    this.upButton.setEnabled(false);
                    this.downButton.setEnabled(false);

                }
            }

        }
        // The group and sequence radios have no branch of their own; any click on them is recorded
        // only here, because this runs after every event.
        this.saveDataToModel();

    }

    private void saveDataToModel() {
        // Group mode is true exactly when the group radio is selected, so sequence mode is stored
        // as false.
        this.model.setGroupMode(this.groupButton.getSelection());

    }

    /**
     * Dialog showing a sample of the generated document output.
     */
    private class GenerationPreview extends org.eclipse.jface.dialogs.Dialog {
        /**
         * Artifact whose generated output the dialog previews in both modes.
         */
        private Artifact selected;

        public GenerationPreview(final Shell parentShell, final Artifact s) {
            super(parentShell);

            this.selected = s;

        }

        @Override
        protected void configureShell(final Shell shell) {
            super.configureShell(shell);
            // Title and icon names both come from the message bundle.
            shell.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.preview"));
            shell.setImage(ImageManager.getInstance().getIcon(
                    I18nMessageService.getString("documentPublisher.gui.swt.compound.garvato")));
        }

        @Override
        protected void createButtonsForButtonBar(final Composite parent) {
            // Only an OK button is created, and it is the default button.
            super.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
            this.getShell().pack();
        }

        @Override
        protected Control createDialogArea(final Composite parent) {

            // Two columns: the first row holds the group and sequence labels, and the second holds
            // the matching read-only text areas.
            Composite container = (Composite) super.createDialogArea(parent);
            GridLayout gridLayout = new GridLayout();
            gridLayout.numColumns = 2;
            container.setLayout(gridLayout);

            Label groupLabel = new Label(container, SWT.NONE);
            groupLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
            groupLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.group"));
            Label sequenceLabel = new Label(container, SWT.NONE);
            sequenceLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
            sequenceLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.compound.sequence"));

            Text groupText = new Text(container, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
            groupText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
            groupText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

            // One engine instance produces both previews.
            DocumentPublisherPreviewEngine engine = new DocumentPublisherPreviewEngine();

            String groupContent;
            try {
                // The boolean selects the mode: true gives the group output and false the sequence
                // output, matching the model's isGroupMode flag.
                groupContent = engine.generate(this.selected, true);
            } catch (Exception e) {
                DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                groupContent = I18nMessageService.getString("documentPublisher.error.group");
            }

            groupText.setText(groupContent);

            Text sequenceText = new Text(container, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
            sequenceText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
            GridData sequenceTextData = new GridData(SWT.FILL, SWT.FILL, true, true);

            sequenceText.setLayoutData(sequenceTextData);

            String sequenceContent;
            try {
                // Same call with false for the sequence output. A failure here does not affect the
                // group text already set.
                sequenceContent = engine.generate(this.selected, false);
            } catch (Exception e) {
                DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                sequenceContent = I18nMessageService.getString("documentPublisher.error.sequence");
            }

            sequenceText.setText(sequenceContent);

            return container;
        }

        @Override
        protected Point getInitialSize() {
            // The dialog opens at 500 by 375 pixels.
            return new Point(500, 375);
        }

    }

}
