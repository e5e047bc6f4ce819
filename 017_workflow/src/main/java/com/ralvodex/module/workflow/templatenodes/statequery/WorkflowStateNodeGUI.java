package com.ralvodex.module.workflow.templatenodes.statequery;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Property panel for this node type, split into model, controler and view objects.
 */
public class WorkflowStateNodeGUI extends DefaultNodeGUI {

	private WorkflowStateNode node;
	private Model model;
    private Ui ui;
    private Controler controler;

	public WorkflowStateNodeGUI(WorkflowStateNode node, Composite parent, int style) {
		super(parent, style);
		this.setLayout(new GridLayout());
        this.model = new Model(node);
        this.controler = new Controler(this.model);
        // The model and controler must exist before the Ui, because its constructor reads the
        // model through the controler.
        this.ui = new Ui(this, this.controler);
        // The panel fills its grid cell so it grows with this composite.
        this.ui.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        this.ui.updateView(this.model);
	}

	@Override
	public void setData(ITemplateNode templateNode) {
		// The model and controler are replaced for the new template node, but the existing Ui is
		// kept and still holds the controler made in the constructor.
		this.model = new Model(new WorkflowStateNode(templateNode));
        this.controler = new Controler(this.model);
		this.ui.updateView(this.model);
	}

	private static class Controler {

	    /** The related model. */
	    private Model model;

	    /**
	     * Constructor.
	     * @param model the related model
	     */
	    public Controler(Model model) {
	        this.model = model;
	    }

	    /**
	     * @return the related model
	     */
	    public Model getModel() {
	        return this.model;
	    }

	}

	private static class Model {

	    /** The currently edited UI node. */
	    private WorkflowStateNode node;

	    /**
	     * Constructor.
	     * @param node the currently edited UI node.
	     */
	    public Model(WorkflowStateNode node) {
	        this.node = node;
	    }
	}

	private static class Ui {

        /** The associated controler. */
        private Controler controler;

        /** The top composite. */
        private Composite top;

        /**
         * Constructor.
         * @param parent the parent composite.
         * @param controler the controler.
         */
        public Ui(Composite parent, Controler controler) {
            this.controler = controler;
            // The top composite is a child of the GUI composite, so it is disposed along with it.
            this.top = new Composite(parent, SWT.NONE);
            GridLayout gridLayout = new GridLayout();
            gridLayout.verticalSpacing = 10;
            this.top.setLayout(gridLayout);
            updateView(this.controler.getModel());
        }

        /**
         * Update the view from the given model.
         * @param model the model to read from
         */
        public void updateView(Model model) {
        }

        /**
         * @return the top control.
         */
        public Control getControl() {
            return this.top;
        }

	}
}
