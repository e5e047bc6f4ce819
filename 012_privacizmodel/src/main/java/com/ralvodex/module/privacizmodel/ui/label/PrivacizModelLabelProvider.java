package com.ralvodex.module.privacizmodel.ui.label;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.ui.labelprovider.ElementLabelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Labels of model elements as the host shows them; any other row (the "create" entry) shows its text.
 */
public class PrivacizModelLabelProvider extends LabelProvider {
    private final ElementLabelProvider delegate = new ElementLabelProvider();

    @Override
    public String getText(Object element) {
        return element instanceof MObject ? this.delegate.getText(element) : super.getText(element);
    }

    @Override
    public Image getImage(Object element) {
        return element instanceof MObject ? this.delegate.getImage(element) : super.getImage(element);
    }

    @Override
    public void dispose() {
        this.delegate.dispose();
        super.dispose();
    }
}
