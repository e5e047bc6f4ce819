/*
 * Modal SWT dialog for editing a document template, showing a tree of template nodes on the left
 * and, on the right, a breadcrumb, a language toolbar and tabs for the selected node's
 * configuration, guard, variables, notes and diagnostics. Every button in the button bar delegates
 * to a TemplateEditorControler, which also receives the Model before the dialog opens and is told
 * once the widgets exist. A NodeSelectionService relays each node selection to the registered
 * panel providers and, through an anonymous client, to selectionChanged, which refreshes every
 * right-hand panel. createContentArea must build both sash sides before setupSelectionService and
 * onGuiReady run, because those calls use the providers the sides create. The save button's
 * enabled state, switched by setDirty, is what close() reads to decide whether to offer saving.
 */
package com.ralvodex.module.templateeditor.editor.gui;

import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.INodeUi;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;
import com.ralvodex.module.templateeditor.editor.TemplateEditorIcons;
import com.ralvodex.module.templateeditor.editor.gui.activenode.NodeSelectionService;
import com.ralvodex.module.templateeditor.editor.gui.auditpanel.AuditPanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.breadcrumbpanel.BreadCrumb;
import com.ralvodex.module.templateeditor.editor.gui.descpanel.NotesPanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.guardpanel.GuardPanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.langpanel.LangPanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.nodepanel.NodePanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.nodepanel.NodePanelRegistry;
import com.ralvodex.module.templateeditor.editor.gui.templatepanel.TemplatePanelProvider;
import com.ralvodex.module.templateeditor.editor.gui.varpanel.VarPanelProvider;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * The TemplateEditor UI.
 */
public class TemplateEditor extends ModelioDialog {

    private AuditPanelProvider auditPanelProvider;
    private TabItem tabAudit;

    private NotesPanelProvider descriptionPanelProvider;

    private TabItem tabDescription;
    private GuardPanelProvider guardPanelProvider;
    private TabItem tabGuard;

    private NodePanelProvider nodePanelProvider;
    private TabItem tabNode;
    private TemplatePanelProvider templatePanelProvider;
    private VarPanelProvider variablesPanelProvider;
    private TabItem tabVars;

    private Composite contentArea;
    private Composite leftComposite;
    private Composite rightComposite;

    private BreadCrumb breadcrumb;

    /**
     * Created in the constructor with a reference to this dialog; it handles every button action
     * and the model's load, save and close flow.
     */
    private TemplateEditorControler controler;
    /**
     * Shared with the controller through setModel and getModel; setDirty, refresh and
     * configureShell read it to get the template and its name.
     */
    private Model model;

    /**
     * Stays null until createContentArea runs, which is why getHelpId checks it before use.
     */
    private INodeSelectionService nodeSelectionService;

    /**
     * Kept as a field because its enabled state stands for unsaved changes: setDirty switches it
     * and close() reads it.
     */
    private Button saveButton;

    private LangPanelProvider langPanelProvider;
    /**
     * Supplies the NodePanelProvider matching a template node; switchNodePanelUi asks it on every
     * selection change.
     */
    private NodePanelRegistry registry = new NodePanelRegistry();

    /**
     * Constructor
     * @param parentShell shell to the parent dialog
     */
    protected TemplateEditor(final Shell parentShell) {
        super(parentShell);
        // Gives the dialog a title bar, close, minimize and maximize buttons and lets the user
        // resize it.
        setShellStyle(SWT.TITLE | SWT.BORDER | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE | Window.getDefaultOrientation());

        this.controler = new TemplateEditorControler(this);
    }

    @Override
    protected void addButtonsInButtonBar(final Composite parent) { // NO_UCD
        // empty okbutton data in order to ignore it.
        ((GridLayout) parent.getLayout()).numColumns++;

        Composite bar = new Composite(parent, SWT.NONE);
        bar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        // RowLayout places the action buttons left to right in creation order.
        bar.setLayout(new RowLayout());

        Button load = new Button(bar, SWT.PUSH);
        load.setText(I18nMessageService.getString("Ui.TemplateEditor.import.label"));
        load.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.import.tooltip"));
        load.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onLoadModel();
            }
        });

        Button export = new Button(bar, SWT.PUSH);
        export.setText(I18nMessageService.getString("Ui.TemplateEditor.export.label"));
        export.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.export.tooltip"));
        export.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onSaveModelAs();
            }
        });

        Button configureTests = new Button(bar, SWT.PUSH);
        configureTests.setText(I18nMessageService.getString("Ui.TemplateEditor.configuretests.label"));
        configureTests.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.configuretests.tooltip"));
        configureTests.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onConfigureTests();
            }
        });

        Button configureStyles = new Button(bar, SWT.PUSH);
        configureStyles.setText(I18nMessageService.getString("Ui.TemplateEditor.configurestyles.label"));
        configureStyles.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.configurestyles.tooltip"));
        configureStyles.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onConfigureStyles();
            }
        });

        Button configureParameters = new Button(bar, SWT.PUSH);
        configureParameters.setText(I18nMessageService.getString("Ui.TemplateEditor.configureparameters.label"));
        configureParameters.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.configureparameters.tooltip"));
        configureParameters.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onConfigureTemplateParameters();
            }
        });

        Button build = new Button(bar, SWT.PUSH);
        build.setText(I18nMessageService.getString("Ui.TemplateEditor.build.label"));
        build.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.build.tooltip"));
        build.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The build button runs the controller's onJava action.
                controler.onJava();
            }
        });

        Button preview = new Button(bar, SWT.PUSH);
        preview.setText(I18nMessageService.getString("Ui.TemplateEditor.preview.label"));
        preview.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.preview.tooltip"));
        preview.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onPreview();
            }
        });

        this.saveButton = new Button(bar, SWT.PUSH);
        this.saveButton.setText(I18nMessageService.getString("Ui.TemplateEditor.save.label"));
        this.saveButton.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.save.tooltip"));
        this.saveButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onSaveModel();
            }
        });
        // the content area, made before the button bar, has loaded the model clean
        this.saveButton.setEnabled(false);

        Button close = new Button(bar, SWT.PUSH);
        close.setText(I18nMessageService.getString("Ui.TemplateEditor.close.label"));
        close.setToolTipText(I18nMessageService.getString("Ui.TemplateEditor.close.tooltip"));
        // Closing goes through the controller's onClose rather than closing the shell directly;
        // the close() override is where unsaved changes are checked.
        close.addSelectionListener(new SelectionAdapter() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void widgetSelected(SelectionEvent e) {
                controler.onClose();
            }
        });
    }

    @Override
    protected Control createContentArea(final Composite parent) { // NO_UCD
        this.contentArea = new Composite(parent, SWT.NONE);
        this.contentArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        this.contentArea.setLayout(new FormLayout());
        // Cancels the traversal for Return, keypad Enter and Escape reaching the content area, so
        // these keys do not press a default button or dismiss the dialog while the user is
        // editing.
        this.contentArea.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent event) {
                // The event character is cast to int so it can be matched against SWT's character
                // constants in the switch.
                switch ((int) event.character) {
                case SWT.CR:
                case SWT.KEYPAD_CR:
                case SWT.ESC:
                    event.doit = false;
                    break;
                default:
                    break;
                }
            }
        });

        SashForm sash = new SashForm(this.contentArea, SWT.NONE);
        sash.setOrientation(SWT.HORIZONTAL);
        FormData layoutData = new FormData();
        // Attaches the sash to all four edges with a 2-pixel margin: offset 2 from the 0% top and
        // left, offset -2 from the 100% bottom and right.
        layoutData.top = new FormAttachment(0, 2);
        layoutData.left = new FormAttachment(0, 2);
        layoutData.bottom = new FormAttachment(100, -2);
        layoutData.right = new FormAttachment(100, -2);
        sash.setLayoutData(layoutData);
        // Creation order sets the sash children: the tree panel first, the tabbed editor second,
        // and the weights below follow that order.
        this.leftComposite = createLeftComposite(sash);
        this.rightComposite = createRightComposite(sash);
        // Weights 33 and 67 give the tree about one third of the width and the editor two thirds;
        // at 900 pixels that is roughly 300 and 600.
        sash.setWeights(new int[] { 33, 67 });
        // Must run after both sides exist, since it registers the tree, node, language and audit
        // providers those sides create; onGuiReady comes after so the controller finds the panels
        // and the selection service ready.
        setupSelectionService();
        this.controler.onGuiReady();
        return this.contentArea;
    }

    @Override
    protected void init() {
        // Sets the title area's title, subtitle message and logo image from the message bundle and
        // icon set.
        setTitle(I18nMessageService.getString("Ui.TemplateEditor.title"));
        setMessage(I18nMessageService.getString("Ui.TemplateEditor.subtitle"));
        setLogoImage(TemplateEditorIcons.BOOK);
    }

    /**
     * Refresh the panels with the model data.
     * @param node select this node
     */
    protected void refresh(ITreeNode node) {
        // Reloads the tree from the model's template, then rebuilds the right-hand panels; any
        // node that is not an ITemplateNode is treated as no selection (null).
        this.templatePanelProvider.setInput(this.model.getTemplate());
        this.updateNodePanels(node instanceof ITemplateNode ? (ITemplateNode) node : null);
    }

    /**
     * Run This dialog as modal.
     * @param art an artifact
     * @param docFolder a Folder
     * @return true if this dialog returns OK
     */
    protected boolean run(Artifact art, NameSpace docFolder) {
        try {
            // The model is built from the documentation folder and artifact and handed to the
            // controller before open() creates the dialog's widgets.
            this.controler.initModel(new Model(docFolder, art));
            // Blocking makes open() wait until the dialog closes, so its return code shows whether
            // it ended with OK.
            this.setBlockOnOpen(true);
            return this.open() == Window.OK;

        } finally {
            // The image registry is disposed in finally so its images are released whether open()
            // returns normally or throws.
            NodeImageRegistry.getInstance().dispose();
        }
    }

    protected void setDirty(boolean b) {
        // Does nothing when the shell is not yet created or already disposed, so callers may
        // invoke it at any point of the dialog's life.
        if (getShell() == null || getShell().isDisposed()) {
            return;
        }
        if (b) {
            // Dirty state appends an asterisk to the shell title, e.g. "title - name*", and
            // enables saving; the save button may still be null when the content area triggers
            // this before the button bar exists.
            getShell().setText(I18nMessageService.getString("Ui.TemplateEditor.title") + " - "
                    + this.model.getTemplateName() + "*");
            if (this.saveButton != null) {
                this.saveButton.setEnabled(true);
            }
        } else {
            // Clean state shows the same title without the asterisk and disables saving, which
            // also stops close() from asking to save.
            getShell().setText(I18nMessageService.getString("Ui.TemplateEditor.title") + " - "
                    + this.model.getTemplateName());
            if (this.saveButton != null) {
                this.saveButton.setEnabled(false);

            }
        }
    }

    /**
     * The tree receives only the template while the language toolbar receives the whole model.
     */
    protected void setInput(Model model) {
        this.templatePanelProvider.setInput(model.getTemplate());
        this.langPanelProvider.setInput(model);
    }

    @Override
    protected void configureShell(final Shell shell) {
        // Sets a minimum of 800 by 600 pixels before the superclass configures the shell.
        shell.setMinimumSize(800, 600);
        super.configureShell(shell);

        // Set title
        String title = I18nMessageService.getString("Ui.TemplateEditor.shell");
        // With no model set yet the title is just the shell string; otherwise the template name is
        // appended after a space.
        if (this.model != null) {
            title += " " + this.model.getTemplateName();
        }
        shell.setText(title);
        shell.setImage(TemplateEditorIcons.GARVATO);
    }

    @Override
    protected String getHelpId() {
        // help context sensitive
        if (this.nodeSelectionService != null) {
            ITreeNode node = this.nodeSelectionService.getCurrentNode();
            if ((node instanceof ITemplateNode templateNode) && templateNode
                .getType() != null) {
                return templateNode.getType().getHelpId();
            }
        }
        // default
        return I18nMessageService.getString("Ui.TemplateEditor.helpid");

    }

    /**
     * Labels the node tab with the selected node type's label, or "..." when nothing, a
     * non-template node, or a node without a type is selected, then refreshes all node panels.
     */
    private void selectionChanged(ITreeNode node) {
        ITemplateNode selectedTemplateNode = node instanceof ITemplateNode ? (ITemplateNode) node
                : null;
        this.tabNode.setText(selectedTemplateNode != null && selectedTemplateNode.getType() != null ? selectedTemplateNode
                .getType().getLabel()
                : "...");

        this.updateNodePanels(selectedTemplateNode);
    }

    private Composite createLeftComposite(SashForm parent) {
        // Kept in a field because setupSelectionService registers it and refresh and setInput push
        // the template into it.
        this.templatePanelProvider = new TemplatePanelProvider();
        return this.templatePanelProvider.createPanel(parent);
    }

    private Composite createRightComposite(Composite parent) {
        Composite top = new Composite(parent, SWT.BORDER);
        // Two columns: the breadcrumb (grabbing spare width) and the language toolbar share the
        // first row, and the tab folder spans both columns below.
        top.setLayout(new GridLayout(2, false));
        this.breadcrumb = new BreadCrumb();

        Composite breadCrumbControl = this.breadcrumb.createPanel(top);
        breadCrumbControl.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false));

        this.langPanelProvider = new LangPanelProvider();
        Composite langToolbar = this.langPanelProvider.createPanel(top);
        langToolbar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        TabFolder tabFolder = new TabFolder(top, SWT.NONE);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        this.tabNode = new TabItem(tabFolder, SWT.NONE);
        this.tabNode.setText(I18nMessageService.getString("Ui.TemplateEditor.configuration.tab"));
        // This first provider is the one setupSelectionService registers; switchNodePanelUi later
        // unregisters it and swaps in the provider the registry picks.
        this.nodePanelProvider = new NodePanelProvider(null);
        INodeUi nodeUi = this.nodePanelProvider.createPanel(tabFolder);
        this.tabNode.setControl(nodeUi.getControl());
        this.tabGuard = new TabItem(tabFolder, SWT.NONE);
        this.tabGuard.setText(I18nMessageService.getString("Ui.TemplateEditor.guard.tab"));
        this.guardPanelProvider = new GuardPanelProvider();
        Composite guardUi = this.guardPanelProvider.createPanel(tabFolder);
        this.tabGuard.setControl(guardUi);
        this.tabVars = new TabItem(tabFolder, SWT.NONE);
        this.tabVars.setText(I18nMessageService.getString("Ui.TemplateEditor.variables.tab"));
        this.variablesPanelProvider = new VarPanelProvider();
        Control variablespp = this.variablesPanelProvider.createPanel(tabFolder);
        this.tabVars.setControl(variablespp);
        this.tabDescription = new TabItem(tabFolder, SWT.NONE);
        this.tabDescription.setText(I18nMessageService.getString("Ui.TemplateEditor.notes.tab"));
        this.descriptionPanelProvider = new NotesPanelProvider();
        Composite descriptionComposite = this.descriptionPanelProvider.createPanel(tabFolder);
        this.tabDescription.setControl(descriptionComposite);
        this.tabAudit = new TabItem(tabFolder, SWT.NONE);
        this.tabAudit.setText(I18nMessageService.getString("Ui.TemplateEditor.diagnostic.tab"));
        this.auditPanelProvider = new AuditPanelProvider();
        Composite auditComposite = this.auditPanelProvider.createPanel(tabFolder);
        this.tabAudit.setControl(auditComposite);
        return top;
    }

    /**
     * Replaces the selection-service registration of the current node panel provider with the one
     * the registry returns for this node, so only the active provider follows selection.
     */
    private void switchNodePanelUi(ITemplateNode templateNode) {
        NodePanelProvider previous = this.nodePanelProvider;
        this.nodeSelectionService.unregister(previous);
        this.nodePanelProvider = this.registry.getNodePanelProvider(templateNode);
        this.nodeSelectionService.register(this.nodePanelProvider);
        INodeUi newNodeUi = this.nodePanelProvider.getPanel();
        // A provider that already has a panel reuses it; otherwise its panel is created in the tab
        // folder that owns the node tab and set to fill it.
        if (newNodeUi == null) {
            newNodeUi = this.nodePanelProvider.createPanel(this.tabNode.getParent());
            newNodeUi.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        }
        // The tab shows the new control before the provider receives the node, so input is set on
        // the panel now on display.
        this.tabNode.setControl(newNodeUi.getControl());
        this.nodePanelProvider.setInput(templateNode);
    }

    /**
     * Feeds one node (possibly null) to the breadcrumb, the swapped node panel and the guard,
     * variables, notes and audit panels in turn.
     */
    private void updateNodePanels(ITemplateNode templateNode) {
        this.breadcrumb.setInput(templateNode);
        this.switchNodePanelUi(templateNode);
        this.guardPanelProvider.setInput(templateNode);
        this.variablesPanelProvider.setInput(templateNode);
        this.descriptionPanelProvider.setInput(templateNode);
        this.auditPanelProvider.setInput(templateNode);
        // Relayout is needed because the node tab may now hold a different control whose size has
        // not been computed.
        this.rightComposite.layout();
    }

    private void setupSelectionService() {
        // A fresh service is built each time the content area is created; every provider
        // registered here is notified of selection changes.
        this.nodeSelectionService = new NodeSelectionService();
        this.nodeSelectionService.register(this.templatePanelProvider);
        this.nodeSelectionService.register(this.nodePanelProvider);
        this.nodeSelectionService.register(this.langPanelProvider);
        this.nodeSelectionService.register(this.auditPanelProvider);
        // This client lets the dialog itself react to selection; it has no use for the service, so
        // setNodeSelectionService is left empty.
        this.nodeSelectionService.register(new INodeSelectionClient() {

            @Override
            public void setNodeSelectionService(INodeSelectionService manager) {
            }

            @Override
            public void selectedNodeChanged(ITreeNode node) {
                selectionChanged(node);
            }
        });
    }

    protected INodeSelectionService getNodeSelectionService() {
        return this.nodeSelectionService;
    }

    @Override
    public boolean close() {
        // An enabled save button means unsaved changes: the user is asked once, a yes saves
        // through the controller, and the dialog closes on either answer.
        if (this.saveButton != null && this.saveButton.isEnabled()) {
            if (MessageDialog.openQuestion(
                    Display.getDefault().getActiveShell(),
                    I18nMessageService.getString("Ui.TemplateEditor.confirmsave.title"),
                    I18nMessageService.getString("Ui.TemplateEditor.confirmsave.message"))) {
                this.controler.onSaveModel();
            }
        }
        return super.close();
    }

    @Override
    protected Point getInitialSize() { // NO_UCD
        // The dialog opens wider when the platform language is French: 1024 by 800 pixels,
        // otherwise 800 by 800.
        if (TemplateEditorModule.getInstance().getModuleContext().getModelioContext()
                .getLanguage().equalsIgnoreCase("fr")) {
            return new Point(1024, 800);
        } else {
            return new Point(800, 800);
        }
    }

    protected Model getModel() {
        return this.model;
    }

    protected void setModel(Model model) {
        this.model = model;
    }

}
