/*
 * Builds a dialog for editing an operation and its parameters. A vertical sash puts a tab folder
 * (declaration, documentation, code) above a read-only text preview. On the declaration tab, a
 * tree holds the operation and its parameters next to a stacked details area. Selecting a tree
 * node switches the details page, sets the toolbar button states and mirrors the selection into
 * the documentation tree. Toolbar actions change the shared OperationEditionModel, then refresh
 * both trees and the preview. setDefaultSelection must be called before createContentArea, because
 * the content area ends by selecting that element.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterDeclarationComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.CodeComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.DocumentationComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.TextPreviewZone;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.UIColor;

public class OperationEditionDialog extends ModelioDialog {

    /**
     * Edited operation. It is the single root of both trees, the target of every toolbar action,
     * and is handed to the operation, documentation, code and preview composites.
     */
    OperationEditionModel model;
    /**
     * One parameter details composite, reused for whichever parameter is selected. It is created
     * with no model and given one by DeclarationTreeSelectionListener.
     */
    ParameterDeclarationComposite parameterDeclaration;
    /**
     * Preview shared by every sub-composite. Its refresh is overridden in createContentArea so
     * that it also refreshes both trees.
     */
    TextPreviewZone previewZone;
    /**
     * Either model itself or one of its parameter models. It is only assigned by
     * setDefaultSelection and is selected in the declaration tree at the end of createContentArea.
     */
    private Object defaultSelection;
    private TabFolder tabFolder;
    /**
     * Enabled only while no parameter reports isReturned, so the toolbar can add at most one
     * return parameter.
     */
    ToolItem addReturnButton;
    ToolItem addIOButton;
    ToolItem deleteButton;
    ToolItem moveUpButton;
    ToolItem moveDownButton;
    TreeViewer declarationElementTree;
    TreeViewer documentationElementTree;
    /**
     * Shows exactly one of operationDeclarationGroup or parameterDeclarationGroup inside
     * stackComposite, chosen by the declaration tree selection.
     */
    StackLayout stackLayout;
    Group operationDeclarationGroup;
    Group parameterDeclarationGroup;
    Composite stackComposite;

    /**
     * Constructor.
     * @param parentShell the parent shell
     * @param model the model handled by the dialog.
     */
    public OperationEditionDialog(Shell parentShell, OperationEditionModel model) {
        super(parentShell );

        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // Uses ModelioDialog's default buttons unchanged.
        super.addDefaultButtons(parent);
    }

    @Override
    public Control createContentArea(Composite parent) {

        SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Cancels Return and keypad-Return traversal inside the content area, so pressing Enter in
        // a text field does not activate the dialog's default button.
        container.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent event) {
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }

        });

        // Tab Folder
        tabFolder = new TabFolder(container, SWT.NONE);

        // Preview text
        Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());

        Label previewLabel = new Label(previewComposite, SWT.NONE);
        previewLabel.setText(CxxMessages.getString("gui.edition.operation.preview"));

        // Multi-line, wrapped and read-only: it only displays the generated text and is never
        // edited directly.
        Text previewText = new Text(previewComposite, SWT.BORDER|SWT.V_SCROLL|SWT.MULTI|SWT.WRAP|SWT.READ_ONLY);
        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(GridData.FILL_BOTH));

        //create preview text zone
        previewZone = new TextPreviewZone(previewText, model) {
            @Override
            public void refresh() {
                super.refresh();
                if (declarationElementTree != null) {
                    declarationElementTree.refresh();
                }
                if (documentationElementTree != null) {
                    documentationElementTree.refresh();
                }
            }
        };



        // ====== Tab Folder ========
        // Main tab
        // Declaration
        SashForm declarationComposite = new SashForm(tabFolder,SWT.NONE);

        // Declaration Elements tree
        Group elementsGroup = new Group(declarationComposite, SWT.NONE);
        elementsGroup.setLayout(new GridLayout(1, false));
        elementsGroup.setText(CxxMessages.getString("gui.edition.operation.model"));

        ToolBar toolBar = new ToolBar(elementsGroup, SWT.HORIZONTAL);

        // One listener instance serves all five toolbar buttons and dispatches on the widget that
        // fired the event.
        TreeListener listener = new TreeListener();

        // Add I/O parameter
        addIOButton = new ToolItem(toolBar, SWT.PUSH);
        addIOButton.setImage(ImageManager.getInstance().getIcon("parameter"));
        addIOButton.setToolTipText(CxxMessages.getString("gui.edition.operation.addioparameter"));
        addIOButton.addListener(SWT.Selection, listener);

        // Add Return parameter
        addReturnButton = new ToolItem(toolBar, SWT.PUSH);
        addReturnButton.setImage(ImageManager.getInstance().getIcon("parameterreturn"));
        addReturnButton.setToolTipText(CxxMessages.getString("gui.edition.operation.addreturnparameter"));
        addReturnButton.addListener(SWT.Selection, listener);

        // Retrieve return parameter if exist
        boolean hasReturn = false;
        // Sets the initial add-return state: with parameters (a, b, return) the loop finds the
        // return and the button starts disabled; with no parameters it stays enabled.
        for (IParameterDeclarationModel paramModel : model.getParameters()) {
            if (paramModel.isReturned()) {
                hasReturn = true;
                break;
            }
        }
        addReturnButton.setEnabled(!hasReturn);


        // Delete parameter
        deleteButton = new ToolItem(toolBar, SWT.PUSH);
        deleteButton.setImage(ImageManager.getInstance().getIcon("delete"));
        deleteButton.setToolTipText(CxxMessages.getString("gui.edition.operation.deleteparameter"));
        deleteButton.addListener(SWT.Selection, listener);

        // Move Up parameter
        moveUpButton = new ToolItem(toolBar, SWT.PUSH);
        moveUpButton.setImage(ImageManager.getInstance().getIcon("up"));
        moveUpButton.setToolTipText(CxxMessages.getString("gui.edition.operation.moveparameterup"));
        moveUpButton.addListener(SWT.Selection, listener);

        // Move Down parameter
        moveDownButton = new ToolItem(toolBar, SWT.PUSH);
        moveDownButton.setImage(ImageManager.getInstance().getIcon("down"));
        moveDownButton.setToolTipText(CxxMessages.getString("gui.edition.operation.moveparameterdown"));
        moveDownButton.addListener(SWT.Selection, listener);

        // Tree viewer
        declarationElementTree = new TreeViewer(elementsGroup, SWT.BORDER);
        declarationElementTree.getTree().setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true));
        declarationElementTree.setLabelProvider(new OperationEditionLabelProvider());
        declarationElementTree.setContentProvider(new OperationEditionContentProvider());

        // Load data for tree viewer
        List<IOperationDeclarationModel> input = new ArrayList<>();
        input.add(model);

        // Level 2 keeps the operation node and its direct children expanded.
        declarationElementTree.setAutoExpandLevel(2);
        declarationElementTree.setInput(input);
        declarationElementTree.addSelectionChangedListener(new DeclarationTreeSelectionListener());



        // Operation details composite
        stackComposite = new Composite(declarationComposite, SWT.NONE);

        stackLayout = new StackLayout();
        stackComposite.setLayout(stackLayout);

        operationDeclarationGroup = new Group(stackComposite, SWT.NONE);
        operationDeclarationGroup.setLayout(new FillLayout());
        operationDeclarationGroup.setText(CxxMessages.getString("gui.edition.operation.operationdetails"));

        // Built once for the single operation and not kept in a field; only the parameter
        // composite needs to be re-targeted.
        new OperationDeclarationComposite(operationDeclarationGroup, model, previewZone);
        operationDeclarationGroup.pack();


        // Parameter details composite
        parameterDeclarationGroup = new Group(stackComposite, SWT.NONE);
        parameterDeclarationGroup.setLayout(new FillLayout());
        parameterDeclarationGroup.setText(CxxMessages.getString("gui.edition.operation.parameterdetails"));

        // Null model on purpose: a parameter model is supplied on each tree selection.
        parameterDeclaration = new ParameterDeclarationComposite(parameterDeclarationGroup, null, previewZone);
        parameterDeclarationGroup.pack();


        // Declaration tab item
        TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
        declarationTabItem.setText(CxxMessages.getString("gui.edition.operation.declaration"));
        declarationTabItem.setControl(declarationComposite);



        // Documentation
        SashForm documentationComposite = new SashForm(tabFolder, SWT.NONE);

        // Documentation Elements
        Group docElementsGroup = new Group(documentationComposite, SWT.NONE);
        docElementsGroup.setLayout(new FillLayout());
        docElementsGroup.setText(CxxMessages.getString("gui.edition.operation.model"));
        docElementsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        documentationElementTree = new TreeViewer(docElementsGroup, SWT.BORDER);
        documentationElementTree.setLabelProvider(new OperationEditionLabelProvider());
        documentationElementTree.setContentProvider(new OperationEditionContentProvider());


        // Load data for tree viewer
        documentationElementTree.setAutoExpandLevel(2);
        documentationElementTree.setInput(input);

        // Documentation Item
        Group documentationGroup = new Group(documentationComposite, SWT.NONE);
        documentationGroup.setLayout(new FillLayout());
        documentationGroup.setText(CxxMessages.getString("gui.edition.operation.docnotesdocumentationnotes"));
        documentationGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        DocumentationComposite docComposite = new DocumentationComposite(
                documentationGroup, model, previewZone);

         // set listener on tree selection
        documentationElementTree.addSelectionChangedListener(new DocumentationTreeSelectionListener(
                docComposite, declarationElementTree));


        // Documentation tab item
        TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
        documentationTabItem.setText(CxxMessages.getString("gui.edition.operation.documentation"));
        documentationTabItem.setControl(documentationComposite);


        // Code tab item
        CodeComposite codeComposite = new CodeComposite(tabFolder, model, previewZone);
        TabItem codeTabItem = new TabItem(tabFolder, SWT.NONE);
        codeTabItem.setText(CxxMessages.getString("gui.edition.operation.code"));
        codeTabItem.setControl(codeComposite);




        // Set panel weights
        container.setWeights(new int[] { 2, 1 });
        declarationComposite.setWeights(new int[] { 2, 3 });
        documentationComposite.setWeights(new int[] { 2, 3 });

        //select the default selected element
        declarationElementTree.setSelection(new StructuredSelection(defaultSelection));

        return container;
    }

    @Override
    public void init() {
        this.setTitle(CxxMessages.getString("gui.edition.operation.title"));
        this.setMessage(CxxMessages.getString("gui.edition.operation.subtitle"));
    }

    /**
     * Resolves theElement to a tree node. If it is the operation's own element, the loop is
     * skipped and the fallback selects model. Otherwise the first parameter whose model element
     * equals it is chosen, and if none matches, model is used.
     */
    public void setDefaultSelection(ModelElement theElement) {
        // check if we must search among parameters
        if (!model.getModelElement().equals(theElement)) {

            for (IParameterDeclarationModel paramModel : model.getParameters()) {
                if (theElement.equals(paramModel.getModelElement())) {
                    defaultSelection = paramModel;
                    break;
                }
            }
        }

        if (defaultSelection == null)
            defaultSelection = model;

    }

    /**
     * The add buttons act whatever is selected. Delete and move act only when the first selected
     * node is a parameter, so with the operation node selected they do nothing.
     */
    class TreeListener implements Listener {

        @Override
        public void handleEvent(Event evt) {

            if (evt.widget.equals(addIOButton)) {

                // Both trees are refreshed before setSelection so that the new node exists in the
                // viewer. Selecting it then shows its details page.
                ParameterEditionModel newParameter = model.addIOParameter();
                declarationElementTree.refresh();
                documentationElementTree.refresh();
                declarationElementTree.setSelection(new StructuredSelection(newParameter));

            } else if (evt.widget.equals(addReturnButton)) {

                ParameterEditionModel newParameter = model.addReturnParameter();
                declarationElementTree.refresh();
                documentationElementTree.refresh();
                declarationElementTree.setSelection(new StructuredSelection(newParameter));
                // A return parameter now exists, so another one cannot be added.
                addReturnButton.setEnabled(false);

            } else {

                TreeSelection treeSelection = (TreeSelection) declarationElementTree.getSelection();
                // Ignores empty selections and the operation node; the buttons are also disabled
                // in that state by the selection listener.
                if (!treeSelection.isEmpty() && treeSelection.getFirstElement() instanceof IParameterDeclarationModel) {
                    IParameterDeclarationModel selectedParameter = (IParameterDeclarationModel) treeSelection
                            .getFirstElement();

                    if (evt.widget.equals(deleteButton)) {

                        model.deleteParameter(selectedParameter);

                        // check return button state
                        boolean hasReturn = false;
                        for (IParameterDeclarationModel paramModel : model.getParameters()) {
                            if (paramModel.isReturned()) {
                                hasReturn = true;
                                break;
                            }
                        }
                        addReturnButton.setEnabled(!hasReturn);

                    } else if (evt.widget.equals(moveUpButton)) {

                        model.moveParameterUp(selectedParameter);

                    } else if (evt.widget.equals(moveDownButton)) {

                        model.moveParameterDown(selectedParameter);
                    }

                    // Runs after delete, move up or move down. previewZone.refresh refreshes the
                    // trees once more through its override.
                    declarationElementTree.refresh();
                    documentationElementTree.refresh();
                    previewZone.refresh();
                }
            }
        }

    }

    /**
     * Keeps the details page, the button states and the documentation tree in line with the
     * declaration tree selection.
     */
    class DeclarationTreeSelectionListener implements ISelectionChangedListener {

        @Override
        public void selectionChanged(SelectionChangedEvent event) {

            //get selective elements
            TreeSelection treeSelection = (TreeSelection) ((AbstractTreeViewer) event.getSource()).getSelection();

            if (!treeSelection.isEmpty()) {

                Object firstElement = treeSelection.getFirstElement();

                if (firstElement instanceof IParameterDeclarationModel) {

                    IParameterDeclarationModel selectedElement = (IParameterDeclarationModel)firstElement;
                    //set model for parameter composite
                    parameterDeclaration.setModel(selectedElement);
                    //show parameter panel
                    stackLayout.topControl = parameterDeclarationGroup;
                    stackComposite.layout();
                    //set button state
                    deleteButton.setEnabled(true);
                    // A return parameter can be deleted but never moved; the move buttons are only
                    // enabled for ordinary parameters.
                    moveUpButton.setEnabled(!selectedElement.isReturned());
                    moveDownButton.setEnabled(!selectedElement.isReturned());

                    // Mirrors the choice into the documentation tree so that both tabs show the
                    // same node.
                    documentationElementTree.setSelection(new StructuredSelection(selectedElement));

                } else if (firstElement instanceof IOperationDeclarationModel) {

                    IOperationDeclarationModel selectedElement = (IOperationDeclarationModel)firstElement;
                    //show operation panel
                    stackLayout.topControl = operationDeclarationGroup;
                    stackComposite.layout();
                    //disable button
                    deleteButton.setEnabled(false);
                    moveUpButton.setEnabled(false);
                    moveDownButton.setEnabled(false);

                    documentationElementTree.setSelection(new StructuredSelection(selectedElement));
                }
            } else {

                //force selection of the operation when the selection is empty
                ((AbstractTreeViewer) event.getSource()).setSelection(
                        new StructuredSelection(model));
            }
        }
    }

}
