/*
 * Builds the Options tab, which edits a shared IOptionsModel in place: a read-only combo for the
 * analysis granularity and an editable two-column table of macro name/value pairs with add and
 * delete tool buttons. The combo writes the chosen granularity straight back to the model through
 * a selection listener. The table's input is the model's own macro list, so cell edits change the
 * CxxMacro objects, and the buttons add to or remove from that list before refreshing the viewer.
 * The constructor builds everything at once through createContent.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.wizard.options;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ImageManager;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ListContentProvider;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This class manages the user interaction of the Options tab : the granularity combo and the macro definitions table.
 *
 */
public class OptionsComposite extends Composite implements Listener {

    /**
     * Owned by the caller; this composite reads it in getDataFromModel and writes to it on every
     * edit, without keeping a copy.
     */
    protected IOptionsModel model;

    protected ComboViewer granularityCombo;
    protected TableViewer macroDefinitionTable;

    
    protected ToolItem addFileButton;
    protected ToolItem deleteButton;



    public OptionsComposite(Composite parent, IOptionsModel model) {
        super(parent, SWT.NONE);
        this.model = model;

        // Runs after the model is stored because createContent ends by reading the model in
        // getDataFromModel.
        createContent();
    }

    /**
     * Builds all widgets and defines the layout used.
     */
    public void createContent() {
        // Two columns: the labels and the combo span both, while the table fills the left column
        // and the vertical toolbar sits to its right.
        GridLayout gridLayout = new GridLayout(2, false);
        this.setLayout(gridLayout);

        Label granularityLabel = new Label(this, SWT.NONE);
        granularityLabel.setText(Messages.getString("Gui.CxxReverseWizardView.Granularity")); //$NON-NLS-1$
        granularityLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

        granularityCombo = new ComboViewer(this, SWT.BORDER | SWT.READ_ONLY);
        granularityCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        granularityCombo.setContentProvider(new ArrayContentProvider());
        // The combo lists all three enum constants, shown with each constant's string form since
        // no label provider is set.
        granularityCombo.setInput(IOptionsModel.Granularities.values());
        granularityCombo.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection sel = (IStructuredSelection) granularityCombo.getSelection();

                // The combo is read-only and its input holds only Granularities values, so the
                // first selected element can be cast directly.
                model.setGranularity((IOptionsModel.Granularities) sel.getFirstElement());
            }
        });

        Label macroDefLabel = new Label(this, SWT.NONE);
        macroDefLabel.setText(Messages.getString("Gui.CxxReverseWizardView.MacroDefs")); //$NON-NLS-1$
        macroDefLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

        int style = SWT.SINGLE | SWT.FULL_SELECTION | SWT.HIDE_SELECTION |
                SWT.H_SCROLL | SWT.V_SCROLL |
                SWT.BORDER;
        macroDefinitionTable = new TableViewer(this, style);

        // The content provider has to be set here, before getDataFromModel calls setInput, because
        // a JFace viewer needs one in order to accept input.
        macroDefinitionTable.setContentProvider(new ListContentProvider());
        Table table = macroDefinitionTable.getTable();
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        macroDefinitionTable.setLabelProvider(new ITableLabelProvider() {

            @Override
            public boolean isLabelProperty(Object element, String property) {
                return false;
            }

            @Override
            public void removeListener(ILabelProviderListener listener) {
            }

            @Override
            public void dispose() {
            }

            @Override
            public void addListener(ILabelProviderListener listener) {
            }

            @Override
            public String getColumnText(Object element, int columnIndex) {
                IOptionsModel.CxxMacro macroDef = (IOptionsModel.CxxMacro) element;

                switch (columnIndex) {
                case 0:
                    // Column 0 shows the macro name and column 1 its value; the table has only
                    // these two columns, so the null default is not reached.
                    return macroDef.name;
                case 1:
                    return macroDef.value;
                default:
                    break;
                }

                return null;
            }

            @Override
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }
        });

        TableColumn tc1 = new TableColumn(table, SWT.NONE);
        tc1.setWidth(300);
        tc1.setResizable(true);
        TableColumn tc2 = new TableColumn(table, SWT.NONE);
        tc2.setWidth(500);
        tc2.setResizable(true);

        String[] columnNames = {
                Messages.getString("Gui.CxxReverseWizardView.Macro.Col1"),
                Messages.getString("Gui.CxxReverseWizardView.Macro.Col2") };

        tc1.setText(columnNames[0]);
        tc2.setText(columnNames[1]);
        // The header strings double as column property names, and the cell modifier below tells
        // the columns apart by comparing against columnNames[0]; the two localized strings must
        // differ or value edits would land in the name.
        macroDefinitionTable.setColumnProperties(columnNames);

        table.setHeaderVisible(true);

        TextCellEditor te = new TextCellEditor(table);
        // A single text editor serves both columns, since only one cell is edited at a time.
        CellEditor[] editors = { te, te };
        macroDefinitionTable.setCellEditors(editors);

        macroDefinitionTable.setCellModifier(new ICellModifier() {

            @Override
            public void modify(Object element, String property, Object value) {
                // Any property other than the first column's header maps to column 1, the value.
                int columnIndex = property.equals(columnNames[0]) ? 0 : 1;

                // In modify JFace passes the TableItem, whose data is the CxxMacro, while getValue
                // below receives the CxxMacro itself; that is why the two casts differ.
                TableItem item = (TableItem) element;
                IOptionsModel.CxxMacro macroDefinition = (IOptionsModel.CxxMacro) item.getData();

                switch (columnIndex) {
                case 0:
                    // The edit changes the model's own object, so no write-back to the model is
                    // needed; only the row is refreshed to redraw it.
                    macroDefinition.name = value.toString();
                    break;
                case 1:
                    macroDefinition.value = value.toString();
                    break;
                default:
                    break;
                }

                macroDefinitionTable.refresh(macroDefinition);
            }

            @Override
            public Object getValue(Object element, String property) {
                int columnIndex = property.equals(columnNames[0]) ? 0 : 1;

                IOptionsModel.CxxMacro macroDefinition = (IOptionsModel.CxxMacro) element;

                switch (columnIndex) {
                case 0:
                    return macroDefinition.name;
                case 1:
                    return macroDefinition.value;
                default:
                    break;
                }

                return null;
            }

            @Override
            public boolean canModify(Object element, String property) {
                // Both columns are always editable, so names and values can be left empty or
                // repeated without any check here.
                return true;
            }
        });

        ToolBar toolBar_1 = new ToolBar(this, SWT.VERTICAL);
        toolBar_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));

        addFileButton = new ToolItem(toolBar_1, SWT.NONE);
        addFileButton.setImage(ImageManager.getInstance().getIcon("plus"));
        addFileButton.setToolTipText(Messages.getString("Gui.CxxReverseWizardView.ExternalJarsTab.addMacro"));

        deleteButton = new ToolItem(toolBar_1, SWT.NONE);
        deleteButton.setImage(ImageManager.getInstance().getIcon("delete"));
        deleteButton.setToolTipText(Messages.getString("Gui.CxxReverseWizardView.ExternalJarsTab.delete"));

        // The input is set only here; a later setMacros on the model replaces the list object, and
        // the table keeps showing the old list until getDataFromModel runs again.
        getDataFromModel();

        addListeners();
    }

    @Override
    public void handleEvent(Event event) {
        // Each click appends another placeholder macro, so several identical "<macro>" entries can
        // exist.
        if (event.widget == addFileButton) {
            IOptionsModel.CxxMacro newMacro = new IOptionsModel.CxxMacro("<macro>", "<value>");
            this.model.getMacros().add(newMacro);
        }
        else if (event.widget == deleteButton) {
            StructuredSelection selection = (StructuredSelection) macroDefinitionTable.getSelection();
            if (!selection.isEmpty()) {
                // CxxMacro does not override equals, so remove matches by identity; the selected
                // element is the same object held in the list, so the right row goes.
                this.model.getMacros().remove(selection.getFirstElement());
            }
        }

        // The full refresh runs after either button, including a delete with nothing selected, so
        // the table reflects the list's new size.
        macroDefinitionTable.refresh();
    }


    private void addListeners() {
        addFileButton.addListener(SWT.Selection, this);
        deleteButton.addListener(SWT.Selection, this);
    }


    /**
     * Initialize the combo viewer and the table viewer
     */
    public void getDataFromModel() {
        // The model's granularity must be one of the combo's enum values for this selection to
        // show.
        granularityCombo.setSelection(new StructuredSelection(model.getGranularity()));
        macroDefinitionTable.setInput(model.getMacros());
    }
}
