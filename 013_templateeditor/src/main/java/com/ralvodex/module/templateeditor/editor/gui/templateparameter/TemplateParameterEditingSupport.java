/*
 * Lets the user edit a TemplateParameter in place from a table cell: one instance is made per
 * editable column, each with its own text cell editor on the viewer's table. It reads the property
 * that matches its column index, writes the edited string back into the same object and asks the
 * viewer to redraw that row.
 */
package com.ralvodex.module.templateeditor.editor.gui.templateparameter;

import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * Table editing support for {@link TemplateParameter}
 * 
 */
class TemplateParameterEditingSupport extends EditingSupport {
    /**
     * Column index 1, 2 or 3 selects name, description or default value; any other index reads
     * null and writes nothing.
     */
    private int column;
    
    private CellEditor editor;

    public TemplateParameterEditingSupport(ColumnViewer viewer, int column) {
        super(viewer);
        // The cast requires the viewer to be a TableViewer, since the text editor is created on
        // its Table.
        this.editor = new TextCellEditor(((TableViewer) viewer).getTable()) ;
        this.column = column;
    }

    @Override
    protected boolean canEdit(Object element) {
        return true;
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return this.editor;
    }

    @Override
    protected Object getValue(Object element) {
        TemplateParameter param = (TemplateParameter) element;
        switch (this.column) {
        case 1:
            return param.getName();
        case 2:
            return param.getDescription();
        case 3:
            return param.getDefaultValue();
        default:
            return null;
        }
    }

    @Override
    protected void setValue(Object element, Object value) {
        TemplateParameter param = (TemplateParameter) element;
        switch (this.column) {
        case 1:
            // String.valueOf turns a null value into the text "null" rather than storing null.
            param.setName(String.valueOf(value));
            break;
        case 2:
            param.setDescription(String.valueOf(value));
            break;
        case 3:
            param.setDefaultValue(String.valueOf(value));
            break;
        default:
            break;
        }
        getViewer().update(element, null);
    }
}
