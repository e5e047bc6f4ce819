// Stand-in for the host's label provider of model elements: the element's name, or its metaclass name when
// it has none (the host's icons are not shipped).
package org.modelio.api.ui.labelprovider;

import org.eclipse.jface.viewers.LabelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementLabelProvider extends LabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof MObject) {
            MObject e = (MObject) element;
            return e.getName() == null || e.getName().isEmpty() ? e.getMClass().getName() : e.getName();
        }
        return super.getText(element);
    }
}
