/*
 * Shows a workflow tree on the left and a property form for the selected tree node on the right.
 * WorkflowTreeContentProvider supplies the tree nodes. It also maps each node to its model object,
 * which feeds the form, the Ctrl+Alt click navigation and the one-item context menu. setInput must
 * follow createPanel, since it reaches the tree viewer. For any non-null input it gets, the tree
 * is fed the modeling session instead of that input.
 */
package com.ralvodex.module.workflow.ui.panels.explorer;

import com.ralvodex.module.workflow.handlers.propertypage.FormFields;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.api.ui.form.ElementFormPanel;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public class WorkflowExplorerPanel implements IPanelProvider {
    private SashForm panel;
    private TreeViewer treeView;

    @Override
    public boolean isRelevantFor(Object input) {
        return true;
    }

    @Override
    public Composite createPanel(Composite parent) {
        // The tree is added first and the form second, so the weights set at the end give 30 to
        // the tree and 70 to the form.
        this.panel = new SashForm(parent, SWT.HORIZONTAL | SWT.SMOOTH);

        this.treeView = new TreeViewer(this.panel, SWT.BORDER);
        this.treeView.setContentProvider(new WorkflowTreeContentProvider());
        this.treeView.setLabelProvider(new WorkflowTreeLabelProvider());

        // Create the property page
        WorkflowModule module = WorkflowModule.getInstance();
        ElementFormPanel page = new ElementFormPanel(module.getModuleContext(), new FormFields(module.getModuleContext())); 
        page.setHeaderVisible(false);
        page.createPanel(this.panel);
        
        INavigationService navigationService = module.getModuleContext().getModelioServices().getNavigationService();
        
        // Post-selection events drive the form; a node that maps to no model object sets a null
        // input on the form.
        this.treeView.addPostSelectionChangedListener(event -> {
            Object sel = SelectionHelper.getFirst(event.getSelection(), Object.class);
            MObject mobj = WorkflowTreeContentProvider.getMObject(sel);

            page.setInput(mobj);
        });
        
        // Navigate to the clicked element on ctrl+alt click
        this.treeView.getControl().addListener(SWT.MouseDown, ev -> {
            // Both modifier bits must be set. With only Ctrl held, the masked value is MOD1 alone,
            // which differs from MOD1 | MOD3, so the click is ignored.
            if ((ev.stateMask & (SWT.MOD1 | SWT.MOD3)) != (SWT.MOD1 | SWT.MOD3)) { // SWT.CTRL | SWT.ALT
                // Ignore unless ctrl and alt are pressed
                return;
            }

            // The element comes from the cell under the click coordinates, not from the viewer
            // selection.
            MObject element = getTreeSelection(ev);
            if (element != null) {
                navigationService.fireNavigate(element);
            }
        });

        Menu menu = new Menu(parent.getShell(), SWT.POP_UP);

        // Items are rebuilt each time the menu opens. Old items are disposed, then one navigate
        // item is added only if the current selection maps to a model object, so an empty
        // selection shows an empty menu.
        menu.addListener(SWT.Show, ev -> {
            MenuItem[] menuItems = menu.getItems();
            for (int i = 0; i < menuItems.length; i++) {
                menuItems[i].dispose();
            }

            Object sel = SelectionHelper.getFirst(this.treeView.getSelection(), Object.class);
            MObject element = WorkflowTreeContentProvider.getMObject(sel);
            if (element != null) {
                MenuItem menuItem = new MenuItem(menu, SWT.POP_UP);
                // The key stroke has modifiers and no key, so the formatter yields only the
                // platform text for the two modifiers, which goes into the label next to the
                // element name.
                menuItem.setText(Messages.getString("WorkflowExplorerPanel.navigate", element.getName(), SWTKeySupport.getKeyFormatterForPlatform().format(KeyStroke.getInstance(SWT.MOD1 | SWT.MOD3, 0))));
                menuItem.setAccelerator('S');

                menuItem.addListener(SWT.Selection, ie -> {
                    navigationService.fireNavigate(element);
                });
            }
        });

        this.treeView.getControl().setMenu(menu);

        // SashForm needs one weight per child, so this runs after both children exist.
        this.panel.setWeights(new int[] {30, 70});
        return this.panel;
    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("WorkflowExplorerPanel.HELP_TOPIC");
    }

    @Override
    public Object getInput() {
        return null;
    }

    @Override
    public void setInput(Object input) {
        // A null input clears the tree, and the content provider then stops listening to model
        // changes.
        this.treeView.setInput(input == null ? null : WorkflowModule.getInstance().getModuleContext().getModelingSession());
    }

    @Override
    public void dispose() {
        if (this.panel != null) {
            this.panel.dispose();
        }
    }

    private MObject getTreeSelection(Event ev) {
        // Returns null when the point hits no cell or the node maps to no model object.
        ViewerCell cell = this.treeView.getCell(new Point(ev.x, ev.y));
        if ((cell != null) && (cell.getElement() != null)) {
            return WorkflowTreeContentProvider.getMObject(cell.getElement());
        }
        return null;
    }
}
