/*
 * Gives JFace tree viewers the name and icon of each row, checking compilation target models
 * first, then model elements.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.utils;

import com.ralvodex.module.cxxdesigner.impl.ptm.model.MakefileTargetModel;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Labels of compilation targets and model elements in trees.
 */
public class ModelTreeLabelProvider extends LabelProvider {
    @Override
    public String getText(final Object element) {
        if (element instanceof MakefileTargetModel) {
            return ((MakefileTargetModel) element).getName();
        }
        // Anything else is shown through String.valueOf, so a null element reads "null".
        return element instanceof ModelElement ? ((ModelElement) element).getName() : String.valueOf(element);
    }

    @Override
    public Image getImage(final Object element) {
        if (element instanceof MakefileTargetModel) {
            return ImageManager.getInstance().getIcon("make");
        }
        // Compilation targets get the fixed make icon, other model objects get their stereotyped
        // image, and anything else has no icon.
        return element instanceof MObject ? ImageManager.getInstance().getIcon((MObject) element) : null;
    }
}
