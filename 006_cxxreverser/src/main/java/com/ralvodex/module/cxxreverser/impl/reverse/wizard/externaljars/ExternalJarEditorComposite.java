/*
 * Shows the model's include directory list in a single-selection table beside a vertical toolbar
 * whose four buttons add, delete, move up and move down entries. The table's input is the model's
 * own list, so each button edits that list directly and then refreshes the table to show it;
 * nothing is copied back later. All four buttons share one listener, handleEvent, which tells them
 * apart by the event's widget.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.wizard.externaljars;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ImageManager;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ListContentProvider;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IClasspathModel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The include paths tab: the directories searched for included headers, added, removed and ordered.
 */
public class ExternalJarEditorComposite extends Composite implements Listener {
    protected IClasspathModel model;

    protected TableViewer pathTable;

    protected ToolItem addButton;

    protected ToolItem deleteButton;

    protected ToolItem upButton;

    protected ToolItem downButton;

    public ExternalJarEditorComposite(Composite parent, IClasspathModel model) {
        super(parent, SWT.NONE);
        this.model = model;
        createContent();
    }

    private void createContent() {
        setLayout(new GridLayout(2, false));
        this.pathTable = new TableViewer(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        this.pathTable.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        this.pathTable.setContentProvider(new ListContentProvider());
        this.pathTable.setLabelProvider(new LabelProvider() {
            @Override
            public Image getImage(Object element) {
                return ImageManager.getInstance().getIcon("directory");
            }
        });
        // The live list itself is the input, so later changes to it show only after a refresh.
        this.pathTable.setInput(this.model.getClasspath());

        ToolBar toolBar = new ToolBar(this, SWT.VERTICAL);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        this.addButton = item(toolBar, "plus", "Gui.CxxReverseWizardView.ExternalJarsTab.addDirectory");
        this.deleteButton = item(toolBar, "delete", "Gui.CxxReverseWizardView.ExternalJarsTab.delete");
        this.upButton = item(toolBar, "up", "Gui.CxxReverseWizardView.ExternalJarsTab.up");
        this.downButton = item(toolBar, "down", "Gui.CxxReverseWizardView.ExternalJarsTab.down");
    }

    private ToolItem item(ToolBar toolBar, String icon, String tooltip) {
        ToolItem item = new ToolItem(toolBar, SWT.NONE);
        item.setImage(ImageManager.getInstance().getIcon(icon));
        item.setToolTipText(Messages.getString(tooltip));
        item.addListener(SWT.Selection, this);
        return item;
    }

    @Override
    public void handleEvent(Event event) {
        List<Path> paths = this.model.getClasspath();
        Object selected = ((StructuredSelection) this.pathTable.getSelection()).getFirstElement();
        // The index is -1 when nothing is selected, which leaves delete, up and down without
        // effect.
        int index = paths.indexOf(selected);
        if (event.widget == this.addButton) {
            DirectoryDialog dialog = new DirectoryDialog(getShell());
            dialog.setFilterPath(this.model.getInitialDirectory().toString());
            String dir = dialog.open();
            // A cancelled dialog returns null, and a directory already in the list as an equal
            // Path is not added again. New entries go to the end of the search order.
            if (dir != null && !paths.contains(Paths.get(dir))) {
                paths.add(Paths.get(dir));
            }
        } else if (event.widget == this.deleteButton && index >= 0) {
            paths.remove(index);
        } else if (event.widget == this.upButton && index > 0) {
            // Up needs an index above 0: with [A, B, C] and B selected at index 1, the swap gives
            // [B, A, C]. The first entry cannot move up.
            Collections.swap(paths, index, index - 1);
        } else if (event.widget == this.downButton && index >= 0 && index < paths.size() - 1) {
            Collections.swap(paths, index, index + 1);
        }
        // The table is refreshed after every button, even when nothing changed, so it always
        // matches the list.
        this.pathTable.refresh();
    }
}
