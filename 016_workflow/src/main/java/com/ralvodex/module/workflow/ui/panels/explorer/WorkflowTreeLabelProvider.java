/*
 * Labels tree nodes by converting each one to its model object with
 * WorkflowTreeContentProvider.getMObject and asking an ElementLabelProvider for its text and
 * image. Nodes with no model object fall back to the default LabelProvider behaviour. The delegate
 * is owned here and disposed together with this provider.
 */
package com.ralvodex.module.workflow.ui.panels.explorer;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.ui.labelprovider.ElementLabelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

class WorkflowTreeLabelProvider extends LabelProvider {
    private final ElementLabelProvider delegate = new ElementLabelProvider();

    @Override
    public String getText(Object element) {
        MObject mobj = WorkflowTreeContentProvider.getMObject(element);
        if (mobj != null) {
            return this.delegate.getText(mobj);
        } else {
            return super.getText(element);
        }
    }

    @Override
    public Image getImage(Object element) {
        MObject mobj = WorkflowTreeContentProvider.getMObject(element);
        if (mobj != null) {
            return this.delegate.getImage(mobj);
        } else {
            return super.getImage(element);
        }
    }

    @Override
    public void dispose() {
        this.delegate.dispose();
        super.dispose();
    }
}
