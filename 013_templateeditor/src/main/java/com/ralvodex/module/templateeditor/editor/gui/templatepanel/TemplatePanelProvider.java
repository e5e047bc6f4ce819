/*
 * Hosts the template tree as a panel and links its selection to a shared node selection service in
 * both directions. createPanel builds the controler and ui and wires them together. It must run
 * before setInput and setNodeSelectionService, which both use those objects. Selections made in
 * the tree are forwarded to the service, and nodes selected elsewhere arrive through
 * selectedNodeChanged and are selected in the tree.
 */
package com.ralvodex.module.templateeditor.editor.gui.templatepanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelProvider;

public class TemplatePanelProvider implements IPanelProvider, INodeSelectionClient, ISelectionChangedListener {

    private TemplatePanelUi ui;
    private TemplatePanelControler controler;
    private INodeSelectionService selectionService;
    
    /**
     * Default constructor.
     */
    public TemplatePanelProvider()
    {
        // Do nothing.
    }

    @Override
    public Composite createPanel(Composite parent) {
        // The controler gets the ui through init only after the ui is built. Until then the
        // controler's setInput ignores every input.
        this.controler = new TemplatePanelControler();
        this.ui = new TemplatePanelUi(this.controler);
        this.ui.createUi(parent);
        this.controler.init(this.ui);
        return this.ui.getTop();
    }

    public void dispose() {
    	// The check matters because dispose can run without any service having been set.
    	if (this.selectionService != null) {
    		this.selectionService.unregister(this);
    	}
    }

    public String getHelpTopic() {
        return null;
    }

    @Override
    public TemplateModel getInput() {
        // Both getters return null before createPanel has run.
        return this.controler != null ? this.controler.getInput() : null;
    }

    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

	public boolean isRelevantFor(Object obj) {
		return (obj instanceof TemplateModel);
	}

    public void setInput(Object obj) {
        if (obj instanceof TemplateModel) {
            this.controler.setInput((TemplateModel) obj);
        } else {
            // Any other object clears the panel by passing null. The controler replaces its input
            // only when the new one differs, and otherwise just refreshes the ui.
            this.controler.setInput(null);
        }
    }
    
	@Override
	public void setNodeSelectionService(INodeSelectionService selectionService) {
		this.selectionService = selectionService;
		// The tree listener is added only here, so tree selections are forwarded only once a
		// service exists.
		this.ui.addSelectionChangedListener(this);
	}

	@Override
	public void selectedNodeChanged(ITreeNode node) {
		this.ui.setSelection(node);
	}

	/**
	 * Forwards the panel selection to the node selection service.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent ev) {
		ITreeNode selectedTreeNode = null;
		IStructuredSelection selection = (IStructuredSelection)ev.getSelection();
        if (!selection.isEmpty()) {
            Object obj = selection.getFirstElement();
            if (obj instanceof ITreeNode)
            	selectedTreeNode = (ITreeNode)obj;
        }
        
        // Notify the NodeSelectionService
        if (this.selectionService != null) {
			// Passes this provider as the source. An empty selection, or a first element that is
			// not an ITreeNode, is sent as null.
			this.selectionService.selectNode(this, selectedTreeNode);
        }
	}
}
