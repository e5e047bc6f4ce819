/*
 * Builds and refreshes an SWT table whose columns are described by an ILinksTableAccessor. The
 * constructor runs a Builder that creates a title label, a toolbar with a remove button, and a
 * TableViewer with one column per recognized column accessor. It then creates an Updater that
 * fills the viewer with the accessor's lines for each input. Widgets holds the control references
 * shared by Builder and Updater. Cell edits, the remove button and the Delete key all go back to
 * LinksTableController, which changes the model, while this class only reads lines, labels and
 * values through the accessor.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.SingleElementCellEditor;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.LayoutConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.UIImages;
import org.modelio.vcore.smkernel.mapi.MObject;

public class LinksTableUi<INPUT, MODEL> extends AbstractJavaUI<INPUT, LinksTableController<INPUT, MODEL>> {
    
    /**
     * Filled by Builder.create before the Updater is made, so the Updater always receives created
     * controls.
     */
    private final Widgets widgets;
    
    private final Updater<INPUT, MODEL> updater;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    LinksTableUi(Composite parent, LinksTableController<INPUT, MODEL> controller) {
        super(controller);
        // The Builder is built raw, hence the suppressed warnings. It reads the title and the
        // column list from the accessor only here, so they stay fixed for the life of this UI.
        Builder<?, MODEL> builder = new Builder(parent, controller);
        widgets = builder.create();
        updater = new Updater<>(widgets, controller.getAccesssor());
    }

    @Override
    public void setInput(INPUT input) {
        // Each input replaces the whole viewer content with a fresh list from getLines.
        updater.update(input);
    }

    @Override
    public void dispose() {
        // Disposing the top composite also disposes the label, toolbar, button and table, which
        // are all its descendants.
        widgets.top.dispose();
    }

    @Override
    public void setEditable(boolean onOff) {
        updater.setEditable(onOff);
    }

    @Override
    public Composite getTop() {
        return widgets.top;
    }
    
    /**
     * Applies input and editability to the controls created by the Builder, using the same
     * accessor the controller holds.
     */
    static class Updater<INPUT, MODEL>{
        private final Widgets widgets;
        private final ILinksTableAccessor<INPUT, MODEL> accessor;

        public Updater(Widgets widgets, ILinksTableAccessor<INPUT, MODEL> iLinksTableAccessor) {
            this.widgets = widgets;
            this.accessor = iLinksTableAccessor;
        }

        public void update(INPUT input) {
            // ArrayContentProvider accepts the List directly, and each list element becomes one
            // table row.
            widgets.linksTable.setInput(this.accessor.getLines(input));
        }

        public void setEditable(boolean onOff) {
            // Disabling the table blocks both selection and cell editing.
            widgets.linksTable.getTable().setEnabled(onOff);
            // The button is enabled only when both conditions hold. For example, if the table is
            // made editable while nothing is selected, the button stays disabled.
            widgets.removeLineButton.setEnabled(onOff && !widgets.linksTable.getSelection().isEmpty());
        }

    }

    /**
     * Creates the widget tree once and records the controls in a new Widgets instance.
     */
    private static class Builder<INPUT, MODEL> extends AbstractJavaUI.AbstractBuilder {

        private final Widgets widgets;
        private final Composite container;
        private final LinksTableController<INPUT, MODEL> controller;

        public Builder(Composite container, LinksTableController<INPUT, MODEL> c) {
            super(container);
            this.container = container;
            this.controller = c;
            this.widgets = new Widgets();
        }

        public Widgets create() {
            this.create(container, controller);
            return this.widgets;
        }

        private Composite create(Composite parent, LinksTableController<INPUT, MODEL> c) {
            // Uses twelve equal-width grid columns so the title can span two, the toolbar ten and
            // the table all twelve.
            widgets.top = new Composite(parent, SWT.NONE);
            GridLayoutFactory.fillDefaults() //
                    .numColumns(12) //
                    .equalWidth(true) //
                    .spacing(LayoutConstants.getSpacing().x, 2) //
                    .applyTo(widgets.top);
            
            
            // The accessor supplies both the title text and the column descriptions used below.
            ILinksTableAccessor<INPUT, MODEL> modelAccesssor = c.getAccesssor();
            Label tableTitle = new Label(widgets.top, SWT.NO_REDRAW_RESIZE);
            tableTitle.setText(modelAccesssor.getTableTitle());
            tableTitle.setLayoutData( //
                    GridDataFactory.fillDefaults() //
                            .grab(true, false) //
                            .span(2, 1) //
                            .align(SWT.LEFT, SWT.CENTER) //
                            .create());

            // The toolbar is right-aligned across the ten grid columns left beside the title and
            // holds the remove button.
            Composite toolbar = new Composite(widgets.top, SWT.NONE);
            GridLayout gl_labelArea = new GridLayout(6, false);
            gl_labelArea.marginHeight = 2;
            gl_labelArea.marginWidth = 2;
            gl_labelArea.horizontalSpacing = 2;
            toolbar.setLayout(gl_labelArea);
            toolbar.setLayoutData( //
                    GridDataFactory.fillDefaults() //
                            .grab(true, false) //
                            .span(10, 1) //
                            .align(SWT.RIGHT, SWT.CENTER) //
                            .create());
            this.widgets.removeLineButton = new Button(toolbar, SWT.FLAT);
            this.widgets.removeLineButton.setImage(UIImages.DELETE);
            // Starts disabled because the table starts with no selection; the selection listener
            // below turns it on.
            this.widgets.removeLineButton.setEnabled(false);
            this.widgets.removeLineButton.setLayoutData( //
                    new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.removeLineButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.linktable.remove.tooltip"));
            
            installButtonCallback(this.widgets.removeLineButton, b -> {
                // Cancelling first closes any open cell editor without applying its value before
                // the selected lines are deleted.
                this.widgets.linksTable.cancelEditing();
                c.onRemoveEntry(this.widgets.linksTable.getSelection());
            });

            // SWT.MULTI lets several rows be selected, and onRemoveEntry deletes all of them.
            this.widgets.linksTable = new TableViewer(widgets.top,
                    SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
            final Table table = this.widgets.linksTable.getTable();
            table.setLayoutData( //
                    GridDataFactory.fillDefaults() //
                            .grab(true, true) //
                            .span(12, 1) //
                            .align(4, 4) //
                            .create());

            // Create table columns depending of accessor
            
            
            for (ILinksTableAccessor.IColumnAccessor<INPUT, MODEL> columnAccessor : modelAccesssor.getColumns()) {
                // The Boolean type is tested first, then the element type. Any other column kind
                // is logged and skipped, so the table can have fewer columns than getColumns
                // returns.
                if (columnAccessor instanceof ILinksTableAccessor.IBooleanColumnAccessor) {
                    createBooleanColumn(this.widgets.linksTable, c, (ILinksTableAccessor.IBooleanColumnAccessor<INPUT, MODEL>) columnAccessor);
                } else if (columnAccessor instanceof ILinksTableAccessor.IElementColumnAccessor) {
                    createElementColumn(this.widgets.linksTable, c,
                            (ILinksTableAccessor.IElementColumnAccessor<INPUT, MODEL>) columnAccessor);
                } else {
                    JavaArchitectModule.getInstance().getModuleContext().getLogService()
                            .warning("Unknown column type: " + columnAccessor);
                }
            }

            // ArrayContentProvider is a shared singleton, so it is not owned or disposed by this
            // viewer.
            this.widgets.linksTable.setContentProvider(ArrayContentProvider.getInstance());
            this.widgets.linksTable.getTable().addKeyListener(KeyListener.keyPressedAdapter((KeyEvent e) -> {
                // The Delete key takes the same path as the remove button: cancel the editor, then
                // remove the current selection.
                if (e.keyCode == SWT.DEL) {
                    this.widgets.linksTable.cancelEditing();
                    c.onRemoveEntry(this.widgets.linksTable.getSelection());
                }
            }));
            table.setHeaderVisible(true);
            table.setLinesVisible(true);

            // Keeps the remove button in step with the selection so it never acts on an empty
            // selection.
            this.widgets.linksTable.addSelectionChangedListener(ev -> {
                boolean selectionNotEmpty = !ev.getStructuredSelection().isEmpty();
                this.widgets.removeLineButton.setEnabled(selectionNotEmpty);
            });

            return this.widgets.top;
        }


        /**
         * Element column creator.
         * 
         * @param viewer the table.
         * @param c the controller.
         * @param colAccessor the column description.
         */
        @SuppressWarnings("unchecked")
        private void createElementColumn(TableViewer viewer, //
                LinksTableController<INPUT, MODEL> c,
                ILinksTableAccessor.IElementColumnAccessor<INPUT, MODEL> colAccessor) {
            // A null accessor creates no column at all.
            if (colAccessor == null)
                return;
            
            // The image service is looked up once per column and captured by the label provider
            // below.
            IImageService imageService = c.getJavaModule().getModuleContext().getModelioServices().getImageService();
            TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
            column.getColumn().setWidth(180);
            column.getColumn().setText(colAccessor.getTitle());
            column.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object element) {
                    // The cell text comes from getLabel, while the icon comes from the referenced
                    // MObject.
                    return colAccessor.getLabel((MODEL) element);
                }

                @Override
                public Image getImage(Object element) {
                    // A row with no referenced object shows text only, with no icon.
                    MObject value = colAccessor.getValue((MODEL) element);
                    if (value != null) {
                        return imageService.getIcon(value);
                    }
                    return null;
                }

                @Override
                public Color getForeground(Object element) {
                    // Rows whose cell cannot be edited are drawn in the non-modifiable foreground
                    // color.
                    if (colAccessor.isEditable((MODEL) element)) {
                        return super.getForeground(element);
                        
                    } else {
                        return UIColor.NONMODIFIABLE_ELEMENT_FG;
                    }
                }
                
            });
            column.setEditingSupport(new EditingSupport(viewer) {

                // One editor instance serves every row of this column and is reconfigured each
                // time editing starts.
                private final SingleElementCellEditor editor = new SingleElementCellEditor(viewer.getTable());

                @Override
                protected CellEditor getCellEditor(Object element) {
                    // The allowed metaclasses are cleared before being added again so they do not
                    // pile up over repeated edits. Null is accepted so the user can clear a
                    // reference. The filter is computed from the controller's current input.
                    this.editor.getTextElement().getAllowedMetaclasses().clear();
                    this.editor.getTextElement().addAllowedMetaclasses(colAccessor.getAllowedMetaclasses());
                    this.editor.getTextElement().setAcceptNullValue(true);
                    this.editor.getTextElement().setElementFilter(colAccessor.getFilter(c.getInput()));
                    return this.editor;
                }

                @Override
                protected boolean canEdit(Object element) {
                    return colAccessor.isEditable((MODEL) element);
                }

                @Override
                protected Object getValue(Object element) {
                    // The MObject is handed to the editor as its starting value.
                    return colAccessor.getValue((MODEL) element);
                }

                @Override
                protected void setValue(Object element, Object value) {
                    // Null or an MObject from the editor is passed on, and the controller writes
                    // it inside a transaction.
                    c.onSetCellValue(colAccessor, (MODEL) element, (MObject) value);
                }
            });
        }
        
        // Boolean column creator
        @SuppressWarnings("unchecked")
        private void createBooleanColumn(TableViewer viewer, //
                LinksTableController<INPUT, MODEL> c,
                ILinksTableAccessor.IBooleanColumnAccessor<INPUT, MODEL> colAccessor) {
            if (colAccessor == null)
                return;
            
            TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
            // Checkbox columns are narrower than element columns, which are 180 wide.
            column.getColumn().setWidth(80);
            column.getColumn().setText(colAccessor.getTitle());
            column.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object element) {
                    // No text is shown; the state is drawn as an image only.
                    return null;
                }

                @Override
                public Image getImage(Object element) {
                    // An empty label shows nothing. A label equal to "true" in any case shows
                    // CHECKED, and any other non-empty label shows UNCHECKED. For example, "TRUE"
                    // is checked and "yes" is unchecked.
                    String label = colAccessor.getLabel((MODEL) element);
                    if (label.isEmpty())
                        return null;
                    else if (Boolean.valueOf(label)) {
                        return UIImages.CHECKED;
                    } else {
                        return UIImages.UNCHECKED;
                    }
                }

                @Override
                public Color getForeground(Object element) {
                    if (colAccessor.isEditable((MODEL) element)) {
                        return super.getForeground(element);

                    } else {
                        return UIColor.NONMODIFIABLE_ELEMENT_FG;
                    }
                }

            });
            column.setEditingSupport(new EditingSupport(viewer) {

                // One checkbox editor is shared by every row of this column.
                private final CheckboxCellEditor editor = new CheckboxCellEditor(viewer.getTable());

                @Override
                protected CellEditor getCellEditor(Object element) {
                    return this.editor;
                }

                @Override
                protected boolean canEdit(Object element) {
                    return colAccessor.isEditable((MODEL) element);
                }

                @Override
                protected Object getValue(Object element) {
                    // The primitive boolean is boxed to Boolean for the editor, which toggles it
                    // when the cell is edited.
                    return colAccessor.getValue((MODEL) element);
                }

                @Override
                protected void setValue(Object element, Object value) {
                    // The editor's Boolean is unboxed when it reaches the boolean overload of
                    // onSetCellValue.
                    c.onSetCellValue(colAccessor, (MODEL) element, (Boolean)value);
                }
            });
        }
    }

    /**
     * Plain holder for the three controls, written by the Builder and read by the outer UI and the
     * Updater.
     */
    private static class Widgets {
        Button removeLineButton;
        TableViewer linksTable;
        Composite top;


    }




}
