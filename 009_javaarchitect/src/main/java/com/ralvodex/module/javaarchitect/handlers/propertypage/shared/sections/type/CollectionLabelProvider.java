/*
 * Supplies the cells of a table of Java collection kinds. The first two columns show the interface
 * name and type name as text. Columns 2 to 6 show a dot image when the collection is a map,
 * ordered, unique, thread-safe or supports null.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type;

import com.ralvodex.module.javaarchitect.custom.JavaCollection;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.platform.ui.UIImages;

class CollectionLabelProvider extends LabelProvider implements ITableLabelProvider {
    @Override
    public String getColumnText(Object element, int columnIndex) {
        // Every row element must be a JavaCollection, since any other object fails this cast.
        JavaCollection jc = (JavaCollection) element;
        
        switch (columnIndex) {
            case 0:
                return jc.getInterfaceName();
            case 1:
                return jc.getTypeName();
            default:
                return null;
        }
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        JavaCollection jc = (JavaCollection) element;
        switch (columnIndex) {
            // Text columns get no image and flag columns get no text, so each cell shows one or
            // the other.
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return jc.isMap() ? UIImages.DOT : null;
            case 3:
                return jc.isOrdered() ? UIImages.DOT : null;
            case 4:
                return jc.isUnique() ? UIImages.DOT : null;
            case 5:
                return jc.isThreadSafe() ? UIImages.DOT : null;
            case 6:
                return jc.isNullSupport() ? UIImages.DOT : null;
            default:
                return null;
        }
    }
}
