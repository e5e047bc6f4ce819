/*
 * Supplies the text for each column of the template parameter table, using the same column indexes
 * as the editing support: a dash in column 0, then name, description and default value. No images
 * are shown, and listener registration is ignored.
 */
package com.ralvodex.module.templateeditor.editor.gui.templateparameter;

import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for {@link TemplateParameter} table
 * 
 */
class TemplateParameterLabelProvider implements ITableLabelProvider {

    @Override
    public Image getColumnImage(final Object row, final int col) {
        return null;
    }

    @Override
    public String getColumnText(final Object elt, final int col) {
        // Columns beyond 3 keep this empty string.
        String result = ""; //$NON-NLS-1$
        TemplateParameter param = (TemplateParameter)elt;
        switch (col) {
            case 0:
                result = "-";
                break;
            case 1:
                result = param.getName();
                break;
            case 2:
                result = param.getDescription();
                break;
            case 3:
                result = param.getDefaultValue();
                break;
        default:
            break;
        }
        return result;
    }

    @Override
    public void addListener(final ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(final Object element, final String property) {
        // Returning false tells the viewer that no property change affects labels, so rows are
        // relabelled only by explicit update or refresh calls.
        return false;
    }

    @Override
    public void removeListener(final ILabelProviderListener listener) {
    }
}
