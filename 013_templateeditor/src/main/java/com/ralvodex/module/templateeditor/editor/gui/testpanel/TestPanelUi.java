/*
 * Builds the widgets of the test-document panel: a vertical toolbar beside a tree that lists the
 * model's test documents by artifact name and icon. Toolbar clicks go to the TestPanelControler,
 * which calls back update to reload the tree from the model after each action. The tree is flat:
 * its content provider returns the input's items as roots and reports no children. createUi must
 * run before setInput or update, because both use the tree it creates.
 */
package com.ralvodex.module.templateeditor.editor.gui.testpanel;

import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.editor.preview.TestDocument;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.modelio.platform.ui.UIImages;

public class TestPanelUi {

    private TestPanelControler controler;
    
    private TreeViewer testTree;
    
    private Composite top;
    
    /**
     * Last model given to setInput; update re-reads its test documents on every call rather than
     * keeping a copy.
     */
    private Model model;
    
    /** Toolitems */
    private ToolItem createToolItem;
    
    private ToolItem deleteToolItem;
    
    private ToolItem editToolItem;

    private ToolItem addExistingToolItem;

    public Composite getTop() {
        return this.top;
    }
    
    public Composite createUi(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Two columns: the toolbar takes its natural width and the tree fills the remaining space.
        this.top.setLayout(new GridLayout(2, false));
        
        ToolBar toolBar = new ToolBar(this.top, SWT.VERTICAL);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        
        this.createToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.createToolItem.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.create"));
        this.createToolItem.setImage(UIImages.ADD);
        // Create and add-existing need no selection; they act on the controller's current model.
        this.createToolItem.addListener(SWT.Selection, evt -> this.controler.onCreateTestDocument());
        
        this.addExistingToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.addExistingToolItem.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.add"));
        this.addExistingToolItem.setImage(UIImages.CHOOSER);
        this.addExistingToolItem.addListener(SWT.Selection, evt -> this.controler.onAddExistingTestDocument());
        
        this.editToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.editToolItem.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.edit"));
        this.editToolItem.setImage(UIImages.EDIT);
        this.editToolItem.addListener(SWT.Selection, evt -> {
            // An empty selection yields a null first element, so nothing happens; the cast assumes
            // the tree holds only TestDocument items.
            TestDocument selection = (TestDocument) ((IStructuredSelection) this.testTree.getSelection()).getFirstElement();
            if (selection != null)
                this.controler.onEditTestDocument(selection);
        });
        
        this.deleteToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.deleteToolItem.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.remove"));
        this.deleteToolItem.setImage(UIImages.DELETE);
        this.deleteToolItem.addListener(SWT.Selection, evt -> {
            TestDocument selection = (TestDocument) ((IStructuredSelection) this.testTree.getSelection()).getFirstElement();
            if (selection != null)
                this.controler.onDeleteTestDocument(selection);
        });
        
        // The tree
        this.testTree = new TreeViewer(this.top, SWT.BORDER);
        this.testTree.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        this.testTree.setContentProvider(new TestContentProvider());
        this.testTree.setLabelProvider(new TestLabelProvider());
        // Edit and delete are enabled only while a document is selected; until the first selection
        // change they keep the tool items' default enabled state.
        this.testTree.addSelectionChangedListener(evt -> {
            boolean hasSelection = !this.testTree.getSelection().isEmpty();
            this.editToolItem.setEnabled(hasSelection);
            this.deleteToolItem.setEnabled(hasSelection);
        });
        
        return this.top;
    }
    
    public TestPanelUi(final TestPanelControler controler) {
        this.controler = controler;
    }
    
    public void setInput(final Model model) {
        this.model = model;
        update();
    }
    
    public void update() {
        // With a null model the tree keeps its previous input, so setting null does not clear the
        // list.
        if (this.model != null) {
            // Setting the input again, even to the same collection, makes the viewer rebuild its
            // items.
            this.testTree.setInput(this.model.getTestDocuments());
        }
    }
    
    @SuppressWarnings("rawtypes")
    private static class TestContentProvider implements ITreeContentProvider {

        @Override
        public Object[] getElements(Object inputElement) {
            // Arrays are used as they are and collections are copied to an array; any other input,
            // including null, shows an empty tree.
            if (inputElement instanceof Object[]) {
                return (Object[]) inputElement;
            } else if (inputElement instanceof Collection) {
                return ((Collection) inputElement).toArray();
            } else {
                return new Object[0];
            }
        }

        @Override
        public Object[] getChildren(Object parentElement) {
            return null;
        }

        @Override
        public Object getParent(Object element) {
            return null;
        }

        @Override
        public boolean hasChildren(Object element) {
            // Always false, so every document appears as a root without an expander.
            return false;
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        @Override
        public void dispose() {
        }
        
    }
    
    private static class TestLabelProvider extends LabelProvider {
        @Override
        public String getText(Object element) {
            // Test documents show their artifact's name; other elements fall back to
            // LabelProvider's default text.
            if (element instanceof TestDocument) {
                return ((TestDocument) element).getTestArtifact().getName();
            } else {
                return super.getText(element);
            }
        }
        
        @Override
        public Image getImage(Object element) {
            if (element instanceof TestDocument) {
                // The icon is looked up from the test artifact through the shared ImageManager.
                return ImageManager.getInstance().getIcon(((TestDocument) element).getTestArtifact());
            } else {
                return super.getImage(element);
            }
        }
        
    }
}
