/*
 * Provides a panel holding a flat tree viewer that lists the elements given as input, either an
 * array or a List, using the module's label provider. The first model element in the current
 * selection is kept as the result that getResult returns. A mouse press with both MOD1 and MOD3
 * held opens the element under the pointer through the platform navigation service. createPanel
 * must run before setInput or getPanel, because both use the viewer that createPanel builds.
 */
package com.ralvodex.module.privacizmodel.ui.selectorcreate;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.ralvodex.module.privacizmodel.ui.label.PrivacizModelLabelProvider;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementSelectionPanel implements IPanelProvider {
    private TreeViewer treeView;

    private MObject result;

    public boolean isRelevantFor(Object input) {
        return true;
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.treeView = new TreeViewer(parent, SWT.BORDER);
        this.treeView.setContentProvider(new ListTreeContentProvider());
        this.treeView.setLabelProvider(new PrivacizModelLabelProvider());

        PrivacizModelModule module = PrivacizModelModule.getInstance();
        final INavigationService navigationService = module.getModuleContext().getModelioServices().getNavigationService();

        // Post-selection events arrive after the selection settles, and result tracks the first
        // MObject in that selection.
        this.treeView.addPostSelectionChangedListener(event -> this.result = SelectionHelper.getFirst(event.getSelection(), MObject.class));

        this.treeView.getControl().addListener(SWT.MouseDown, ev -> {
            // Both modifiers must be held. For example, with MOD1 alone the masked state equals
            // MOD1, not mask, so the press is ignored.
            int mask = SWT.MOD1 | SWT.MOD3;
            if ((ev.stateMask & mask) != mask) {
                return;
            }
            // Uses the cell under the press point rather than the current selection, which may not
            // yet reflect this click.
            MObject element = getTreeSelection(ev);
            if (element != null) {
                navigationService.fireNavigate(element);
            }
        });
        return this.treeView.getTree();
    }

    @Override
    public Composite getPanel() {
        return this.treeView.getTree();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("ElementSelectionPanel.HELP_TOPIC"); //$NON-NLS-1$
    }

    @Override
    public Object getInput() {
        // The input is handed to the viewer and not stored here, so this stays null even after
        // setInput.
        return null;
    }

    @Override
    public void setInput(Object input) {
        this.treeView.setInput(input);
    }

    public void dispose() {
        // Allows dispose to be called before createPanel without failing.
        if (this.treeView != null) {
            this.treeView.getTree().dispose();
        }
    }

    private MObject getTreeSelection(Event ev) {
        // getCell gives null when the point lies outside any row.
        ViewerCell cell = this.treeView.getCell(new Point(ev.x, ev.y));
        if ((cell != null) && (cell.getElement() != null)) {
            return (MObject) cell.getElement();
        }
        return null;
    }

    public MObject getResult() {
        return this.result;
    }

    /**
     * Content provider for the tree viewer, taking a list or an array as input.
     */
    private static class ListTreeContentProvider implements ITreeContentProvider {

        @Override
        public void dispose() {
            // nothing
        }

        @Override
        public Object[] getChildren(Object obj) {
            // An array input is returned as is as the top-level rows, and a List is copied into an
            // array. Anything else, including the row elements themselves, yields null.
            if (obj instanceof Object[]) {
                return (Object[]) obj;
            }
            if (obj instanceof List) {
                return ((List<?>) obj).toArray();
            }
            return null;
        }

        @Override
        public Object[] getElements(Object obj) {
            return getChildren(obj);
        }

        @Override
        public Object getParent(Object obj) {
            return null;
        }

        @Override
        public boolean hasChildren(Object obj) {
            // The row elements are model objects, not Lists, so they report no children and show
            // no expander, which keeps the tree flat.
            return (obj instanceof List);
        }

        @Override
        public void inputChanged(Viewer viewer, Object obj, Object obj1) {
            // Nothing
        }
    }
}
