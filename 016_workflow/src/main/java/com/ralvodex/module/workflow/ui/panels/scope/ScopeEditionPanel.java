/*
 * Keeps a working list of MutableScope rows and shows it in a four-column table whose cells edit
 * the rows in place. createPanel builds the table and the Add and Remove buttons, then binds the
 * viewer to the same list object that getInput returns, so edits, additions and removals all
 * change that list directly. Every change goes through changed(), which refreshes the table and
 * then passes the list to each registered listener. setFormToolkit must be called before
 * createPanel for the widgets to be adapted; setInput may be called before or after it.
 */
package com.ralvodex.module.workflow.ui.panels.scope;

import com.ralvodex.module.workflow.impl.WorkflowSwtResources;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Edits the scopes of a workflow definition: one table row per scope (metaclass, stereotype, with sub
 * classes, with sub stereotypes), with Add and Remove buttons. Listeners are told of every change.
 */
public class ScopeEditionPanel {
    /**
     * Marker entry for "no stereotype" in the stereotype combo; the editing code tells it apart
     * from real entries with instanceof Stereotype, never by its text.
     */
    private static final String NO_STEREOTYPE = "";

    private final IModuleContext context;

    private final List<IPanelListener> listeners = new ArrayList<>();

    /**
     * The list the viewer displays; Add and Remove change it in place, and the listeners receive
     * this same object.
     */
    private List<MutableScope> input = new ArrayList<>();

    private FormToolkit toolkit;

    private Composite panel;

    private TableViewer viewer;

    public ScopeEditionPanel(IModuleContext context) {
        this.context = context;
    }

    public void setFormToolkit(FormToolkit toolkit) {
        this.toolkit = toolkit;
    }

    public void addListener(IPanelListener listener) {
        this.listeners.add(listener);
    }

    public List<MutableScope> getInput() {
        return this.input;
    }

    /**
     * Copies the caller's list, so later Add and Remove clicks never touch it. Before createPanel
     * there is no viewer yet, and createPanel binds the copy itself. No listener is told of this
     * change.
     */
    public void setInput(List<MutableScope> input) {
        this.input = new ArrayList<>(input);
        if (this.viewer != null && !this.viewer.getControl().isDisposed()) {
            this.viewer.setInput(this.input);
        }
    }

    public Composite createPanel(Composite parent) {
        this.panel = new Composite(parent, SWT.NONE);
        // Two columns: the table on the left and the buttons stacked on the right.
        this.panel.setLayout(new GridLayout(2, false));
        this.viewer = new TableViewer(this.panel, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
        Table table = this.viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        // Spanning two rows lets the table sit beside both the Add and the Remove button, which
        // fill the two rows of the second column.
        GridDataFactory.fillDefaults().grab(true, true).hint(300, 80).span(1, 2).applyTo(table);
        this.viewer.setContentProvider(ArrayContentProvider.getInstance());

        // Draws the two check columns as images. The second argument is always true for sub
        // classes, and is true for sub stereotypes only when a stereotype is set, which matches
        // CheckEditing.canEdit.
        SwtButtonImageProvider checks = new SwtButtonImageProvider(WorkflowSwtResources.get().resources, SWT.CHECK);
        addColumn("Metaclass", 140, s -> s.getMetaclass() == null ? "" : s.getMetaclass().getName(), null, new MetaclassEditing());
        addColumn("Stereotype", 140, s -> s.getStereotype() == null ? "" : s.getStereotype().getName(), null, new StereotypeEditing());
        addColumn("Sub classes", 80, s -> "", s -> checks.getButtonImage(s.isWithSubClasses(), true), new CheckEditing(true));
        addColumn("Sub stereotypes", 80, s -> "", s -> checks.getButtonImage(s.isWithSubStereotypes(), s.getStereotype() != null), new CheckEditing(false));

        Button add = new Button(this.panel, SWT.PUSH);
        add.setText("Add");
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).applyTo(add);
        add.addListener(SWT.Selection, e -> {
            // A new row starts on the ModelElement metaclass with sub classes, no stereotype and
            // sub stereotypes on.
            this.input.add(new MutableScope(metaclass("ModelElement"), true, null, true));
            changed();
        });
        Button remove = new Button(this.panel, SWT.PUSH);
        remove.setText("Remove");
        GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).applyTo(remove);
        remove.addListener(SWT.Selection, e -> {
            // With SWT.SINGLE the first selected element is the only one. It is the very object
            // held in input, so remove(Object) finds it; nothing happens when no row is selected.
            Object selected = ((IStructuredSelection) this.viewer.getSelection()).getFirstElement();
            if (selected != null) {
                this.input.remove(selected);
                changed();
            }
        });
        // Adaptation happens only here, so a toolkit set after createPanel has no effect on these
        // widgets.
        if (this.toolkit != null) {
            this.toolkit.adapt(this.panel);
            this.toolkit.adapt(table);
            this.toolkit.adapt(add, true, true);
            this.toolkit.adapt(remove, true, true);
        }
        // The viewer gets the list itself rather than a copy, which is why a plain refresh in
        // changed() shows the rows that Add and Remove change.
        this.viewer.setInput(this.input);
        return this.panel;
    }

    public Composite getPanel() {
        return this.panel;
    }

    /**
     * Refreshes the table first, so listeners that read the widget see the new state. The loop
     * runs over a copy of the listener list, so a listener may add listeners while being notified.
     */
    private void changed() {
        this.viewer.refresh();
        for (IPanelListener l : new ArrayList<>(this.listeners)) {
            l.dataChanged(this.input, false);
        }
    }

    /**
     * Looks up a metaclass by its name in the metamodel of the module's session; StereotypeEditing
     * tests the result for null.
     */
    private MClass metaclass(String name) {
        return this.context.getModelioServices().getMetamodelService().getMetamodel().getMClass(name);
    }

    /**
     * Lets each column give its cell text as a lambda.
     */
    private interface Text {
        String of(MutableScope s);
    }

    /**
     * Lets each column give its cell image as a lambda.
     */
    private interface Img {
        Image of(MutableScope s);
    }

    /**
     * Adds one column with its label provider and editing support; a null image provider leaves
     * the cells without an image, as in the metaclass and stereotype columns.
     */
    private void addColumn(String title, int width, Text text, Img image, EditingSupport editing) {
        TableViewerColumn col = new TableViewerColumn(this.viewer, SWT.NONE);
        col.getColumn().setText(title);
        col.getColumn().setWidth(width);
        col.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                return text.of((MutableScope) element);
            }

            @Override
            public Image getImage(Object element) {
                return image == null ? null : image.of((MutableScope) element);
            }
        });
        col.setEditingSupport(editing);
    }

    /** The metaclass: chosen among the metaclasses of the model's elements and those already used. */
    private class MetaclassEditing extends EditingSupport {
        /**
         * Created on the first edit and reused afterwards; its choices are rebuilt on every edit.
         */
        private ComboBoxViewerCellEditor editor;

        MetaclassEditing() {
            super(ScopeEditionPanel.this.viewer);
        }

        @Override
        protected CellEditor getCellEditor(Object element) {
            if (this.editor == null) {
                this.editor = new ComboBoxViewerCellEditor(ScopeEditionPanel.this.viewer.getTable(), SWT.READ_ONLY);
            }
            ComboBoxViewerCellEditor ed = this.editor;
            ed.setContentProvider(ArrayContentProvider.getInstance());
            ed.setLabelProvider(new LabelProvider());
            // The names of the metaclasses that at least one ModelElement in the session has, each
            // name listed once, in alphabetical order.
            List<String> names = ScopeEditionPanel.this.context.getModelingSession().findByClass(ModelElement.class).stream()
                    .map(e -> e.getMClass().getName()).distinct().sorted().collect(Collectors.toList());
            // When no element of the current metaclass exists, its name is put first in the list,
            // so the combo can still show the current value.
            if (!names.contains(((MutableScope) element).getMetaclass().getName())) {
                names.add(0, ((MutableScope) element).getMetaclass().getName());
            }
            ed.setInput(names);
            return ed;
        }

        @Override
        protected boolean canEdit(Object element) {
            return true;
        }

        @Override
        protected Object getValue(Object element) {
            // The combo works on metaclass names; setValue turns the chosen name back into an
            // MClass.
            return ((MutableScope) element).getMetaclass().getName();
        }

        @Override
        protected void setValue(Object element, Object value) {
            // A null value leaves the row unchanged and sends no notification.
            if (value != null) {
                ((MutableScope) element).setMetaclass(metaclass((String) value));
                changed();
            }
        }
    }

    /** The stereotype: none, or one of the stereotypes whose base metaclass the scope's metaclass has. */
    private class StereotypeEditing extends EditingSupport {
        /**
         * Created on the first edit and reused; its choices depend on the row's metaclass and are
         * rebuilt on every edit.
         */
        private ComboBoxViewerCellEditor editor;

        StereotypeEditing() {
            super(ScopeEditionPanel.this.viewer);
        }

        @Override
        protected CellEditor getCellEditor(Object element) {
            MClass mc = ((MutableScope) element).getMetaclass();
            if (this.editor == null) {
                this.editor = new ComboBoxViewerCellEditor(ScopeEditionPanel.this.viewer.getTable(), SWT.READ_ONLY);
            }
            ComboBoxViewerCellEditor ed = this.editor;
            ed.setContentProvider(ArrayContentProvider.getInstance());
            ed.setLabelProvider(new LabelProvider() {
                @Override
                public String getText(Object e) {
                    return e instanceof Stereotype ? ((Stereotype) e).getName() : NO_STEREOTYPE;
                }
            });
            // The marker always comes first. A stereotype follows only when its base class name
            // resolves to a metaclass and the row's metaclass has that metaclass as a base; a
            // stereotype whose base name does not resolve is left out.
            List<Object> choices = new ArrayList<>();
            choices.add(NO_STEREOTYPE);
            for (Stereotype s : ScopeEditionPanel.this.context.getModelingSession().findByClass(Stereotype.class)) {
                MClass base = metaclass(s.getBaseClassName());
                if (base != null && mc.hasBase(base)) {
                    choices.add(s);
                }
            }
            ed.setInput(choices);
            return ed;
        }

        @Override
        protected boolean canEdit(Object element) {
            return true;
        }

        @Override
        protected Object getValue(Object element) {
            Stereotype s = ((MutableScope) element).getStereotype();
            // Null is shown as the marker, so the combo can select its first entry.
            return s == null ? NO_STEREOTYPE : s;
        }

        @Override
        protected void setValue(Object element, Object value) {
            ((MutableScope) element).setStereotype(value instanceof Stereotype ? (Stereotype) value : null);
            changed();
        }
    }

    /** A check box column: a click toggles it. */
    private class CheckEditing extends EditingSupport {
        /**
         * True edits withSubClasses, false edits withSubStereotypes.
         */
        private final boolean subClasses;

        CheckEditing(boolean subClasses) {
            super(ScopeEditionPanel.this.viewer);
            this.subClasses = subClasses;
        }

        @Override
        protected CellEditor getCellEditor(Object element) {
            // A new checkbox editor is made for each edit.
            return new org.eclipse.jface.viewers.CheckboxCellEditor(ScopeEditionPanel.this.viewer.getTable());
        }

        @Override
        protected boolean canEdit(Object element) {
            // The sub stereotypes box can be changed only once a stereotype is set; the sub
            // classes box is always editable.
            return this.subClasses || ((MutableScope) element).getStereotype() != null;
        }

        @Override
        protected Object getValue(Object element) {
            MutableScope s = (MutableScope) element;
            return this.subClasses ? s.isWithSubClasses() : s.isWithSubStereotypes();
        }

        @Override
        protected void setValue(Object element, Object value) {
            MutableScope s = (MutableScope) element;
            if (this.subClasses) {
                // CheckboxCellEditor hands back a Boolean, which is unboxed here.
                s.setWithSubClasses((Boolean) value);
            } else {
                s.setWithSubStereotypes((Boolean) value);
            }
            changed();
        }
    }
}
