/*
 * Builds the SWT/JFace panel of a template editor: createUi lays out a toolbar above a TreeViewer,
 * then wires content and label providers, drag and drop, a right-click menu, keyboard shortcuts
 * and inline renaming. User actions are not applied here: each is passed to the
 * TemplatePanelControler together with the selected node. setInput, refresh and setSelection let
 * callers push model changes back into the view. The toolbar is registered as a selection
 * listener, so it is told of every selection change in the tree. createUi must run before any
 * other method, because the widgets are created there.
 */
package com.ralvodex.module.templateeditor.editor.gui.templatepanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.CustomTransfer;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.TreeNodeLabelProvider;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.platform.ui.UIImages;

/**
 * The constructor only stores the controller; top and treeViewer stay null until createUi(parent)
 * has been called.
 */
public class TemplatePanelUi {

    /**
     * Receives every edit command; the nested drop listener also reads it directly through its
     * panel reference.
     */
    private TemplatePanelControler controler;
    private MainToolbar mainToolbar;
    /**
     * Has a single column, 0, which shows the node name and is the only editable cell.
     */
    private TreeViewer treeViewer;
    private Composite top;
    /**
     * Rebuilt on each right click; the previous instance is disposed first, so at most one such
     * menu is alive at a time.
     */
    private Menu contextualMenu;
    /**
     * Decides when inline renaming may start, and also listens for mouse-up on the tree to detect
     * a slow second click.
     */
    private EditorActivationStrategy activationSupport;

    public Composite getTop() {
        return top;
    }

    /**
     * Creates the bordered container, the toolbar and the tree, attaches them with FormLayout and
     * then configures the tree; the returned composite is the same one getTop gives.
     */
    public Composite createUi(Composite parent) {
        this.top = new Composite(parent, SWT.BORDER);
        this.top.setLayout(new FormLayout());

        // Create toolbar
        mainToolbar = new MainToolbar(this, this.controler);
        ToolBar maintoolbar = mainToolbar.createControl(this.top);

        // Create treeViewer
        treeViewer = new TreeViewer(this.top, SWT.BORDER);
        Tree tree = treeViewer.getTree();

        // The toolbar is pinned to the top, left and right edges with 4-pixel margins; its height
        // stays at its preferred size.
        FormData fd1 = new FormData();
        fd1.top = new FormAttachment(0, 4);
        fd1.left = new FormAttachment(0, 4);
        fd1.right = new FormAttachment(100, -4);
        maintoolbar.setLayoutData(fd1);

        FormData fd2 = new FormData();
        // The tree starts at the toolbar's bottom edge and stretches to the other three sides with
        // 4-pixel margins, so on resize it takes all the remaining space.
        fd2.top = new FormAttachment(maintoolbar, 0, SWT.BOTTOM);
        fd2.left = new FormAttachment(0, 4);
        fd2.bottom = new FormAttachment(100, -4);
        fd2.right = new FormAttachment(100, -4);
        tree.setLayoutData(fd2);

        // Runs after layout data is set, since it needs the tree and the toolbar created above.
        initTree();
        return top;
    }

    public TemplatePanelUi(TemplatePanelControler controler) {
        this.controler = controler;
    }

    /**
     * Configures providers, drag and drop, mouse and key handling, toolbar notification, and
     * lastly the inline name editor.
     */
    private void initTree() {

        Tree tree = treeViewer.getTree();
        treeViewer.setContentProvider(new TemplatePanelContentProvider());
        treeViewer.setLabelProvider(new TreeNodeLabelProvider(true));

        // Drag and drop carries a node id in CustomTransfer; both move and copy are offered, and
        // the drop listener tells them apart through event.detail.
        Transfer[] transferTypes = new Transfer[] { CustomTransfer.getInstance() };
        int operations = DND.DROP_MOVE | DND.DROP_COPY;
        treeViewer.addDragSupport(operations, transferTypes, new TemplateDragSourceListener(this));
        treeViewer.addDropSupport(operations, transferTypes, new TemplateDropTargetListener(this));

        // Add mouse listener
        treeViewer.getTree().addMouseListener(new MouseListener() {
            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // nothing to do
            }

            @Override
            public void mouseUp(MouseEvent e) {
                // nothing to do
            }

            @Override
            public void mouseDown(MouseEvent e) {
                // When the right button is clicked, display
                // the contextual menu
                if (e.button == 3) {
                    displayContextualMenu(getSelection());
                }
            }
        });

        // Add keyboard listener
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                ITemplateNode selection = getSelectedNode();
                if (selection == null) {
                    return;
                }

                // F2 starts renaming through editElement, which the activation strategy accepts as
                // a programmatic activation.
                if (event.keyCode == SWT.F2) {
                    treeViewer.editElement(selection, 0);
                } else if (event.stateMask == SWT.CTRL && event.keyCode == 118) { // Ctrl + v
                    TemplatePanelUi.this.controler.onPaste(selection);
                } else if (event.stateMask == SWT.CTRL && event.keyCode == 117) { // Ctrl + u
                    TemplatePanelUi.this.controler.onMoveUp(selection);
                } else if (event.stateMask == SWT.CTRL && event.keyCode == 100) { // Ctrl + d
                    TemplatePanelUi.this.controler.onMoveDown(selection);
                } else if (event.keyCode == SWT.DEL) {
                    TemplatePanelUi.this.controler.onRemove(selection);
                } else if (event.stateMask == SWT.CTRL && event.keyCode == 120) { // Ctrl + X
                    TemplatePanelUi.this.controler.onCut(selection);
                } else if (event.stateMask == SWT.CTRL && event.keyCode == 99) { // Ctrl + C
                    TemplatePanelUi.this.controler.onCopy(selection);
                } else {
                    // Any other key is left to the tree's default handling.
                    event.doit = true;
                }
            }
        });

        /*
         * Add selection listener to the Viewer, to update the toolbar
         */
        treeViewer.addSelectionChangedListener(mainToolbar);

        // Set up last, once the viewer and its listeners exist.
        initEditor();

    }

    /**
     * Lets other parts subscribe to tree selection changes; valid only after createUi.
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        treeViewer.addSelectionChangedListener(listener);
    }

    /**
     * With multi-selection only the first element counts. Returns null for an empty selection or
     * when that element is not an ITemplateNode.
     */
    public ITemplateNode getSelectedNode() {
        TreeSelection selection = (TreeSelection) treeViewer.getSelection();
        if (!selection.isEmpty()) {
            Object res = selection.getFirstElement();
            if (res instanceof ITemplateNode) {
                return (ITemplateNode) res;
            }
        }
        return null;
    }

    /**
     * Asks NodeManager which navigation, production and other node types may be created below the
     * selection, builds a fresh popup with one submenu per non-empty group, then adds cut, copy,
     * paste and delete, and shows it.
     */
    void displayContextualMenu(ITreeNode selection) {

        List<INodeType> navigationTypes = NodeManager.getInstance().getValidNavigationNodesBelow(selection);
        List<INodeType> productionTypes = NodeManager.getInstance().getValidProductionNodesBelow(selection);
        List<INodeType> otherTypes = NodeManager.getInstance().getValidOtherNodesBelow(selection);

        // If no child type of any group is valid below the selection, no menu appears at all, so
        // cut, copy, paste and delete are not offered either.
        if (productionTypes.size() + navigationTypes.size() + otherTypes.size() > 0) {
            // Drops the menu from the previous right click before a new one replaces it in the
            // field.
            if (this.contextualMenu != null) {
                this.contextualMenu.dispose();
            }

            this.contextualMenu = new Menu(this.treeViewer.getControl());
            // Navigation Nodes

            if (!navigationTypes.isEmpty()) {
                String label = I18nMessageService.getString("Ui.TemplateEditor.navigationNodes");
                Image icon = NodeImageRegistry.getInstance().getIcon("navigationnode");
                createSubMenu(label, icon, navigationTypes, selection);
            }

            if (!productionTypes.isEmpty()) {
                String label = I18nMessageService.getString("Ui.TemplateEditor.productionNodes");
                Image icon = NodeImageRegistry.getInstance().getIcon("productionnode");
                createSubMenu(label, icon, productionTypes, selection);
            }

            if (!otherTypes.isEmpty()) {
                String label = I18nMessageService.getString("Ui.TemplateEditor.otherNodes");
                Image icon = NodeImageRegistry.getInstance().getIcon("othernode");
                createSubMenu(label, icon, otherTypes, selection);
            }

            new MenuItem(this.contextualMenu, SWT.SEPARATOR);

            // cut, copy and paste menus
            {
                // These items read the selection again when clicked, unlike the add-child items,
                // which keep the node passed in when the menu was built.
                MenuItem mi = new MenuItem(contextualMenu, SWT.PUSH);
                mi.setText(I18nMessageService.getString("Ui.TemplateEditor.cut.label"));
                mi.setImage(UIImages.CUT);
                mi.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        ITemplateNode selectedNode = getSelectedNode();
                        TemplatePanelUi.this.controler.onCut(selectedNode);
                    }
                });
            }
            {
                MenuItem mi = new MenuItem(contextualMenu, SWT.PUSH);
                mi.setText(I18nMessageService.getString("Ui.TemplateEditor.copy.label"));
                mi.setImage(UIImages.COPY);
                mi.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        ITemplateNode selectedNode = getSelectedNode();
                        TemplatePanelUi.this.controler.onCopy(selectedNode);
                    }
                });
            }
            {
                MenuItem mi = new MenuItem(contextualMenu, SWT.PUSH);
                mi.setText(I18nMessageService.getString("Ui.TemplateEditor.paste.label"));
                mi.setImage(UIImages.PASTE);
                mi.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        ITemplateNode selectedNode = getSelectedNode();
                        TemplatePanelUi.this.controler.onPaste(selectedNode);
                    }
                });
            }

            new MenuItem(this.contextualMenu, SWT.SEPARATOR);

            // delete menu
            {
                MenuItem mi = new MenuItem(contextualMenu, SWT.PUSH);
                mi.setText(I18nMessageService.getString("Ui.TemplateEditor.delete.label"));
                mi.setImage(UIImages.DELETE);
                mi.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        ITemplateNode selectedNode = getSelectedNode();
                        TemplatePanelUi.this.controler.onRemove(selectedNode);
                    }
                });
            }
            // Shows the popup; with no location set, SWT places it at the pointer.
            this.contextualMenu.setVisible(true);
        }
    }

    /**
     * Replaces the whole tree content; the content provider turns the TemplateModel into rows.
     */
    public void setInput(TemplateModel template) {
        treeViewer.setInput(template);
    }

    /**
     * The true argument also updates the labels of existing rows, so changed names and icons show.
     */
    public void refresh() {
        treeViewer.refresh(true);
    }

    /**
     * A null node clears the selection instead of failing; both branches notify selection
     * listeners such as the toolbar.
     */
    public void setSelection(ITreeNode node) {
        if (node != null) {
            this.treeViewer.setSelection(new StructuredSelection(node));
        } else {
            this.treeViewer.setSelection(new StructuredSelection());
        }
    }

    /**
     * Unlike getSelectedNode, this accepts any ITreeNode and returns the first selected element of
     * that type, or null.
     */
    public ITreeNode getSelection() {
        TreeSelection selection = (TreeSelection) this.treeViewer.getSelection();
        return SelectionHelper.getFirst(selection, ITreeNode.class);
    }

    /**
     * Adds a cascade item to the current contextual menu, so contextualMenu must already be
     * created; each type becomes one push item in a drop-down menu that shares the popup's parent.
     */
    private void createSubMenu(final String label, final Image icon, final List<INodeType> types, final ITreeNode selection) {
        // create "Add Child" popup menu control
        MenuItem mi = new MenuItem(this.contextualMenu, SWT.CASCADE);
        mi.setText(label);
        Menu submenu = new Menu(this.contextualMenu.getParent(), SWT.DROP_DOWN);
        mi.setMenu(submenu);
        mi.setImage(icon);

        for (final INodeType type : types) {
            createMenuItem(submenu, type, selection);
        }
    }

    /**
     * The item stores its type as data and shows that type's label, description as tooltip, and
     * icon. On click it asks the controller to create a node of that type under the node captured
     * when the menu was built.
     */
    private void createMenuItem(Menu menu, final INodeType type, final ITreeNode selection) {
        // Create a menu item
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.setData(type);
        menuItem.setText(type.getLabel());
        menuItem.setToolTipText(type.getDescription());
        menuItem.setImage(type.getIcon());

        menuItem.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                TemplatePanelUi.this.controler.onCreateTemplateNode(selection, type);
            }
        });
    }

    /**
     * Refreshes only the given node and its subtree rather than the whole tree.
     */
    public void refresh(ITreeNode node) {
        this.treeViewer.refresh(node);
    }

    /**
     * Makes column 0 editable with a text editor bound to the property "name"; edits go to the
     * controller's onRename.
     */
    private void initEditor() {

        // One editor, because the tree has a single column.
        TextCellEditor[] cellEditors = new TextCellEditor[1];

        TextCellEditor editor = new TextCellEditor(treeViewer.getTree(), SWT.NONE);
        editor.getControl().addKeyListener(new KeyListener() {
            @Override
            public void keyReleased(KeyEvent event) {

                // Add 'Select all' to TextCellEditor
                // SWT.MOD1 is Ctrl on most platforms and Command on macOS; 97 is 'a', so this
                // gives Select All inside the inline name editor.
                if ((event.stateMask &= SWT.MOD1) != 0 && event.keyCode == 97) {
                    Object source = event.getSource();
                    if (source instanceof Text) {
                        ((Text) source).selectAll();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent event) {
                // nothing
            }
        });

        cellEditors[0] = editor;
        treeViewer.setCellEditors(cellEditors);

        // The cell modifier receives this property name but ignores it, since "name" is the only
        // editable property.
        String[] properties = { "name" };

        // Set the name
        treeViewer.setColumnProperties(properties);

        // The strategy also installs itself as a mouse listener on the tree in its constructor.
        activationSupport = new EditorActivationStrategy(this.treeViewer);
        // Tab moves editing to neighbouring cells and rows, and editing may also be activated from
        // the keyboard if the strategy accepts the event.
        TreeViewerEditor.create(treeViewer, null, this.activationSupport, ColumnViewerEditor.TABBING_HORIZONTAL
                | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL
                | ColumnViewerEditor.KEYBOARD_ACTIVATION);

        treeViewer.setCellModifier(new ICellModifier() {

            @Override
            public void modify(Object object, String property, Object value) {
                // JFace passes the TreeItem to modify, so the node is unwrapped through getData;
                // getValue and canModify receive the element itself.
                TreeItem item = (TreeItem) object;
                ITemplateNode selectedNode = (ITemplateNode) item.getData();
                TemplatePanelUi.this.controler.onRename(selectedNode, (String) value);
                // Refreshing the renamed node makes its row show the new name.
                refresh(selectedNode);
            }

            @Override
            public Object getValue(Object object, String property) {
                ITemplateNode selectedNode = (ITemplateNode) object;
                return selectedNode.getName();
            }

            @Override
            public boolean canModify(Object object, String property) {
                // Only template nodes can be renamed; other tree nodes stay read-only.
                return (object instanceof ITemplateNode);
            }
        });

    }

    /**
     * Puts the uid of the selected template node into the transfer; the drop side reads it back as
     * a UUID and looks the node up from the drop target.
     */
    private static class TemplateDragSourceListener extends DragSourceAdapter {
        private TemplatePanelUi templatePanelUi;

        public TemplateDragSourceListener(TemplatePanelUi templatePanelUi) {
            this.templatePanelUi = templatePanelUi;
        }

        @Override
        public void dragSetData(DragSourceEvent event) {
            ITreeNode selectedNode = templatePanelUi.getSelectedNode();
            event.data = selectedNode.getUid();
        }
    }

    /**
     * Decides during the drag whether and how a drop is shown as allowed, and on drop turns it
     * into controller commands: either insert after the target row or become a child of the
     * target.
     */
    private static class TemplateDropTargetListener extends DropTargetAdapter {
        private TemplatePanelUi templatePanelUi;

        public TemplateDropTargetListener(TemplatePanelUi templatePanelUi) {
            this.templatePanelUi = templatePanelUi;
        }

        /**
         * The dragged node is taken from the current tree selection, which is the node whose uid
         * the drag source sent.
         */
        @Override
        public void dragOver(DropTargetEvent event) {
            ITemplateNode targetNode = getTargetNode(event);
            ITemplateNode draggedNode = templatePanelUi.getSelectedNode();

            // isValidParent walks the dragged subtree, so dropping a node on itself or on any of
            // its descendants is refused before any type check.
            if (targetNode == null || !isValidParent(targetNode, draggedNode)) {
                event.feedback = DND.FEEDBACK_NONE;
                event.detail = DND.DROP_NONE;
                return;
            }

            // Near the lower edge of a row, the drop means a sibling after the target, so validity
            // is checked against the target's parent; elsewhere it means a child of the target.
            if (isInsertAfter(event)) {
                // If AfterDrop :
                // Check if selected node is a valid child of dropped node's parent
                if (targetNode.getParent() instanceof ITemplateNode
                        && draggedNode.getType().getExpert().isValidParent((ITemplateNode) targetNode.getParent())) {
                    event.feedback = DND.FEEDBACK_INSERT_AFTER | DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
                    event.detail = DND.DROP_DEFAULT;
                } else {
                    event.feedback = DND.FEEDBACK_NONE;
                    event.detail = DND.DROP_NONE;
                }
            } else {
                // If not afterDrop :
                // Check if selected node is a valid child of dropped node
                if (draggedNode.getType().getExpert().isValidParent(targetNode)) {
                    event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
                    event.detail = DND.DROP_DEFAULT;
                } else {
                    event.feedback = DND.FEEDBACK_NONE;
                    event.detail = DND.DROP_NONE;
                }
            }

        }

        @Override
        public void drop(DropTargetEvent event) {
            // Rechecks the target and insertion point at drop time, since the pointer may have
            // moved after the last dragOver.
            ITemplateNode targetNode = getTargetNode(event);
            if (targetNode == null) {
                return;
            }

            ITreeNode droppedNode = getDroppedNode(event, targetNode);
            if (!(droppedNode instanceof ITemplateNode)) {
                return;
            }

            boolean insertAfter = isInsertAfter(event);

            // For a copy, the clone is used from here on; the original node object is not passed
            // to the controller.
            if (event.detail == DND.DROP_COPY) {
                // Clone selected node only if DND is copy
                droppedNode = ((ITemplateNode) droppedNode).clone();
            }

            // An insert after the target needs the target's parent to be a template node that
            // accepts the dropped node's type; otherwise nothing happens.
            if (insertAfter) {
                // get parent of droppee
                ITreeNode parentNode = targetNode.getParent();
                if (parentNode instanceof ITemplateNode
                        && ((ITemplateNode) droppedNode).getType().getExpert().isValidParent((ITemplateNode) parentNode)) {
                    templatePanelUi.controler.onCut((ITemplateNode) droppedNode);
                    templatePanelUi.controler.onInsertAfter((ITemplateNode) parentNode, targetNode, (ITemplateNode) droppedNode);
                }
            } else if (((ITemplateNode) droppedNode).getType().getExpert().isValidParent(targetNode)) {
                // A move into the target is the controller's cut followed by paste onto the
                // target, the same two commands the keyboard shortcuts use, in that order.
                templatePanelUi.controler.onCut((ITemplateNode) droppedNode);
                templatePanelUi.controler.onPaste(targetNode);
            }
        }

        /**
         * Returns null when event.data is empty; otherwise the UUID is searched by its string form
         * through targetNode.findNodeById.
         */
        private ITreeNode getDroppedNode(DropTargetEvent event, ITemplateNode targetNode) {
            if (event.data != null) {
                return targetNode.findNodeById(((UUID) event.data).toString());
            } else {
                return null;
            }
        }

        /**
         * Returns null when the pointer is over no row or the row's element is not a template
         * node; callers then refuse the drop.
         */
        private ITemplateNode getTargetNode(DropTargetEvent event) {
            if (event.item != null && event.item.getData() != null && event.item.getData() instanceof ITemplateNode) {
                return (ITemplateNode) event.item.getData();
            } else {
                return null;
            }
        }

        /**
         * Maps the pointer from display to tree coordinates and reports true when it is in the
         * lowest third of the row. Example: row y 40 and height 18 give the threshold 40 + 36/3 =
         * 52, so y 53 means insert after and y 52 does not. Callers only reach this once the
         * target row exists.
         */
        private boolean isInsertAfter(DropTargetEvent event) {
            TreeItem treeItem = (TreeItem) event.item;
            Tree tree = treeItem.getParent();
            Rectangle bounds = treeItem.getBounds();
            Point pt = event.display.map(null, tree, event.x, event.y);

            if (pt.y > bounds.y + 2 * bounds.height / 3) {
                return true;
            }
            return false;
        }

        /**
         * @param potentialParent
         *            node to verify is a valid parent of node
         * @param element
         *            element to transfert
         */
        private boolean isValidParent(ITreeNode potentialParent, ITreeNode element) {
            // Any descendant of the dragged element that equals the potential parent makes the
            // whole check fail, so A with child B cannot go onto B.
            for (ITreeNode child : element.getChildren()) {
                if (!isValidParent(potentialParent, child)) {
                    return false;
                }
            }
            // Objects.equals is used, so an element equal to the potential parent also counts as
            // the same node.
            return !Objects.equals(element, potentialParent);
        }

    }

    /**
     * Starts renaming on a slow second click: a second left click on the same single selected row
     * between 300 and 1000 ms after the first. Programmatic editElement calls are accepted too,
     * which the F2 key handler uses.
     */
    private static class EditorActivationStrategy extends ColumnViewerEditorActivationStrategy implements MouseListener {

        /**
         * 0 means no pending first click; otherwise it holds the SWT event time of that click in
         * milliseconds, and selectedObject holds its element.
         */
        private int time = 0;
        private Object selectedObject = null;
        private ColumnViewer viewer;

        public EditorActivationStrategy(ColumnViewer viewer) {
            super(viewer);
            this.viewer = viewer;
            viewer.getControl().addMouseListener(this);
        }

        @Override
        protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
            // Mouse activation is not accepted in general; the mouseUp handler below starts
            // editing itself through editElement, which counts as PROGRAMMATIC.
            if (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION && event.keyCode == SWT.F2) {
                return true;
            } else if (event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC) {
                return true;
            }
            return false;
        }

        @Override
        public void mouseDoubleClick(MouseEvent e) {
            // nothing to do
        }

        @Override
        public void mouseDown(MouseEvent e) {
            // nothing to do
        }

        @Override
        public void mouseUp(MouseEvent e) {

            // Reacts only to left clicks that land on a row while exactly one row is selected;
            // other clicks leave the pending state unchanged.
            Object sourceObject = null;

            Object eventSource = e.getSource();
            if (eventSource instanceof Tree tree) {
                TreeItem clickedItem = tree.getItem(new Point(e.x, e.y));
                TreeItem[] items = tree.getSelection();
                if (items.length == 1 && clickedItem != null) {
                    sourceObject = items[0].getData();
                } else {
                    sourceObject = null;
                }
            }

            if (sourceObject == null) {
                return;
            }
            boolean leftButtonClicked = false;
            if (e.button == 1) {
                leftButtonClicked = true;
            }

            // With no pending click, a left click only records its time and element.
            if (this.time == 0 && leftButtonClicked) {
                // first click
                this.time = e.time;
                this.selectedObject = sourceObject;
            } else if (leftButtonClicked) {
                // element selected is different from previous or
                // event double-click -> updating
                int delta = e.time - this.time;
                // Example: first click at 5000, second at 5500 on the same element gives delta 500
                // and starts renaming; a second click at 5200 (delta 200) counts as a fast double
                // click and becomes the new first click. Elements are compared by identity.
                if (delta > 300 && delta < 1000 && this.selectedObject == sourceObject) {
                    // good ! rename action triggered
                    this.time = 0;
                    this.selectedObject = sourceObject;

                    // Edits column 0, the name column, of the clicked element.
                    viewer.editElement(sourceObject, 0);
                } else {
                    // update data, select time and element selected
                    this.time = e.time;
                    this.selectedObject = sourceObject;
                }
            }
        }
    }

}
