/*
 * Builds a flat SWT toolbar whose buttons drive edits on the template tree, and updates button
 * state from tree selection events. createControl must run first: it creates the buttons, and each
 * button's listener reads the panel's selected node at click time and hands it to the matching
 * controler action. selectionChanged receives viewer selections, keeps the first element only if
 * it is an ITemplateNode, and passes it to update. The editor and controler are set once in the
 * constructor and shared by all listeners.
 */
package com.ralvodex.module.templateeditor.editor.gui.templatepanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.modelio.platform.ui.UIImages;

/**
 * This toolbar manages the tree of the template.
 */
public class MainToolbar implements ISelectionChangedListener
{
    /**
     * Host panel. Each button listener asks it for the selected node at the moment of the click,
     * so no node is cached here.
     */
    private TemplatePanelUi editor;
    
    /**
     * Receives every button action. onCut and onMoveUp/onMoveDown do nothing for a node that has
     * no parent.
     */
    private TemplatePanelControler controler;
    
    /**
     * The button fields stay null until createControl runs. update dereferences all of them except
     * searchButton, so no non-null node may reach update before then.
     */
    private ToolItem deleteButton;
    private ToolItem cutButton;
    private ToolItem copyButton;
    private ToolItem pasteButton;
    private ToolItem moveUpButton;
    private ToolItem moveDownButton;
    private ToolItem searchButton;
    
    /**
     * Constructor.
     * 
     * @param templatePanelUi the host panel.
     * @param controler the panel controler.
     */
    public MainToolbar(TemplatePanelUi templatePanelUi, TemplatePanelControler controler) {
        this.editor = templatePanelUi;
        this.controler = controler;
    }
    

    public ToolBar createControl(Composite parent)
    {
        // NO_FOCUS keeps the toolbar from taking keyboard focus when its buttons are clicked.
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.HORIZONTAL | SWT.NO_FOCUS);
        
        // Cut, copy, paste.
        this.cutButton = new ToolItem(toolBar, SWT.PUSH);
        this.cutButton.setImage(UIImages.CUT);
        this.cutButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Cut"));
        // The handler reads the selection at click time. The controler stores the node in a static
        // copy buffer shared by all panels, then detaches it from its parent.
        this.cutButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            MainToolbar.this.controler.onCut(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        this.copyButton = new ToolItem(toolBar, SWT.PUSH);
        this.copyButton.setImage(UIImages.COPY);
        this.copyButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Copy"));
        this.copyButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            MainToolbar.this.controler.onCopy(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        this.pasteButton = new ToolItem(toolBar, SWT.PUSH);
        this.pasteButton.setImage(UIImages.PASTE);
        this.pasteButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Paste"));
        this.pasteButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
        		// The paste happens only when a node is buffered and its type accepts the selected
        		// node as a parent. After pasting, the buffer is replaced by a fresh clone so
        		// repeated pastes add distinct nodes.
        		MainToolbar.this.controler.onPaste(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        // A 10-pixel separator sets the clipboard buttons apart from the move buttons.
        new ToolItem(toolBar, SWT.SEPARATOR).setWidth(10);
        
        // Move up/down.
        this.moveUpButton = new ToolItem(toolBar, SWT.PUSH);
        this.moveUpButton.setImage(UIImages.UPARROW);
        this.moveUpButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Up"));
        this.moveUpButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            // The node is reordered among its siblings and the parent is passed to
	            // fireModelChange.
	            MainToolbar.this.controler.onMoveUp(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        this.moveDownButton = new ToolItem(toolBar, SWT.PUSH);
        this.moveDownButton.setImage(UIImages.DOWNARROW);
        this.moveDownButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Down"));
        this.moveDownButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            MainToolbar.this.controler.onMoveDown(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        new ToolItem(toolBar, SWT.SEPARATOR).setWidth(10);
        
        // Search.
        this.searchButton = new ToolItem(toolBar, SWT.PUSH);
        this.searchButton.setImage(UIImages.SEARCH);
        this.searchButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Search"));
        this.searchButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            // Search takes no node: the controler opens its own input dialog, looks the id up
	            // from the first root, and selects the match or shows a warning.
	            MainToolbar.this.controler.onSearch();
        	}
        });
        
        // Delete selected element.
        this.deleteButton = new ToolItem(toolBar, SWT.PUSH);
        this.deleteButton.setImage(UIImages.DELETE);
        this.deleteButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.Toolbar.Delete"));
        this.deleteButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
	            // onRemove chooses the next selection first: the next sibling, the previous
	            // sibling if the node is last, the parent if the node has no siblings, or the
	            // first root for a root node. It deletes afterwards.
	            MainToolbar.this.controler.onRemove(MainToolbar.this.editor.getSelectedNode());
        	}
        });
        
        // Sizes the toolbar to fit the items added above.
        toolBar.pack();
        
        return toolBar;
    }

    /**
     * update the toolbar using the editor selection.
     */
    @Override
    public void selectionChanged(SelectionChangedEvent ev)
    {
    	// The cast requires the viewer to deliver a TreeSelection; any other ISelection type
    	// throws ClassCastException.
    	TreeSelection selection = (TreeSelection)ev.getSelection();
        ITemplateNode selectedNode = null;
        if (!selection.isEmpty()) {
            Object res = selection.getFirstElement();
            // A first element that is not an ITemplateNode leaves selectedNode null, the same as
            // an empty selection.
            if (res instanceof ITemplateNode) 
            	selectedNode = (ITemplateNode) res;
        }
        this.update(selectedNode);
    }

    
    private void update(ITemplateNode selectedNode)
    {
        // A null node leaves every button in its current state, so clearing the selection disables
        // nothing.
        if (selectedNode == null) {
            return ;
        }
        
        // TODO enable and disable buttons depending on the selectedNode status. 
        
        cutButton.setEnabled(true);
        // All buttons except search are enabled whatever the node is; searchButton is never
        // changed here.
        copyButton.setEnabled(true);
        pasteButton.setEnabled(true);
        moveUpButton.setEnabled(true);
        moveDownButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }
}
