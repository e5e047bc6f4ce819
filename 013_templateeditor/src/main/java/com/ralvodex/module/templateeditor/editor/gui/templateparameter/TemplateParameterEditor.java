/*
 * Shows a dialog for editing a list of TemplateParameter objects in a four-column table, with a
 * vertical toolbar to add and delete rows. The table reads the caller's list directly through an
 * ArrayContentProvider, and the add and delete buttons change that same list in place before
 * refreshing the viewer. Cell edits go through TemplateParameterEditingSupport, which writes
 * straight into the edited TemplateParameter, so the caller sees every change without any copy.
 * TemplateParameterLabelProvider renders each column from the same objects.
 */
package com.ralvodex.module.templateeditor.editor.gui.templateparameter;

import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.impl.gui.TableColumnSizeControl;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIImages;

/**
 * GUI to edit a list of {@link TemplateParameter}
 * 
 */
public class TemplateParameterEditor extends ModelioDialog implements Listener {

    private TableViewer parameterViewer;

    private ToolItem addToolItem;

    private ToolItem deleteToolItem;

    /**
     * Same list object given to the constructor; every add, delete and cell edit changes it
     * directly.
     */
    private List<TemplateParameter> parameters;

    /**
     * @param parentShell
     *            The parent shell
     * @param params
     *            the list of {@link TemplateParameter} to edit
     */
    public TemplateParameterEditor(final Shell parentShell, final List<TemplateParameter> params) {
        super(parentShell);
        this.parameters = params;
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
    }

    @Override
    public Control createContentArea(final Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Two columns: the toolbar on the left and the table filling the rest.
        composite.setLayout(new GridLayout(2, false));

        ToolBar toolBar = new ToolBar(composite, SWT.VERTICAL);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        this.addToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.addToolItem.setToolTipText(
                I18nMessageService.getString("Ui.ParameterEdition.add"));
        this.addToolItem.setImage(
                UIImages.ADD);
        // Both tool items use this dialog as listener, and handleEvent tells them apart by the
        // event's widget.
        this.addToolItem.addListener(SWT.Selection, this);
        this.deleteToolItem = new ToolItem(toolBar, SWT.PUSH);
        this.deleteToolItem.setToolTipText(
                I18nMessageService.getString("Ui.ParameterEdition.remove"));
        this.deleteToolItem.setImage(
                UIImages.DELETE);
        this.deleteToolItem.addListener(SWT.Selection, this);

        this.parameterViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION);
        this.parameterViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        this.parameterViewer.getTable().setHeaderVisible(true);
        this.parameterViewer.getTable().setLinesVisible(true);
        // Column 0 is a narrow marker column without editing support; the label provider shows a
        // dash there.
        TableViewerColumn col = new TableViewerColumn(this.parameterViewer, SWT.NONE);
        col.getColumn().setWidth(20);
        col = new TableViewerColumn(this.parameterViewer, SWT.NONE);
        col.getColumn().setText(I18nMessageService.getString("Ui.ParameterEdition.name"));
        col.getColumn().setWidth(100);
        // The index passed here must match the column's position, since both the editing support
        // and the label provider choose the property by that index: 1 name, 2 description, 3
        // default value.
        col.setEditingSupport(new TemplateParameterEditingSupport(this.parameterViewer, 1));
        col = new TableViewerColumn(this.parameterViewer, SWT.NONE);
        col.getColumn().setText(I18nMessageService.getString("Ui.ParameterEdition.description"));
        col.getColumn().setWidth(200);
        col.setEditingSupport(new TemplateParameterEditingSupport(this.parameterViewer, 2));
        col = new TableViewerColumn(this.parameterViewer, SWT.NONE);
        col.getColumn().setText(I18nMessageService.getString("Ui.ParameterEdition.defaultvalue"));
        col.getColumn().setWidth(100);
        col.setEditingSupport(new TemplateParameterEditingSupport(this.parameterViewer, 3));

        this.parameterViewer.setContentProvider(new ArrayContentProvider());
        this.parameterViewer.setLabelProvider(new TemplateParameterLabelProvider());
        // The input is set after both providers, and since it is the live list, a refresh is
        // enough to show later additions and removals.
        this.parameterViewer.setInput(this.parameters);

        this.parameterViewer.getTable().addControlListener(TableColumnSizeControl.getInstance());

        // Delete is enabled only while a row is selected; before the first selection change it
        // keeps the tool item's default enabled state.
        this.parameterViewer.addSelectionChangedListener(evt -> {
            this.deleteToolItem.setEnabled(!this.parameterViewer.getSelection().isEmpty());
        });

        return composite;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(500, 375);
    }

    @Override
    public void handleEvent(final Event evt) {
        if (evt.widget == this.addToolItem) {
            // A new parameter gets a localized placeholder name, an empty description and an empty
            // default value, and is appended at the end of the list.
            TemplateParameter newElt = new TemplateParameter(I18nMessageService.getString(
                    "Ui.ParameterEdition.newparam"), "", "");
            this.parameters.add(newElt);
        } else if (evt.widget == this.deleteToolItem) {
            // The table has no SWT.MULTI style, so at most one row is selected and only that first
            // element is removed.
            IStructuredSelection selection = (IStructuredSelection) this.parameterViewer.getSelection();
            if (!selection.isEmpty())
                this.parameters.remove(selection.getFirstElement());
        }
        // Refresh re-reads the list after either change so the table rows match it.
        this.parameterViewer.refresh();
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        super.addDefaultButtons(parent);
    }

    @Override
    public void init() {
        getShell().setImage(NodeImageRegistry.getInstance().getIcon("garvato"));
        setTitle(I18nMessageService
                .getString("Ui.ParameterEdition.title"));
        setMessage(I18nMessageService
                .getString("Ui.ParameterEdition.subtitle"));
    }
}
