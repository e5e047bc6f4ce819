/*
 * Builds an SWT panel for a DocumentModel's ordered content list: four checkboxes add or remove
 * their DocumentContent entries, and a tree shows the list with up and down items to reorder it.
 * The tree's input is the list returned by the model's getDocumentContent. handleEvent changes
 * that list and then refreshes the tree after every event. As in the compound panel, one listener
 * serves every control and dispatches by widget identity.
 */
package com.ralvodex.module.documentpublisher.gui.swt.composites;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.core.impl.gui.ArrayListTreeContentProvider;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.gui.swt.models.labelprovider.DocumentContentLabelProvider;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;

import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;

/**
 * Composite editing the tables included in the document and the order of its content.
 */
public class ContentComposite extends Composite implements Listener {
    private ToolItem downButton;
    /**
     * Document whose content list is edited here. The checkbox states are loaded from that list.
     */
    protected DocumentModel model;
    private Button revButton;

    private TreeViewer treeViewer;
    private ToolItem upButton;
    private Button tocButton;
    private Button tofButton;
    private Button totButton;

    /**
     * Ctor.
     * @param parent The parent composite.
     * @param model The document model.
     */
    public ContentComposite(final Composite parent, final DocumentModel model) {
        super(parent, SWT.NONE);
        this.model = model;
        // The model must be set first, because createContent ends by reading its content list.
        this.createContent();

    }

    /**
     * Add the listeners to the components of this composite.
     */
    private void addListener() {
        // All seven sources feed the same handleEvent, including selection changes in the
        // underlying Tree.
        this.tocButton.addListener(SWT.Selection, this);
        this.tofButton.addListener(SWT.Selection, this);
        this.totButton.addListener(SWT.Selection, this);
        this.revButton.addListener(SWT.Selection, this);
        this.upButton.addListener(SWT.Selection, this);
        this.downButton.addListener(SWT.Selection, this);
        this.treeViewer.getTree().addListener(SWT.Selection, this);
    }

    /**
     * Creates the components of this composite.
     */
    public void createContent() {
        super.setLayout(new FormLayout());

        Group tablesGroup = new Group(this, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        // Four columns put the TOC, TOT, TOF and REV checkboxes in a single row.
        gridLayout.numColumns = 4;
        tablesGroup.setLayout(gridLayout);
        FormData fd_tablesGroup = new FormData();
        fd_tablesGroup.top = new FormAttachment(0, 5);
        fd_tablesGroup.right = new FormAttachment(100, -5);
        fd_tablesGroup.left = new FormAttachment(0, 5);
        tablesGroup.setLayoutData(fd_tablesGroup);
        tablesGroup.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.tables"));

        this.tocButton = new Button(tablesGroup, SWT.CHECK);
        this.tocButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.toc"));

        this.totButton = new Button(tablesGroup, SWT.CHECK);
        this.totButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.tot"));

        this.tofButton = new Button(tablesGroup, SWT.CHECK);
        this.tofButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.tof"));

        this.revButton = new Button(tablesGroup, SWT.CHECK);
        this.revButton.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.rev"));

        Group modelElementsEmbeddedGroup = new Group(this, SWT.NONE);
        modelElementsEmbeddedGroup.setLayout(new FormLayout());
        FormData fd_modelElementsIncludedGroup = new FormData();
        // The tree group starts 10 pixels below the checkbox group and stretches to the bottom
        // edge.
        fd_modelElementsIncludedGroup.top = new FormAttachment(tablesGroup, 10);
        fd_modelElementsIncludedGroup.bottom = new FormAttachment(100, -5);
        fd_modelElementsIncludedGroup.right = new FormAttachment(100, -5);
        fd_modelElementsIncludedGroup.left = new FormAttachment(0, 5);
        modelElementsEmbeddedGroup.setLayoutData(fd_modelElementsIncludedGroup);
        modelElementsEmbeddedGroup.setText(I18nMessageService.getString("documentPublisher.gui.swt.content.preview"));

        Tree tree = new Tree(modelElementsEmbeddedGroup, SWT.BORDER);
        this.treeViewer = new TreeViewer(tree);
        this.treeViewer.setContentProvider(new ArrayListTreeContentProvider());
        this.treeViewer.setLabelProvider(new DocumentContentLabelProvider());

        FormData fd_tree = new FormData();
        fd_tree.bottom = new FormAttachment(100, -5);
        fd_tree.right = new FormAttachment(100, -5);
        fd_tree.left = new FormAttachment(0, 5);
        tree.setLayoutData(fd_tree);

        ToolBar toolBar = new ToolBar(modelElementsEmbeddedGroup, SWT.NONE);
        // The tree's top is attached 5 pixels below the toolbar, which is created only after the
        // tree's FormData.
        fd_tree.top = new FormAttachment(toolBar, 5, SWT.DEFAULT);
        FormData fd_toolBar = new FormData();
        fd_toolBar.right = new FormAttachment(100, -5);
        fd_toolBar.top = new FormAttachment(0, 5);
        fd_toolBar.left = new FormAttachment(0, 5);
        toolBar.setLayoutData(fd_toolBar);

        // Unlike the compound panel, these items are never disabled, so they act on any selected
        // entry.
        this.upButton = new ToolItem(toolBar, SWT.PUSH);

        this.upButton.setImage(ImageManager.getInstance().getIcon(
                I18nMessageService.getString("documentPublisher.gui.swt.content.up")));
        this.downButton = new ToolItem(toolBar, SWT.PUSH);
        this.downButton.setImage(ImageManager.getInstance().getIcon(
                I18nMessageService.getString("documentPublisher.gui.swt.content.down")));

        // The data is loaded before the listeners are attached, so ticking the boxes here cannot
        // reach handleEvent.
        this.getDataFromModel();
        this.addListener();

    }

    /**
     * Get data from the document model to be shown on the wizard
     */
    private void getDataFromModel() {
        // The tree shows the content list in its stored order.
        this.treeViewer.setInput(this.model.getDocumentContent());
        // Each of the four entries found in the list ticks its checkbox. For example, [TOC, REV]
        // checks tocButton and revButton. Any other value hits the default branch and appears only
        // in the tree.
        for (IDocumentConfiguration.DocumentContent dc : this.model.getDocumentContent() ) {
            switch (dc) {
            case REV:
                this.revButton.setSelection(true);
                break;
            case TOC:
                this.tocButton.setSelection(true);
                break;
            case TOT:
                this.totButton.setSelection(true);
                break;
            case TOF:
                this.tofButton.setSelection(true);
                break;
            default:
                break;
            }
        }

    }

    @Override
    public void handleEvent(final Event event) {
        // The selection is read up front for the up and down branches. Checkbox events ignore it.
        TreeSelection selection = (TreeSelection) this.treeViewer.getSelection();
        if ( event.widget == this.tocButton ) {
            if ( this.tocButton.getSelection() ) {
                // A checked entry is inserted at the front. For example, checking TOT on [TOC, X]
                // gives [TOT, TOC, X].
                this.model.getDocumentContent().add(0, DocumentContent.TOC);
            } else {
                // Because DocumentContent is an enum, this calls List.remove(Object), which
                // removes the first matching entry rather than an index.
                this.model.getDocumentContent().remove(DocumentContent.TOC);
            }
        } else if ( event.widget == this.tofButton ) {
            if ( this.tofButton.getSelection() ) {
                this.model.getDocumentContent().add(0, DocumentContent.TOF);
            } else {
                this.model.getDocumentContent().remove(DocumentContent.TOF);
            }

        } else if ( event.widget == this.totButton ) {
            if ( this.totButton.getSelection() ) {
                this.model.getDocumentContent().add(0, DocumentContent.TOT);
            } else {
                this.model.getDocumentContent().remove(DocumentContent.TOT);
            }
        } else if ( event.widget == this.revButton ) {
            if ( this.revButton.getSelection() ) {
                this.model.getDocumentContent().add(0, DocumentContent.REV);
            } else {
                this.model.getDocumentContent().remove(DocumentContent.REV);
            }
        } else if ( event.widget == this.upButton ) {
            if ( !selection.isEmpty() ) {
                // Moves the first selected entry one place earlier in the content list.
                this.model.moveElementUp(selection.getFirstElement(), this.model.getDocumentContent());

            }
        } else if ( event.widget == this.downButton ) {
            if ( !selection.isEmpty() ) {
                this.model.moveElementDown(selection.getFirstElement(), this.model.getDocumentContent());
            }
        }

        // The tree is refreshed after every event, tree selection included, so it reflects any
        // list change made above.
        this.treeViewer.refresh();
        this.saveDataToModel();

    }

    private void saveDataToModel() {

    }

}
